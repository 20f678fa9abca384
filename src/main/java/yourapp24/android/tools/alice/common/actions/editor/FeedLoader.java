/*
 * Loads an RSS feed and shows its items as a paged list screen. Before loading, the UI thread
 * shows a progress dialog. doInBackground parses the feed into items through RssHandler, and only
 * a malformed URL sets hadError and shows a message. onPostExecute, on the UI thread, builds one
 * row per item with title, formatted date, description and image, fetching images on their own
 * threads. It then shows the feed title message and the screen, or a "no items" message, and
 * dismisses the dialog in every case.
 */
package yourapp24.android.tools.alice.common.actions.editor;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import yourapp24.aivc.api.DateTimeSpeech;
import yourapp24.network.RssHandler;
import yourapp24.network.RssItem;
import yourapp24.android.animation.ViewAnimation;
import yourapp24.android.tools.alice.common.LayoutIds;
import yourapp24.android.tools.alice.common.StringIds;
import yourapp24.android.tools.alice.common.ViewIds;
import yourapp24.android.tools.alice.common.actions.BaseAction;
import yourapp24.android.tools.alice.common.input.Pager;

public final class FeedLoader extends AsyncTask
{
	/**
	 * Set from the item list only in onPostExecute.
	 */
	public int itemCount;
	public LinearLayout container = null;
	public LinearLayout contentLayout = null;
	/**
	 * Set only for a malformed URL, so that onPostExecute does not add a second "no items" message
	 * after the invalid URL one.
	 */
	public boolean hadError = false;
	/**
	 * Created by ShowProgressRunnable and dismissed at the end of onPostExecute.
	 */
	public ProgressDialog progressDialog = null;
	public String feedUrl = null;
	public String feedTitle = null;
	public String headerText = null;
	/**
	 * Filled by RssHandler during parsing and read by onPostExecute and each row's listeners.
	 */
	final ArrayList items = new ArrayList();
	BaseAction controller;
	
	public FeedLoader(final BaseAction action, final String feed, final String title, final String hText)
	{
		this.feedUrl = feed;
		this.feedTitle = title;
		this.headerText = hText;
		this.controller = action;
		this.container = (LinearLayout)this.controller.host.activity.getLayoutInflater().inflate(LayoutIds.feedList, null);
		this.contentLayout = (LinearLayout)container.findViewById(ViewIds.contentLayout);
		this.contentLayout.setPadding(10, 10, 10, 10);
	}
		
	private static String extractImageUrl(final String html)
	{
		String url = null;
		
		try
		{
			int start = html.indexOf("<img src=");
			final String div = html.substring(start, html.length());
			// The index is the end of the img tag, just after its first '>', measured in the full
			// html.
			final int index = div.indexOf(">") + start + 1;
			String inner = html.substring(start, index);
			inner = inner.replace("<img src=\"", "");
			url = inner.substring(0, inner.indexOf("\""));
			
			// sources without a scheme get an http one
			if(url.contains("http://") == false && url.contains("https://") == false)
			{
				url = "http://" + url.replace("//", "");
			}
		}
		catch(Throwable e)
		{
			url = null;
		}
		
		return(url);
	}

	private Void loadFeed()
	{
		try
		{
			// A bad address throws MalformedURLException here, before any stream is opened.
			final URL url = new URL(feedUrl);
			final SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true); // RssHandler matches local names
			final SAXParser parser = factory.newSAXParser();
			final XMLReader reader = parser.getXMLReader();
			
			try
			{
				reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			}
			catch(SAXException e)
			{
				// parser does not support these features
			}
			
			final RssHandler rssHandler = new RssHandler(items);
			
			reader.setContentHandler(rssHandler);
			
			// The URL is opened twice: this stream feeds the parser, and the second is read only
			// for its first line.
			final InputSource src = new InputSource(url.openStream());
			// the first line is read separately to pick up the declared encoding
			final BufferedReader rd = new BufferedReader(new InputStreamReader(url.openStream()));
			final String firstLine = rd.readLine();
			
			rd.close();
			
			if(firstLine != null && firstLine.equals("") == false && firstLine.contains("encoding"))
			{
				// Example: <?xml version="1.0" encoding="ISO-8859-1"?> yields ISO-8859-1, which is
				// set on the source before parse starts.
				final Pattern p = Pattern.compile("encoding=\"(.+?)\"");
				final Matcher m = p.matcher(firstLine);
				
				if(m.find() == true)
				{
					final String enc = m.group(1);
					src.setEncoding(enc);
				}
			}
			
			reader.parse(src);
		}
		catch(MalformedURLException e)
		{
			// This handler runs on the background thread, so showMessage is called from there, and
			// onPostExecute then skips its "no items" message.
			hadError = true;
			final String title = String.format(this.controller.host.resources.randomResourceString(StringIds.invalidUrlTitle));
			final String msg = String.format(this.controller.host.resources.randomResourceString(StringIds.invalidUrlMessage), this.feedUrl);
			
			this.controller.showMessage(title, msg, this.controller.callback);
		}
		catch(Throwable e)
		{
			// other loading errors leave the item list empty
		}
		
		return(null);
	}
	
	@Override
	protected final Object doInBackground(final Object... param)
	{
		return(this.loadFeed());
	}

	@Override
	protected final void onCancelled()
	{
		super.onCancelled();
	}

	@Override
	protected final void onPostExecute(final Object param)
	{
		final Void result = (Void)param;
		
		if(this.items != null && this.items.size() > 0)
		{
			this.itemCount = this.items.size();
			final Pager pager = new Pager(this.controller.host.activity, this.itemCount);
			
			for(int i = 0; i < this.itemCount; i++)
			{
				final LinearLayout item = (LinearLayout)this.controller.host.activity.getLayoutInflater().inflate(LayoutIds.feedListItem, null);
				final TextView title = (TextView)item.findViewById(ViewIds.titleText);
				final TextView date = (TextView)item.findViewById(ViewIds.dateText);
				final TextView desc = (TextView)item.findViewById(ViewIds.descriptionText);
				final ImageView imageView = (ImageView)item.findViewById(ViewIds.feedImage);
				title.setText(((RssItem)this.items.get(i)).title);
				
				// The pubDate is formatted with this pattern and the host's current key; a null or
				// empty result hides the date view.
				String pubDate = DateTimeSpeech.formatDateTime("EEE, dd MMM yyyy HH:mm:ss zzz", ((RssItem)this.items.get(i)).pubDate, this.controller.host.currentKey);
				
				if(pubDate != null && pubDate.equals("") == false)
				{
					date.setText(pubDate);
				}
				else
				{
					// onPostExecute already runs on the UI thread, so runOnUiThread runs this
					// runnable at once.
					this.controller.host.activity.runOnUiThread(new HideViewRunnable(this, date));
				}
				
				String description = ((RssItem)this.items.get(i)).description;
				
				if(description != null)
				{
					// Descriptions with an img tag get their image fetched on a new thread, or the
					// image view hidden. The tag is stripped and the rest is shown as HTML.
					// Without an img tag, SetHtmlRunnable hides the image view and sets the text.
					if(description.contains("<img "))
					{
						final String imgUrl = extractImageUrl(description);
						
						if(imgUrl != null && imgUrl.equals("") == false)
						{
							final Thread thread = new Thread(new ImageFetcher(this, imgUrl, imageView));
							
							thread.start();
						}
						else
						{
							this.controller.host.activity.runOnUiThread(new HideImageRunnable(this, imageView));
						}
						
						description = description.replaceAll("<img.+?>", "");
						desc.setText(Html.fromHtml(description));
					}
					else
					{
						this.controller.host.activity.runOnUiThread(new SetHtmlRunnable(this, imageView, description, desc));
					}
				}
				else
				{
					if(desc != null)
					{
						desc.setVisibility(View.GONE);
					}
				}
				
				final String link = ((RssItem)this.items.get(i)).link;
				// Each row opens its own item's link; OpenLinkListener ignores null or empty
				// links.
				item.setOnClickListener(new OpenLinkListener(this, link));
				this.contentLayout.addView(item);
				this.contentLayout.addView(pager.createPageLayout());
			}

			this.contentLayout.addView(pager.createButton());
			pager.layout = this.contentLayout;
			pager.updatePageVisibility();
			this.controller.showMessage(this.feedTitle, this.headerText, this.controller.callback);
			final ViewAnimation animation = new ViewAnimation(this.container, this.controller.host.inAnimation);
			this.controller.host.ui.showScreen(animation);
		}
		else if(this.hadError == false)
		{
			final String title2 = String.format(this.controller.host.resources.randomResourceString(StringIds.noFeedItemsTitle));
			final String msg2 = String.format(this.controller.host.resources.randomResourceString(StringIds.noFeedItemsMessage), this.feedUrl);
			
			this.controller.showMessage(title2, msg2, this.controller.callback);
		}
		
		// The dialog is dismissed after the success, empty and error paths alike.
		if(this.progressDialog != null)
		{
			this.progressDialog.dismiss();
		}
				
		super.onPostExecute(result);
	}

	@Override
	protected final void onPreExecute()
	{
		// onPreExecute runs on the UI thread, so the dialog exists before doInBackground starts.
		this.controller.host.activity.runOnUiThread(new ShowProgressRunnable(this));
		
		super.onPreExecute();
	}
}
