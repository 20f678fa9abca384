package yourapp24.android.tools.alice.common.actions;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

import yourapp24.aiml.MatchResult;
import yourapp24.aivc.api.AbstractService;
import yourapp24.aivc.api.Lifecycle;
import yourapp24.util.format.MathUtil;
import yourapp24.android.system.mediaplayer.MediaItem;
import yourapp24.android.system.mediaplayer.MediaList;
import yourapp24.android.tools.alice.common.StringIds2;

/**
 * Plays audio or video in an external player. Playback waits until the host is ready.
 */
public final class PlayMediaAction extends BaseAction {

	// opens the given media file in an external player
	void playItem(MediaItem item) {
		Intent intent = new Intent();

		if (item.path != null) {
			intent.setAction(Intent.ACTION_VIEW);

			if (item.isAudio())
				intent.setDataAndType(Uri.fromFile(new File(item.path)), "audio/*");
			else
				intent.setDataAndType(Uri.fromFile(new File(item.path)), "video/*");
		}

		// The listener is registered before the activity starts so it receives the result. It
		// removes itself once the result arrives.
		host.activityResults.addListener(new PlayMediaResultListener(this));

		// Request code 0x54321 must match the code that both result listeners check.
		host.activity.startActivityForResult(intent, 0x54321);
	}

	// opens a random entry of the given list in an external player
	void playRandomItem(MediaList list) {
		Intent intent = new Intent();

		MediaItem item = (MediaItem) list.get(MathUtil.randomInt(list.size()));

		if (item.path != null) {
			intent.setAction(Intent.ACTION_VIEW);

			if (item.isAudio())
				intent.setDataAndType(Uri.fromFile(new File(item.path)), "audio/*");
			else
				intent.setDataAndType(Uri.fromFile(new File(item.path)), "video/*");
		}

		host.activityResults.addListener(new PlaylistResultListener(this));

		host.activity.startActivityForResult(intent, 0x54321);
	}

	@Override
	public boolean isLocal() {
		return true;
	}

	@Override
	public boolean handle(final AbstractService service, final MatchResult result, final boolean silent, final Lifecycle callback) {
		super.handle(service, result, silent, callback);
		
		Lifecycle c = new PlayMediaCallback(this);
		
		// If the host is not ready, the callback is parked in mediaReadyCallback and a waiting
		// message is shown instead.
		if (host.ready) c.start();
		else {
			host.ui.showMessage(host.activity.getString(StringIds2.waiting_message));
			host.mediaReadyCallback = c;
		}
		
		return true;
	}
	
}
