/*
 * Runs on a background thread to search the web for images matching the request's %TEXT% field. It
 * queries the custom search endpoint, parses the reply into ImageInfo entries, hands their links
 * to WebImageSearchAction.openImages as a MediaList, and then shows a found or not-found message.
 * If anything on that path throws, it instead builds a search-page URL for image results, shows it
 * through EditorUtils and reports images as found. An error in that fallback is reported and the
 * callback is resumed.
 */
package yourapp24.android.tools.alice.common.actions;

import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import yourapp24.android.system.mediaplayer.MediaList;
import yourapp24.android.system.mediaplayer.ThumbnailItem;
import yourapp24.android.tools.alice.common.Common;
import yourapp24.android.tools.alice.common.StringIds;
import yourapp24.android.tools.alice.common.editor.EditorUtils;
import yourapp24.aiml.CommandXmlLoader;
import yourapp24.network.SslConnections;
import yourapp24.util.StringUtils;
import yourapp24.geo.ImageInfo;
import yourapp24.geo.ImageParser;

final class ImageSearchTask implements Runnable {
	final WebImageSearchAction owner;
	private final BaseAction task;


	ImageSearchTask(final WebImageSearchAction owner,
			final BaseAction task) {
		super();

		this.owner = owner;
		this.task = task;
	}

	@SuppressWarnings("deprecation")
	@Override
	public final void run() {

		final String url;

		String text = CommandXmlLoader
				.escapeXml(this.owner.request.fields.findByName("%TEXT%"));

		try {

			String address;

			try {

				address = Common
						.getString("eb891e9f1418f88b1cf20346c8fcfd35b36f0e5e");

				String address2;

				// The query is the XML-escaped field, URL-encoded as UTF-8; the key comes from
				// Common.getString and is encoded the same way.
				address2 = "https://www.googleapis.com/customsearch/v1?q="
						+ URLEncoder.encode(text, "UTF-8")
						+ "&searchType=image&cref=&key="
						+ URLEncoder
								.encode(address, "UTF-8");

				url = address2;

				final URL requestUrl = new URL(url);

				final String xml = StringUtils
						.readStream(SslConnections.openStream(requestUrl));

				final ArrayList<ImageInfo> list = ImageParser
						.parseImages(xml);

				final String message;

				// A null or empty list picks the noImagesFound phrase; both phrases take the query
				// text as their single format argument.
				if ((list == null) || (list.size() <= 0)) {

					message = String.format(this.owner.host.resources
							.randomResourceString(StringIds.noImagesFound), text);
				}

				else {

					message = String.format(this.owner.host.resources
							.randomResourceString(StringIds.imagesFound), text);

					final MediaList playlist = new MediaList();

					for (int i = 0; i < list.size(); ++i) {

						final ImageInfo imageInfo = list.get(i);

						final ThumbnailItem mediaFile = new ThumbnailItem();

						mediaFile.path = imageInfo.link;

						playlist.add(mediaFile);
					}

					this.owner.openImages(playlist);
				}

				this.owner.showMessage(message, message, this.owner.callback);

			}

			catch (final Throwable e1) {

				// searchUrl is filled with the encoded query and host.currentKey before the image
				// parameter is appended.
				address = String.format(
								this.owner.host.activity
										.getString(StringIds.searchUrl),
								URLEncoder.encode(text, "UTF-8"),
								this.owner.host.currentKey);

				address += "&tbm=isch";

				EditorUtils.showMessage(
						this.task, address, "", "");

				text = String.format(this.owner.host.resources
						.randomResourceString(StringIds.imagesFound), text);

				this.owner.showMessage(text, text, this.owner.callback);
			}
		}

		catch (final Throwable e) {

			// Reached only if the fallback itself throws, for example while formatting the URL or
			// showing it.
			this.owner.host.reportError(e, this.owner.request);

			if (this.owner.callback != null) {

				this.owner.callback.start();
			}
		}
	}
}
