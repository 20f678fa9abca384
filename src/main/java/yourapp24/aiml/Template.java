package yourapp24.aiml;

import org.w3c.dom.Node;

/**
 * The content of a <template> tag: its name and its response items.
 */
public final class Template
{
    public String name;                                 // The name of this template.
    public RandomList items = new RandomList();        // A collection of items in this template.

    public Template() { }

    /**
     * Parses the <template> tag. The items of a <random> child are added one by one;
     * otherwise the first element child and all element siblings after it become items.
     * @param root a vertice with the <template> tag.
     */
    public final void parse(Node root)
    {
        // Only the name attribute is read; others are ignored.
        for(int i = 0; i < root.getAttributes().getLength(); i++)
        {
            String var = root.getAttributes().item(i).getNodeName();
            String val = root.getAttributes().item(i).getNodeValue();

            if (var.equals("name"))
                this.name = val;
        }

        // Non-element nodes such as whitespace text are skipped. The items of every <random> child
        // are collected, so several <random> blocks accumulate.
        boolean hasElement = false;
        Node child = root.getFirstChild();
        while(child != null)
        {
            if (child.getNodeType() == Node.ELEMENT_NODE)
            {
                // Text with <get> or <star> directly in the template is one item, read below.
                if(child.getNodeName().equals("get") || child.getNodeName().equals("star"))
                    break;
                hasElement = true;
                if(child.getNodeName().equals("random"))
                {
                    Node li = child.getFirstChild();
                    while(li != null)
                    {
                        if (li.getNodeType() == Node.ELEMENT_NODE)
                        {
                            ResponseItem message = new ResponseItem();
                            message.parse(li);
                            items.add(message);
                        }
                        li = li.getNextSibling();
                    }
                }
                else
                {
                    // The first non-random element and all element siblings after it become items
                    // as they stand. A later <random> is then taken as a single item and not
                    // expanded.
                    while(child != null)
                    {
                        if (child.getNodeType() == Node.ELEMENT_NODE)
                        {
                            ResponseItem message = new ResponseItem();
                            message.parse(child);
                            items.add(message);
                        }
                        child = child.getNextSibling();
                    }
                    // All remaining siblings have been consumed.
                    break;
                }
            }
            // Reached only after a <random> or a non-element node; the other branch leaves child
            // null, which is why it has to break instead.
            child = child.getNextSibling();
        }

        // A template holding only text, or text with <get> or <star>, becomes a single item.
        if (child != null || !hasElement && root.getTextContent().trim().length() > 0)
        {
            ResponseItem message = new ResponseItem();
            message.parse(root.getFirstChild());
            items.add(message);
        }
    }

    @Override
    public final String toString()
    {
        return items.toString();
    }
}
