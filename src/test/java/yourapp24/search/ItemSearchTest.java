/*
 * Builds an ItemSearch from four strings, searches and checks the single AmazonItem returned: its
 * title, formatted price, image width, editorial text and detail page URL.
 */
package yourapp24.search;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;

public class ItemSearchTest {

  @Test
  public void searchesItemsThroughASignedRequest() throws Exception {
    ArrayList items = new ItemSearch("access", "secret", "tag-21", "DE").searchItems("Backbuch");

    AmazonItem item = (AmazonItem) items.get(0);
    assertEquals(1, items.size());
    assertEquals("Das große Backbuch", item.title);
    assertEquals("EUR 24,90", item.formattedPrice);
    // The third constructor argument reappears as the tag parameter of the detail page URL.
    assertEquals("http://www.amazon.de/dp/B00C3BUCH0?tag=tag-21", item.detailPageUrl);
    assertEquals(120, item.imageWidth);
    assertEquals("Rezepte für Brot, Kuchen und Gebäck.", item.editorialContent);
  }
}
