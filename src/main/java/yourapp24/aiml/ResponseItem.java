package yourapp24.aiml;

import org.w3c.dom.Node;

/**
 * A <template> makes use of <li> tags, and each tag will be stored as an instance of this class. Notice, this works with <srai> tags as well.
 */
public final class ResponseItem
{
	/**
	 * Package-private; RandomList.toXml reads it to write the <srai> wrapper back.
	 */
	boolean srai;
    public String text;

    public ResponseItem() { }

    /**
     * Collects the text of a response item.
     * @param root A vertice with a <li> tag or any other label found in a template.
     */
    public final void parse(Node root)
    {
        // A <li> is read from its first child; a leading <srai> is unwrapped and flagged.
        Node child = root;

        // An empty <li> leaves child null, giving text "".
        if(child.getNodeName().equals("li"))
            child = child.getFirstChild();

        // Only a leading <srai> is unwrapped; its children become the text.
        if(child != null && child.getNodeName().equals("srai"))
        {
            child = child.getFirstChild();
            this.srai = true;
        }

        this.text = "";
        // Text nodes are concatenated and other elements add nothing, e.g. Hi <get name="user"/>
        // gives "Hi %user%", and <star index="1"/> gives "*[1]".
        while(child != null)
        {
            // Text is kept, <get> becomes %name% and <star> becomes *[index].
            if(child.getNodeName().equals("#text"))
                this.text += child.getNodeValue();
            else if(child.getNodeName().equals("get"))
            {
                // A <get> without a name attribute throws NullPointerException; the same holds for
                // <star> without index.
                String var = child.getAttributes().getNamedItem("name").getNodeValue();
                this.text += "%"+var+"%";
            }
            else if(child.getNodeName().equals("star"))
            {
                String index = child.getAttributes().getNamedItem("index").getNodeValue();
                this.text += "*[" + index + "]";
            }

            child = child.getNextSibling();
        }
    }

    @Override
    public final String toString()
    {
        return this.text;
    }
}
