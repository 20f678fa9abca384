/*
 * Holds the response items of one template. A caller can draw one at random, look one up by text
 * ignoring case, or serialise all of them as a <random> block with one <li> per item.
 */
package yourapp24.aiml;

import java.util.ArrayList;

import yourapp24.util.format.MathUtil;

/**
 * The response items of a template, from which one can be picked at random.
 */
public final class RandomList extends ArrayList
{
    /**
     * The list size is handed to MathUtil.randomInt, and the result is used directly as the index.
     */
    final ResponseItem pick()
    {
        return (ResponseItem)this.get(MathUtil.randomInt(this.size()));
    }

    /**
     * Returns the first item whose text equals source ignoring case, or null when none does.
     */
    public final ResponseItem findByText(String source)
    {
        for(int i = 0; i < this.size(); i++)
            if(((ResponseItem)this.get(i)).text.equalsIgnoreCase(source))
                return ((ResponseItem)this.get(i));

        return null;
    }

    public final String toXml()
    {
        String xml = "<random>";
        for(int i = 0; i < this.size(); i++)
        {
            ResponseItem item = (ResponseItem)this.get(i);
            String txt = "<li>";
            // Items flagged as srai are wrapped in <srai> inside the <li>, which mirrors how
            // ResponseItem.parse unwraps them.
            if(item.srai)
                txt += "<srai>"+CommandXmlLoader.escapeXml(item.text)+"</srai>";
            else
                txt += CommandXmlLoader.escapeXml(item.text);

            txt += "</li>";
            xml += txt + "\n";
        }
        xml += "</random>";

        return xml;
    }
}
