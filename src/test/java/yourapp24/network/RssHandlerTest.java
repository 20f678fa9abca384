/*
 * Parses a small RSS document with a SAX reader whose content handler is RssHandler, which fills
 * the given list with one RssItem per item element. The first item carries title, link, date and
 * description. The second has only a title and must still give an item.
 */
package yourapp24.network;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class RssHandlerTest {

  @Test
  public void readsTheItemsOfAFeed() throws Exception {
    // set up as the feed loader does
    SAXParserFactory factory = SAXParserFactory.newInstance();
    // With namespace awareness on, the handler's element callbacks receive local names.
    factory.setNamespaceAware(true);
    XMLReader reader = factory.newSAXParser().getXMLReader();
    ArrayList items = new ArrayList();
    reader.setContentHandler(new RssHandler(items));

    reader.parse(new InputSource(new StringReader("<rss><channel><title>Feed</title>"
        + "<item><title>Eins</title><link>http://a/1</link><pubDate>Mon, 14 Dec 2026</pubDate><description>Erste</description></item>"
        + "<item><title>Zwei</title></item></channel></rss>")));

    // The channel's own title must neither produce an item nor overwrite the first item's title.
    assertEquals(2, items.size());
    assertEquals("Eins", ((RssItem) items.get(0)).title);
    assertEquals("http://a/1", ((RssItem) items.get(0)).link);
    assertEquals("Erste", ((RssItem) items.get(0)).description);
    assertEquals("Zwei", ((RssItem) items.get(1)).title);
  }
}
