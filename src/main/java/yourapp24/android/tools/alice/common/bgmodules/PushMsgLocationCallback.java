package yourapp24.android.tools.alice.common.bgmodules;

import android.location.Location;

import java.io.IOException;
import java.util.Timer;

import yourapp24.aivc.api.PushMessage;
import yourapp24.android.tools.alice.common.storage.RawLocationCallback;
import yourapp24.network.HttpHelper;

/**
 * Sends the position asked for by a push message to its callback URL (lat and lng appended), or
 * calls the cancel URL when no position came within the time (PushMsgLocationTask). Only the first
 * answer counts.
 */
final class PushMsgLocationCallback implements RawLocationCallback {
	final PushMsgModule module;
	private final Timer timer;
	private final PushMessage msg;
	private boolean done = false;

	PushMsgLocationCallback(PushMsgModule module, Timer timer, PushMessage msg) {
		this.module = module;
		this.timer = timer;
		this.msg = msg;
	}

	@Override
	public final synchronized void onLocation(Location location) {
		if (done)
			return;
		done = true;
		timer.cancel();
		String url = location == null ? msg.getCallbackUrlCancel() : msg.getCallbackUrlOk();
		if (url == null)
			return;
		if (location != null)
			url += (url.contains("?") ? "&" : "?") + "lat=" + location.getLatitude() + "&lng=" + location.getLongitude();
		try {
			HttpHelper.fetchText(url, (Integer) null);
		} catch (IOException ignored) {
		}
	}
}
