/*
 * Builds and shows, on the UI thread, a dialog with a title and an embedded map of the host's
 * current location. It first passes the phrase text to the action's showMessage. It then loads map
 * HTML from serverApi with a show_location request that marks the location. If that request
 * throws, it builds an inline Maps JavaScript page centred on the same point instead. Clicks on
 * the dialog view or its title open the point in the location navigator, and the OK button
 * dismisses the dialog.
 */
package yourapp24.android.tools.alice.common.actions;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.apache.http.message.BasicNameValuePair;

import yourapp24.android.tools.alice.common.LayoutIds;
import yourapp24.android.tools.alice.common.ViewIds;
import yourapp24.aivc.api.Lifecycle;

final class MapDialogTask implements Runnable {
	final LocationReceiver owner;
	private final String title;
	private final String html;
	private final Lifecycle listener;


	/**
	 * LocationReceiver passes the formatted address as title and the resolved phrase as html, so
	 * html holds message text rather than markup.
	 */
	MapDialogTask(final LocationReceiver owner, final String title,
			final String html, final Lifecycle listener) {
		super();

		this.owner = owner;
		this.title = title;
		this.html = html;
		this.listener = listener;
	}

	@Override
	public final void run() {

		final AlertDialog.Builder adb = new AlertDialog.Builder(
				this.owner.owner.host.activity);

		final LayoutInflater factory = this.owner.owner.host.activity
				.getLayoutInflater();

		// Inflated without a parent; the dialog holds the view.
		final View view = factory.inflate(
				LayoutIds.mapDialog,
				null);

		final RelativeLayout layout = (RelativeLayout) view
				.findViewById(ViewIds.mapContainer);

		final TextView textView = (TextView) view
				.findViewById(ViewIds.mapTitle);

		textView.setText(this.title);

		this.owner.owner.showMessage(this.html, (String) null,
				this.listener);

		// The coordinates come from host.location, not from the address that supplied the title.
		final double latitude = this.owner.owner.host.location
				.getLatitude();
		final double longitude = this.owner.owner.host.location
				.getLongitude();

		final View.OnClickListener l = new MapClickListener(this,
				latitude, longitude);

		final WebView mapView = new WebView(this.owner.owner.host.activity);

		String html;

		try {

			// The request pairs a fixed parameter name with show_location and labels the marker
			// You at the current latitude and longitude.
			final BasicNameValuePair[] data = { new BasicNameValuePair(
					"34eb4c4ef005207e8b8f916b9f1fffacccd6945e",
					"show_location"), new BasicNameValuePair("mark1_label",
					"You"), new BasicNameValuePair("mark1_lat", "" + latitude),
					new BasicNameValuePair("mark1_lng", "" + longitude) };

			html = this.owner.owner.host.serverApi.requestText(data);
		}

		catch (final Throwable e) {

			// fall back to an inline Google Maps page

			final StringBuffer b = new StringBuffer();

			b.append("<script type=\"text/javascript\" src=\"https://maps.googleapis.com/maps/api/js?sensor=false\"></script>");

			b.append("<div style=\"overflow:hidden;"
					+ "width:275px;height:250px\" id=\"gmeg_map_canvas\">");

			b.append("<div style=\"width:275px;"
					+ "height:250px\" id=\"gmeg_map_canvas\"></div>");

			b.append("<script>");
			b.append("var gmegMap, gmegMarker, gmegInfoWindow, gmegLatLng;");
			b.append("function gmegInitializeMap(){");

			// The coordinates are concatenated as Java doubles, for example 52.52 and 13.405
			// giving LatLng(52.52,13.405).
			b.append("gmegLatLng = new google.maps.LatLng(" + latitude + ","
					+ longitude + ");");

			b.append("gmegMap = new google.maps.Map(document.getElementById(\"gmeg_map_canvas\"),");
			b.append("{zoom:15,");
			b.append("center:gmegLatLng,");
			b.append("mapTypeId:google.maps.MapTypeId.ROADMAP});");
			b.append("gmegMarker = new google.maps.Marker({map:gmegMap,position:gmegLatLng});");
			b.append("}");
			b.append("google.maps.event.addDomListener(window,\"load\",gmegInitializeMap);");
			b.append("</script>");
			b.append("<a href=\"undefined\" style=\"display:none\">undefined</a>");

			html = b.toString();
		}

		mapView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");

		ViewGroup.LayoutParams params = mapView.getLayoutParams();

		// A newly created WebView has no layout params yet, so a WRAP_CONTENT pair is created
		// before both sizes are set.
		if (params == null) {

			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		params.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
		params.width = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
		mapView.setLayoutParams(params);

		// Without JavaScript the inline fallback page draws no map.
		mapView.getSettings().setJavaScriptEnabled(true);
		layout.addView(mapView);

		view.setOnClickListener(l);
		textView.setOnClickListener(l);
		adb.setView(view).setNegativeButton(
				this.owner.owner.host.activity.getString(android.R.string.ok),
				new DialogDismissListener(this));

		final AlertDialog d = adb.create();
		this.owner.owner.host.setDialog(d);
		d.show();
	}
}
