/*
 * Parses a product search response into AmazonItem objects, one per Item element, copying
 * identifier, page URL, title, maker, group, price, review text, medium image and named links. The
 * DOM parser refuses DOCTYPE declarations when it supports that feature. Each item is filled by
 * walking its direct children by node name, and price and review text are read from one fixed
 * nesting path each.
 */
package yourapp24.search;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public final class AmazonItem {
	public String asin;
	public String detailPageUrl;
	public String title;
	public String manufacturer;
	public String productGroup;
	public String formattedPrice;
	public String editorialContent;
	public String imageUrl;
	public int imageWidth;
	public int imageHeight;
	/**
	 * Link URLs keyed by description and sorted by key; null when the item had no ItemLinks.
	 */
	public TreeMap itemLinks;

	/**
	 * DocumentBuilder.parse with a String argument treats it as a URI and loads the document from
	 * there, so xml must be a location rather than markup.
	 */
	public static ArrayList parseItems(String xml) throws IOException, ParserConfigurationException, SAXException {
		// Get document
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			// Refuse DOCTYPE declarations so no external entities are resolved
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch(ParserConfigurationException e) {
			// Parser does not support this feature
		}
		Document doc = factory.newDocumentBuilder().parse(xml);

        // Create list of items
		ArrayList items = new ArrayList();

		// Iterate items
		Node item = doc.getElementsByTagName("Item").item(0);
		// Starts at the first Item element and walks all its following siblings, adding one
		// AmazonItem per sibling node whatever its name.
		while(item != null) {
			AmazonItem newItem = new AmazonItem();

			// Iterate values of the item
			Node value = item.getFirstChild();
			while(value != null) {
				// Determine node type
				String nodeName = value.getNodeName();
				if(nodeName.equals("ASIN")) {
					newItem.asin = value.getTextContent();
				} else if(nodeName.equals("DetailPageURL")) {
					// The detail page URL is percent-decoded as UTF-8, e.g. %3D becomes =.
					newItem.detailPageUrl = URLDecoder.decode(value.getTextContent(), "UTF-8");
				} else if(nodeName.equals("ItemLinks")) {
					// Iterate links
					newItem.itemLinks = new TreeMap();
					Node link = value.getFirstChild();
					while(link != null) {
						// Getting URL string from Node element
						Node desc = link.getFirstChild();
						Node url = desc.getNextSibling();
						// Keys by the first child's text with the next sibling's text as URL;
						// TreeMap keeps keys sorted and a repeated description keeps the last URL.
						newItem.itemLinks.put(desc.getTextContent(), url.getTextContent());
						link = link.getNextSibling();
					}
				} else if(nodeName.equals("MediumImage")) {
					// Will contain image data
					Node imageVal = value.getFirstChild();
					while(imageVal != null) {
						String imageValName = imageVal.getNodeName();
						if(imageValName.equals("URL")) {
							newItem.imageUrl = imageVal.getTextContent();
						} else if(imageValName.equals("Height")) {
							// Height and Width must be integer text, or Integer.parseInt throws
							// NumberFormatException out of parseItems.
							newItem.imageHeight = Integer.parseInt(imageVal.getTextContent());
						} else if(imageValName.equals("Width")) {
							newItem.imageWidth = Integer.parseInt(imageVal.getTextContent());
						}
						imageVal = imageVal.getNextSibling();
					}
				} else if(nodeName.equals("OfferSummary")) {
					// Will contain price data
					Node offerVal = value.getFirstChild().getFirstChild();
					while(offerVal != null) {
						String offerValName = offerVal.getNodeName();
						if(offerValName.equals("FormattedPrice")) {
							newItem.formattedPrice = offerVal.getTextContent();
						}
						offerVal = offerVal.getNextSibling();
					}
				} else if(nodeName.equals("EditorialReviews")) {
					// Will contain review data
					Node reviewVal = value.getFirstChild().getFirstChild();
					while(reviewVal != null) {
						String reviewValName = reviewVal.getNodeName();
						if(reviewValName.equals("Content")) {
							newItem.editorialContent = reviewVal.getTextContent();
						}
						reviewVal = reviewVal.getNextSibling();
					}
				} else if(nodeName.equals("ItemAttributes")) {
					// Iterate item attributes
					Node attributeValue = value.getFirstChild();
					while(attributeValue != null) {
						// Determine node type
						String attNodeName = attributeValue.getNodeName();
						if(attNodeName.equals("Manufacturer")) {
							newItem.manufacturer = attributeValue.getTextContent();
						} else if(attNodeName.equals("ProductGroup")) {
							newItem.productGroup = attributeValue.getTextContent();
						} else if(attNodeName.equals("Title")) {
							 newItem.title = attributeValue.getTextContent();
						}
						attributeValue = attributeValue.getNextSibling();
					}
				}
				value = value.getNextSibling();
			}
			item = item.getNextSibling();
			items.add(newItem);
		}

		// Return items
		return items;
	}
	

	/**
	 * Shows the title, which is null if no Title attribute was found.
	 */
	@Override
	public final String toString() {
		return title;
	}
}
