/*
 * Builds a command from a <command> DOM element and writes it back out as XML. parse copies known
 * attributes into fields. It stores every other attribute of the command, and of its <pattern>
 * child, as a list of values under a %name% key in the inherited defaults map. It also gathers
 * <that>, <template> and <junit> children. toXml rebuilds the element from those fields, the
 * inherited required list and the defaults map. The pattern text that parse stores in source is
 * what toString returns and what CategoryList.findByPattern compares, so parse has to run before a
 * category is used.
 */
package yourapp24.aiml;

import java.util.ArrayList;
import java.util.TreeMap;

import org.w3c.dom.Node;

import yourapp24.b.c.testcase.TestSuiteParser;

/**
 * A category holds a pattern, its templates and the attributes of a <command> node.
 */
public final class Category extends TemplateMatcher
{

    public CommandXmlLoader bot;                // Bot with shared configuration.
    /**
     * Stays null until a <that> child is parsed; CategoryList.filterByThat treats a null list as
     * matching only a null that.
     */
    public ArrayList thats = null;     // That tags, pointing to categories that this category relates to.
    public CategoryGroup group = null;            // Category group.
    /**
     * Always written by toXml, so a category without the attribute serialises as priority="0".
     */
    public int priority = 0;                // Category priority.
    public String action;              // Action identifier.
    public String type;                // Query type.
    public String url = null;                    // URL
    public String user = null;                   // Username
    public String pass = null;                   // Password
    /**
     * Created lazily on the first <template> child; when it is null, toXml writes no templates.
     */
    public TemplateList templates = null;              // The templates.
    public TestSuiteParser junit = null;                 // The JUnit test facet, can be null.

    public Category()
    {
    }

    /**
     * Returns a string representation of the category in Xml.
     * @return String representation of the category in Xml.
     */
    public final String toXml()
    {
        String sXml = "<command";

        sXml += " priority=\"" + priority + "\"";
        sXml += " action=\"" + action + "\"";

        if(type != null && !type.equals("")) 
            sXml += " type=\"" + CommandXmlLoader.escapeXml(type) + "\"";
        if(url != null && !url.equals(""))
            sXml += " url=\"" + CommandXmlLoader.escapeXml(url) + "\"";
        if(user != null && !user.equals(""))
            sXml += " user=\"" + CommandXmlLoader.escapeXml(user) + "\"";
        if(pass != null && !pass.equals(""))
            sXml += " pass=\"" + CommandXmlLoader.escapeXml(pass) + "\"";

        // The names are joined with single spaces, e.g. required ["a","b"] gives mandatory="a b".
        if(required != null)
        {
            // The separator is empty before the first name and a space after it, so no leading
            // space is written.
            String mandatory = "";
            sXml += " mandatory=\"";
            for(int i = 0; i < required.size(); i++)
            {                
                sXml += mandatory + (String)required.get(i);
                mandatory = " ";
            }
            sXml += "\"";

        }

        if(defaults != null)
        {
            // When parse created the map it is a TreeMap, so extra attributes come out sorted by
            // key, not in source order.
            String[] s = (String[])defaults.keySet().toArray(new String[]{});
            for(int i = 0; s != null && i < s.length; i++)
            {
                ArrayList l = (ArrayList)defaults.get(s[i]);
                for(int j = 0; l != null && j < l.size(); j++)
                    sXml += " " + s[i].replace("%", "") + "=\"" + CommandXmlLoader.escapeXml((String)l.get(j)) + "\"";
            }
        }
        sXml += ">\n";
        
        sXml += "<pattern>"+CommandXmlLoader.escapeXml(source)+"</pattern>\n";

        for(int i = 0; thats != null && i < thats.size(); i++)
            sXml += "<that>"+CommandXmlLoader.escapeXml((String)thats.get(i))+"</that>\n";

        if(templates != null)
            sXml += templates.toXml();

        sXml += "</command>";
        return sXml;
    }

    /**
     * Crawls the given root node and populates a category object.
     * @param root Xml node containing the definition of one category.
     * @param bot Bot with shared configuration, can be null.
     */
    public final void parse(Node root, CommandXmlLoader bot)
    {
        // Stored before any child is parsed, because the <junit> branch below passes bot on to the
        // test parser.
        this.bot = bot;
        if(bot != null)
            dictionary = bot.variables;
        // The attribute loop below assigns action again for the same attribute.
        Node n = root.getAttributes().getNamedItem("action");
        if(n != null)
            action = n.getNodeValue();

        for(int i = 0; i < root.getAttributes().getLength(); i++)
        {
            String var = root.getAttributes().item(i).getNodeName();
            String val = root.getAttributes().item(i).getNodeValue();

            if (var.equals("priority"))
            {
                // Integer.parseInt throws NumberFormatException on a non-integer value such as
                // "high", which aborts the rest of the parse.
                priority = Integer.parseInt(val);
            }
            else if(var.equals("action"))
            {
                action = val;
            }
            else if(var.equals("type"))
            {
                type = val;
            }
            else if(var.equals("use_default"))
            {
                // Boolean.parseBoolean yields true only for "true" in any letter case; any other
                // value gives false.
                overwrite = Boolean.parseBoolean(val);
            }
            else if(var.equals("mandatory"))
            {
                required = TemplateMatcher.extractPlaceholders(val);
            }
            else if(var.equals("url"))
            {
                url = val;
            }
            else if(var.equals("user"))
            {
                user = val;
            }
            else if(var.equals("pass"))
            {
                pass = val;
            }
            else
            {
                // For example, color="red" is stored as key "%color%" with list ["red"]. A second
                // color value from a <pattern> attribute is appended, giving ["red", value2].
                String key = "%" + var + "%";
                if(defaults == null) defaults = new TreeMap<String, ArrayList<String>>();                
                ArrayList list = (ArrayList)defaults.get(key);
                if(list == null) list = new ArrayList();
                list.add(val);
                defaults.put(key, list);
            }
        }

        Node child = root.getFirstChild();
        while(child != null)
        {
            if (child.getNodeType() == Node.ELEMENT_NODE)
            {
                if (child.getNodeName().equals("pattern"))
                {
                    // getTextContent joins the text of all descendants. If there are several
                    // <pattern> children, the last one wins.
                    this.source = child.getTextContent();
                    setTemplate(this.source, " ");

                    for(int i = 0; child.hasAttributes() && i < child.getAttributes().getLength(); i++)
                    {
                        String var = child.getAttributes().item(i).getNodeName();
                        String val = child.getAttributes().item(i).getNodeValue();

                        String key = "%" + var + "%";
                        if(defaults == null) defaults = new TreeMap<String, ArrayList<String>>();
                        ArrayList list = (ArrayList)defaults.get(key);
                        if(list == null) list = new ArrayList();
                        list.add(val);
                        defaults.put(key, list);
                    }
                }

                if (child.getNodeName().equals("that"))
                {
                    if(thats == null) thats = new ArrayList();
                    thats.add(child.getTextContent());
                }

                if (child.getNodeName().equals("template"))
                {
                    if(templates == null) templates = new TemplateList();
                    Template template = new Template();
                    // Each <template> child becomes its own Template and is appended in document
                    // order.
                    template.parse(child);
                    templates.add(template);
                }

                if (child.getNodeName().equals("junit"))
                {
                    if(junit == null) junit = new TestSuiteParser();
                    // Repeated <junit> children are all fed to the same parser instance.
                    junit.parseNode(child, bot);
                }
            }

            child = child.getNextSibling();
        }
    }

    @Override
    public final String toString()
    {
        // Null until parse has seen a <pattern> child.
        return this.source;
    }
}
