/*
 * Handles a video search request: it reads the spoken query, runs the search on the calling thread
 * and hands any result list to ListBuilder on the UI thread. A null result sends the original
 * input as text instead, and handle always reports the request as handled.
 */
package yourapp24.android.tools.alice.common.actions;

import android.widget.LinearLayout;

import java.util.ArrayList;

import yourapp24.android.tools.alice.common.Common;
import yourapp24.aiml.CommandXmlLoader;
import yourapp24.aiml.MatchResult;
import yourapp24.aivc.api.AbstractService;
import yourapp24.aivc.api.Lifecycle;
import yourapp24.geo.VideoItem;
import yourapp24.geo.YouTubeSearch;

public final class ListSelectionHandler extends BaseAction {

	public LinearLayout itemContainer = null;

	public LinearLayout rootLayout = null;

	public int itemCount;

	/**
	 * Read by ListBuilder; when true, the first video opens straight away.
	 */
	public boolean autoSelect = false;

	public String query;

	@Override
	public final boolean isLocal() {
		return(false);
	}

	@Override
	public final boolean handle(final AbstractService alice, final MatchResult request, final boolean fast, final Lifecycle callback) {

		super.handle(alice, request, fast, callback);
		
		// All values of the %TEXT% field are joined into one query string.
		query = CommandXmlLoader.joinValues(request.fields.findByName("%TEXT%"));

		final String key = Common.getString("eb891e9f1418f88b1cf20346c8fcfd35b36f0e5e");
		
		final YouTubeSearch youtube = new YouTubeSearch(key);
		
		final ArrayList<VideoItem> items = youtube.searchVideos(query);
		
		if(items != null) {
			final ListBuilder il = new ListBuilder(this, items);
			host.activity.runOnUiThread(il);
		} else {
			sendText(request.input);
		}

		// All OK

		return(true);
	}
}
