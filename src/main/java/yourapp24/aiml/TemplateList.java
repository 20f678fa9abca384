/*
 * Holds a command's templates. toXml writes one <template> element per entry. findByName either
 * looks a template up by exact name or, when given no name, falls back to a random pick.
 */
package yourapp24.aiml;

import java.util.ArrayList;

import yourapp24.util.format.MathUtil;

/**
 * An ordered collection of templates of type Template.
 */
public final class TemplateList extends ArrayList
{    

    public final String toXml()
    {
        String xml = "";
        for(int i = 0; i < this.size(); i++)
        {
            String txt = "<template";
			Template tmp = (Template)this.get(i);
            // A null or empty name writes a bare <template> tag.
            if(tmp.name != null && !tmp.name.equals(""))
                txt += " name=\""+CommandXmlLoader.escapeXml(tmp.name)+"\"";

            txt += ">\n";
            txt += tmp.items.toXml();
            txt += "</template>";
            xml += txt + "\n";            
        }
        return xml;
    }

    /**
     * A null name selects a random template through pick. Any other name needs an exact,
     * case-sensitive match and gives null when none exists.
     */
    public final Template findByName(String name)
    {
        if(name != null)
        {
            for(int i = 0; i < this.size(); i++)
            {
                Template tmp = (Template)this.get(i);
                if(tmp != null && tmp.name != null && tmp.name.equals(name))
                    return tmp;
            }
            return null;
        }
        return pick();        
    }

    final Template pick()
    {
        // As in RandomList.pick, the list size is passed to MathUtil.randomInt and the result is
        // used as the index.
        return (Template)this.get(MathUtil.randomInt(this.size()));
    }
}
