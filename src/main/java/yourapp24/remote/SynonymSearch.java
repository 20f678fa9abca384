/*
 * Looks up synonym groups for a term from an online thesaurus's XML interface and returns them as
 * a list of String arrays, one array per synset element. The parser comes from newDocumentBuilder;
 * any failure returns null.
 */
package yourapp24.remote;

import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Wrapper class for searching synonyms in the "Open Thesaurus" Project http://www.openthesaurus.de/
 */
public final class SynonymSearch
{
    /**
     * Turns off external general and parameter entities, external DTD loading, XInclude and
     * entity-reference expansion, so parsing reads only the returned document.
     */
    private static DocumentBuilder newDocumentBuilder() throws ParserConfigurationException
    {
        DocumentBuilderFactory fac = DocumentBuilderFactory.newInstance();
        fac.setFeature("http://xml.org/sax/features/external-general-entities", false);
        fac.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        fac.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        fac.setXIncludeAware(false);
        fac.setExpandEntityReferences(false);
        return fac.newDocumentBuilder();
    }
    
    public static ArrayList findSynonyms(String term)
    {
        try
        {
            // The term is UTF-8 URL-encoded and the text/xml format is requested.
            String url = "http://www.openthesaurus.de/synonyme/search?q=" +
                    URLEncoder.encode(term, "UTF-8") + "&format=text/xml";
            DocumentBuilder builder = newDocumentBuilder();
            Document doc = builder.parse(new URL(url).openStream());
            NodeList synsets = doc.getElementsByTagName("synset");
            ArrayList synonyms = new ArrayList();
            for(int i = 0; i < synsets.getLength(); i++)
            {
                Node current = synsets.item(i);
                NodeList children = current.getChildNodes();
                // Child zero is never read, so a synset with four child nodes yields an array of
                // three. A synset with no child nodes gives a negative size, and the resulting
                // exception makes the whole search return null.
                String[] synonomySet = new String[children.getLength() - 1];
                for(int k = 1; k < children.getLength(); k++)
                {
                    Node currentChild = children.item(k);
                    // Child nodes without attributes, such as whitespace text nodes, or without a
                    // term attribute leave a null slot in the array.
                    if(currentChild != null && currentChild.getAttributes() != null
                            && currentChild.getAttributes().getNamedItem("term") != null)
                        synonomySet[k - 1] = currentChild.getAttributes().getNamedItem("term").getNodeValue();
                }
                synonyms.add(synonomySet);
            }
            return synonyms;
        }
        catch(Throwable e)
        {
            return null;
        }
    }
}
