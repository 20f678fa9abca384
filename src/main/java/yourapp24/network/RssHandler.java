/*
 * Collects RSS items from SAX events into the caller's list. Each item element creates an RssItem
 * and appends it at once. Text of a title, link, pubDate or description element inside an item
 * fills the matching field. The tag's index in tagNames decides both whether text is buffered and
 * which field receives it.
 */
package yourapp24.network;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class handles the SAX XML events. Each item will be added
 * to the given list.
 */
public final class RssHandler extends DefaultHandler {

  /**
   * The position of each name is the case number used in endElement.
   */
  private static final String[] tagNames = { "title", "link", "pubDate", "description" };

  private RssItem currentItem = null;

  private ArrayList items = null;

  /**
   * -1 means the current element is not in tagNames, so its text is not stored.
   */
  private int currentTag = -1;

  private boolean insideItem = false;

  private StringBuilder textBuffer = new StringBuilder();

  public RssHandler(ArrayList pItems) {
    super();

    this.items = pItems;
  }

  @Override
  public final void characters(char[] ch, int start, int length) throws SAXException
  {
    super.characters(ch, start, length);

    if (this.insideItem && -1 != this.currentTag && null != this.textBuffer)
    {
      // One element's text may arrive in several chunks, so it is appended rather than assigned.
      this.textBuffer.append(ch, start, length);
    }
  }

  @Override
  public final void endElement(String uri, String name, String qName) throws SAXException
  {
    super.endElement(uri, name, qName);

    if (name.equalsIgnoreCase("item"))
    {
      this.insideItem = false;
    }
    else
    {
      // Text outside an item, such as the channel's own title, is skipped because insideItem is
      // false there.
      if (-1 != this.currentTag && this.insideItem)
      {
        switch (this.currentTag)
        {
          case 0:
            this.currentItem.title = this.textBuffer.toString();
            break;
          case 1:
            this.currentItem.link = this.textBuffer.toString();
            break;
          case 2:
            this.currentItem.pubDate = this.textBuffer.toString();
            break;
          case 3:
            this.currentItem.description = this.textBuffer.toString();
            break;
        }
      }
    }
  }

  @Override
  public final void startElement(String uri, String name, String qName, Attributes attributes) throws SAXException
  {
    super.startElement(uri, name, qName, attributes);

    if (name.equalsIgnoreCase("item"))
    {
      this.currentItem = new RssItem();
      this.currentTag = -1;
      this.insideItem = true;
      // The item joins the list before its fields are filled, so it is kept even if parsing stops
      // partway.
      this.items.add(this.currentItem);
    }
    else
    {
      // look up the index of the tag name
      int index = -1;
      for (int i = 0; i < RssHandler.tagNames.length; i++)
      {
        if (name.equalsIgnoreCase(RssHandler.tagNames[i]))
        {
          index = i;
          break;
        }
      }
      this.currentTag = index;

      // A null buffer for unknown tags makes characters drop their text.
      this.textBuffer = null;

      if (-1 != this.currentTag)
      {
        this.textBuffer = new StringBuilder();
      }
    }
  }

}
