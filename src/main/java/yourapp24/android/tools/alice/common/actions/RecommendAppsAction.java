/*
 * Shows recommended apps. handle calls fetchRecommendations, which passes null to the callback
 * when offline and otherwise requests a location with an UnlockAppsListener.
 * RecommendAppsListCallback renders what arrives and fills itemCount and container. parseItems
 * separately turns an XML document of item elements into HelpItem objects.
 */
package yourapp24.android.tools.alice.common.actions;

import android.util.Log;
import android.widget.LinearLayout;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import yourapp24.aivc.api.Lifecycle;
import yourapp24.aiml.MatchResult;
import yourapp24.aivc.api.AbstractService;
import yourapp24.android.tools.alice.common.help.HelpItem;
import yourapp24.android.tools.alice.common.storage.ActivityContext;

public final class RecommendAppsAction extends BaseAction {
	
	/**
	 * Returns one HelpItem per "item" element, in document order. Child tags map title to name,
	 * description to subtitle, description_de to summary, download_link to link, icon_link to
	 * note, package_name to packageName, app_id to label and po to ratio. A throwable outside the
	 * inner catches returns null rather than a partial list.
	 */
	public static ArrayList parseItems(Document document) {
		ArrayList arrayList = null;
		try {
			arrayList = new ArrayList();

			NodeList nodeList = document.getElementsByTagName("item");
			for (int i = 0; i < nodeList.getLength(); i++) {
				Node node = nodeList.item(i);

				HelpItem iAd = new HelpItem();

				if (node.getNodeType() == Node.ELEMENT_NODE) {
					Node child;

					for (child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
						if (child.getNodeType() == Node.ELEMENT_NODE) {
							String value = "";
							String name = "";

							// A child with no text, such as an empty title tag, throws when its
							// first child's value is read; name is already set, so that field gets
							// "".
							try {
								name = child.getNodeName();
								value = child.getFirstChild().getNodeValue();
							} catch (Throwable err) {
							}

							if (name.equals("title"))
								iAd.name = value;

							if (name.equals("description"))
								iAd.subtitle = value;
							
							if (name.equals("description_de"))
								iAd.summary = value;

							// Literal "&amp;" sequences in the link text are turned back into "&".
							if (name.equals("download_link"))
								iAd.link = value.replace("&amp;", "&");
							
							if (name.equals("icon_link"))
								iAd.note = value;

							if (name.equals("package_name"))
								iAd.packageName = value;
							
							if (name.equals("app_id"))
								iAd.label = value;

							// An unparsable po, such as "", sets ratio to 0.
							try {
								if (name.equals("po")) {
									double ratio = Double.valueOf(value);
									iAd.ratio = ratio;
								}
							} catch (Throwable err) {
								iAd.ratio = 0d;
							}
						}
					}
				}

				arrayList.add(iAd);
			}
		} catch (Throwable err) {
			arrayList = null;
		}
		return arrayList;
	}

	public static void fetchRecommendations(final ActivityContext context, final String productRef, final UnlockAppsCallback callback) {
		// When offline, the callback gets null, which RecommendAppsListCallback treats like an
		// empty list.
		if (!context.isOnline()) {

			if (callback != null)
				callback.onAppsUnlocked(null);

			Log.d("RecommendAppsAction.getUnlockApps", "No Internet Connection");
		} else
			context.requestLocation(new UnlockAppsListener(context, productRef, callback), false);
	}

	public static void fetchRecommendations(final ActivityContext context, final UnlockAppsCallback callback) {
		fetchRecommendations(context, "", callback);
	}
	
	public int itemCount;
	public LinearLayout container;
	
	@Override
	public boolean isLocal() {
		return false;
	}

	@Override
	public boolean handle(final AbstractService service, final MatchResult result, final boolean silent, final Lifecycle callback) {
		super.handle(service, result, silent, callback);
		
		fetchRecommendations(host, "", new RecommendAppsListCallback(this));
		
		return true;
	}

}
