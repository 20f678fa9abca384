/*
 * Holds the parsed commands of one language and answers user input. parse may be called for
 * several documents: variables and commands accumulate, and actions is re-sorted each time. find
 * filters the commands by the channel's last response and matches the input. resolve turns the
 * match into text and records it as that channel's new last response, which steers the next find.
 */
package yourapp24.aiml;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * The command definitions of one language: the variables, every command in match order, and the
 * command groups. Reads the <definition> documents that CommandsManagerActivity.writeDefinition
 * writes, matches user input against the commands and picks response texts.
 */
public final class CommandXmlLoader
{
    public VariableList variables = new VariableList();
    public CategoryList actions = new CategoryList();
    public CategoryGroupList commandGroups = new CategoryGroupList();
    /**
     * The last response given on each channel, the "that" a command's <that> children refer to.
     */
    private final HashMap<String, String> lastResponses = new HashMap<String, String>();

    /**
     * Adds the variables and commands of a <definition> document. Variables are read first, since
     * the commands look them up. actions is kept sorted by group priority, then command priority
     * (highest first); equal priorities keep document order.
     */
    public final void parse(Document document)
    {
        Node root = document.getDocumentElement();

        // Two passes over the root's children: every <variables> element is loaded before any
        // command, wherever it stands in the document.
        for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling())
            if (n.getNodeType() == Node.ELEMENT_NODE && n.getNodeName().equals("variables"))
                variables.load(n, this);

        for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling())
        {
            if (n.getNodeType() != Node.ELEMENT_NODE || !n.getNodeName().equals("commands"))
                continue;

            for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling())
            {
                if (c.getNodeType() != Node.ELEMENT_NODE)
                    continue;

                // Commands inside a group go both into actions and into the group's own list;
                // loose commands go only into actions, with a null group.
                if (c.getNodeName().equals("command_group"))
                {
                    Node name = c.getAttributes().getNamedItem("name");
                    Node priority = c.getAttributes().getNamedItem("priority");
                    // A missing name gives an empty name and a missing priority gives 0; a
                    // priority that is not an integer throws NumberFormatException and stops the
                    // parse.
                    CategoryGroup group = new CategoryGroup(name == null ? "" : name.getNodeValue(),
                            priority == null ? 0 : Integer.parseInt(priority.getNodeValue()));
                    commandGroups.add(group);

                    for (Node g = c.getFirstChild(); g != null; g = g.getNextSibling())
                        if (g.getNodeType() == Node.ELEMENT_NODE)
                            group.categories.add(parseCommand(g, group));
                }
                else
                    parseCommand(c, null);
            }
        }

        // Ungrouped commands count as group priority 0. Example: a command of a group with
        // priority 5 against one without gives 0 - 5, so the grouped one sorts first; within the
        // same group priority, a command of priority 3 precedes one of priority 1.
        Collections.sort(actions, new Comparator<Category>() {
            public int compare(Category a, Category b) {
                int ga = a.group == null ? 0 : a.group.priority;
                int gb = b.group == null ? 0 : b.group.priority;
                return ga != gb ? gb - ga : b.priority - a.priority;
            }
        });
    }

    /**
     * Every parsed command lands in actions, grouped or not, so the sort covers all of them.
     */
    private Category parseCommand(Node node, CategoryGroup group)
    {
        Category category = new Category();
        category.parse(node, this);
        category.group = group;
        actions.add(category);
        return category;
    }

    /**
     * Matches the input against the commands. Commands whose <that> equals the last response on
     * this channel are tried first, then those without <that>.
     * @return the match with meta (the command), input and fields set, or null.
     */
    public final MatchResult find(String input, String channel)
    {
        MatchResult result = null;
        // With no response yet on this channel, find goes straight to the commands without <that>.
        String that = lastResponses.get(channel);
        CategoryList list = that == null ? null : actions.filterByThat(that);

        if (list != null)
            result = list.match(input, true);
        if (result == null)
        {
            // list is reassigned here so that the index below is read from the list that actually
            // matched.
            list = actions.filterByThat(null);
            if (list != null)
                result = list.match(input, true);
        }
        if (result != null)
        {
            // mode serves as the position of the matched command within that list.
            result.meta = (Category)list.get(result.mode);
            result.input = input;
        }
        return result;
    }

    /**
     * The response for the input: a random item of the matched command's template of that name
     * (null: any template), with the bound %VARS% filled in.
     * @return the text, or null when nothing matches or the command has no such template.
     */
    public final String resolve(String input, String templateName, String channel)
    {
        MatchResult result = find(input, channel);
        if (result == null || result.meta.templates == null)
            return null;

        Template template = result.meta.templates.findByName(templateName);
        if (template == null)
            return null;

        // Each call may pick a different item of the template.
        String text = template.items.pick().text;
        // Every occurrence of a bound field's name is replaced; empty fields are skipped and leave
        // their name in the text.
        for (int i = 0; result.fields != null && i < result.fields.size(); i++)
        {
            Variable field = (Variable)result.fields.get(i);
            if (field.name != null && !field.isEmpty())
                text = text.replace(field.name, joinValues(field));
        }
        // Recorded only when a text is returned, so a failed resolve keeps the previous response
        // as this channel's that.
        lastResponses.put(channel, text);
        return text;
    }

    /**
     * Escapes & < > and " for XML text and attributes; null gives "".
     */
    public static String escapeXml(String text)
    {
        if (text == null)
            return "";
        // & is replaced first; if it were replaced later, it would turn the & of each new entity
        // into &amp;. Example: a<b&c gives a&lt;b&amp;c.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * The text of a matched variable, as joinValues gives it.
     */
    public static String escapeXml(Variable var)
    {
        return joinValues(var);
    }

    /**
     * The value of the variable; without one, the texts of its children joined by spaces ("" when
     * there are none). Null for a null variable.
     */
    public static String joinValues(Variable var)
    {
        if (var == null)
            return null;
        if (var.value != null)
            return var.getValue(true);

        String text = "";
        // Empty and null child texts are skipped, so children "new", "" and "york" give "new york"
        // with a single space.
        for (int i = 0; var.children != null && i < var.children.size(); i++)
        {
            String child = ((PatternValue)var.children.get(i)).getText();
            if (child != null && !child.equals(""))
                text += (text.equals("") ? "" : " ") + child;
        }
        return text;
    }
}
