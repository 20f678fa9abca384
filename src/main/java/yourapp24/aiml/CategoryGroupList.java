package yourapp24.aiml;

import java.util.ArrayList;

/**
 *  An ordered collection of category groups of type CategoryGroup.
 */
public final class CategoryGroupList extends ArrayList<CategoryGroup>
{

    /**
     * Returns a string representation of the category groups in Xml.
     * @return String representation of the category groups in Xml.
     */
    public final String toXml()
    {
        // Each group is followed by a newline; an empty list yields "".
        String xml = "";
        for(int i = 0; i < this.size(); i++)
            xml += ((CategoryGroup)this.get(i)).toXml()+"\n";

        return xml;
    }

    /**
     * Searches for the first occurrence of the given argument, using the equals method to compare objects.
     * @param name A category group name.
     * @return The first occurrence of the group of commands with the given name, null otherwise.
     */
    public final CategoryGroup findByName(String name)
    {
        // Exact, case-sensitive match on name; a stored group whose name is null makes this throw
        // NullPointerException.
        for(int i = 0; i < this.size(); i++)
            if(((CategoryGroup)this.get(i)).name.equals(name))
                return ((CategoryGroup)this.get(i));

        return null;
    }
}
