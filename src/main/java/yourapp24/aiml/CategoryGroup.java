package yourapp24.aiml;

/**
 * A named group of categories with a selection priority.
 */
public final class CategoryGroup
{
    public String name;                               // Name of the group.
    public int priority = 0;                          // Priority for selection, default 0.
    /**
     * Starts as an empty list; the null checks below still apply because the field is public and
     * can be reassigned.
     */
    public CategoryList categories = new CategoryList();     // Categories in this group.

    public CategoryGroup() { }

    /**
     * Create a new category group and give it a name.
     * @param name Name of the group.
     * @param priority Priority for selection.
     */
    public CategoryGroup(String name, int priority)
    {
        this();
        this.name = name;
        this.priority = priority;
    }
    
    /**
     * Returns a string representation of the category group in Xml.
     * @return String representation of the category group in Xml.
     */
    public final String toXml()
    {
        String xml = "<command_group name=\""+CommandXmlLoader.escapeXml(this.name)+"\"";
        xml += " priority=\""+this.priority+"\"";
        xml += ">\n";

        for(int i = 0; this.categories != null && i < this.categories.size(); i++)
            xml += ((Category)categories.get(i)).toXml()+"\n";

        xml += "</command_group>";

        return xml;
    }

    @Override
    public final String toString()
    {
        // E.g. a group "greet" holding one category with pattern "hello *" prints as greet=[hello
        // *], since each category prints its source.
        String print = name+"=";

        if(this.categories != null)
            print += this.categories.toString();
        else
            print += "[]";

        return print;
    }
}
