/*
 * On a connectivity broadcast, works out whether Wi-Fi or mobile data is connected and reports the
 * result to the running AliceCommonActivity instance, if there is one.
 */
package yourapp24.android.tools.alice.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChangeReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
	    ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo wifi = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI); 
	    NetworkInfo mobile = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE); 
	    // Connected if either network reports connected. A missing NetworkInfo counts as not
	    // connected.
	    boolean connected = (wifi != null && wifi.isConnected()) || (mobile != null && mobile.isConnected()); 
		
		// With no live activity instance, the result is dropped.
		if (AliceCommonActivity.instance != null) {
			AliceCommonActivity.instance.onSpeakerChanged(connected);
		}
	}
}
