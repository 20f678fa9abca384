/*
 * Builds an image-search request URL, reads the response over HTTPS with SslConnections and
 * StringUtils, and checks what ImageParser.parseImages makes of it: four ImageInfo entries, the
 * first with its width, height and link.
 */
package yourapp24.geo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.junit.Test;

import yourapp24.network.SslConnections;
import yourapp24.util.StringUtils;

public class ImageParserTest {

  @Test
  public void parsesTheImagesOfAnImageSearch() throws Exception {
    // the request as the image search task builds it
    URL url = new URL("https://www.googleapis.com/customsearch/v1?q=" + URLEncoder.encode("Berge am See", "UTF-8")
        + "&searchType=image&cref=&key=" + URLEncoder.encode("", "UTF-8"));

    // parseImages works on the whole response as one string, which readStream collects from the
    // opened stream.
    ArrayList images = ImageParser.parseImages(StringUtils.readStream(SslConnections.openStream(url)));

    ImageInfo first = (ImageInfo) images.get(0);
    assertEquals(4, images.size());
    assertEquals(320, first.width);
    assertEquals(240, first.height);
    // startsWith leaves room for further text after the image path in the link.
    assertTrue(first.link.startsWith("http://images.example.com/search/berge-am-see-1.png"));
  }
}
