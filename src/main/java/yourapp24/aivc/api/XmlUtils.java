/*
 * Parses an XML document whose stream holds Base64 text: the whole stream is read to a string,
 * decoded, and the parser then reads the decoded bytes.
 */
package yourapp24.aivc.api;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

import yourapp24.util.format.codec.Base64Codec;
import yourapp24.util.StringUtils;

public final class XmlUtils {
  public static Document parseXml(InputStream inputStream) throws IOException, ParserConfigurationException, SAXException {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    try {
      // do not resolve external entities
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    } catch (ParserConfigurationException e) {
      // the parser does not support these features
    }
    // getBytes uses the platform default charset, so non-ASCII content depends on it.
    return factory.newDocumentBuilder().parse(new ByteArrayInputStream(Base64Codec.decode(StringUtils.readStream(inputStream)).getBytes()));
  }
}
