/*
 * Runs on the UI thread to show a route map dialog. It inflates the direction layout, titles it
 * with the destination's formatted address, and places a WebView in the map container. The
 * WebView's page is fetched on a separate thread from name/value pairs holding both points, and
 * the dialog offers a dismiss button and a navigate button.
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
import yourapp24.android.tools.alice.common.StringIds2;
import yourapp24.android.tools.alice.common.ViewIds;
import yourapp24.geo.Address;

final class DirectionMapDialog implements Runnable {

    private final Address destination;
	private final Address origin;

    final DirectionAction owner;

    DirectionMapDialog(DirectionAction direction_action, Address a2, Address a1) {
        owner = direction_action;
        destination = a2;
		origin = a1;
    }

  @Override
    public void run() {
        try {
            final LayoutInflater inflater = owner.host.activity.getLayoutInflater();
            View v = inflater.inflate(LayoutIds.direction_dialog,
                    null);
            RelativeLayout rl = (RelativeLayout)v.findViewById(ViewIds.map_container);
            TextView header = (TextView)v.findViewById(ViewIds.map_title);
            // Both addresses are non-null here, because showDirection posts this dialog only in
            // that case.
            header.setText(destination.formatAddress());
            final WebView wv = new WebView(owner.host.activity);
            final String m2Label = owner.destinationName;
            // mark1 is the origin, labelled "You", and mark2 is the destination with the spoken
            // destination name; coordinates are sent as decimal strings.
            final BasicNameValuePair[] nvp = {
                    new BasicNameValuePair("34eb4c4ef005207e8b8f916b9f1fffacccd6945e", "show_direction"),
                    new BasicNameValuePair("mark1_label", "You"),
                    new BasicNameValuePair("mark1_lat", "" + origin.latitude),
                    new BasicNameValuePair("mark1_lng", "" + origin.longitude),
                    new BasicNameValuePair("mark2_label", m2Label),
                    new BasicNameValuePair("mark2_lat", "" + destination.latitude),
                    new BasicNameValuePair("mark2_lng", "" + destination.longitude) };
            // host.serverApi turns the name/value pairs into the HTML page that the WebView
            // displays.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The request runs off the UI thread, and its result is handed back to the
                        // UI thread, since WebView calls belong there.
                        final String html = owner.host.serverApi.requestText(nvp);
                        owner.host.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                wv.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
                            }
                        });
                    } catch (Throwable t) {
                        // A failed fetch is only printed, and no page is loaded into the WebView.
                        t.printStackTrace();
                    }
                }
            }).start();
            // A WebView that has not been added to a parent has no layout params, hence the null
            // check.
            ViewGroup.LayoutParams params = wv.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            wv.setLayoutParams(params);
            wv.getSettings().setJavaScriptEnabled(true);
            rl.addView(wv);
            AlertDialog.Builder builder = new AlertDialog.Builder(owner.host.activity);
            // The negative button, labelled with the platform OK string, only dismisses the
            // dialog; the positive button navigates to the destination.
            builder.setView(v).setNegativeButton(
                    owner.host.activity.getString(android.R.string.ok),
                    new DismissListener(this)).setPositiveButton(
                    owner.host.activity.getString(StringIds2.navigate),
                    new NavigateListener(this, destination));
            AlertDialog dialog = builder.create();
            // The dialog is registered with the host before it is shown.
            owner.host.setDialog(dialog);
            // show dialog
            dialog.show();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
