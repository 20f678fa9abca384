/*
 * Carries out the media command named by the %TYPE% field: taking a picture, recording video or
 * audio, showing the call log, or recognizing music. Capture and recognition go through
 * IntentLauncher with the host's activity results and a callback. That callback starts the
 * handler's lifecycle callback when the launched action completes, so the message gets no
 * follow-up. Showing the call log has no result to wait for, so its message carries the callback
 * itself. A missing or unknown type shows nothing and still returns true.
 */
package yourapp24.android.tools.alice.common.actions;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.CallLog;

import yourapp24.aiml.CommandXmlLoader;
import yourapp24.aiml.MatchResult;
import yourapp24.aivc.api.AbstractService;
import yourapp24.aivc.api.Lifecycle;
import yourapp24.android.system.IntentLauncher;
import yourapp24.android.tools.alice.common.StringIds2;
import yourapp24.android.tools.alice.common.bluetooth.BluetoothController;
import yourapp24.android.tools.alice.common.bluetooth.BluetoothManager;

public final class MediaActionHandler extends BaseAction {

	@Override
	public final boolean isLocal() {
		return true;
	}

	@Override
	public final boolean handle(AbstractService source, MatchResult request, boolean restart, Lifecycle callback1) {
		// This stays null except in the call log branch; it is passed to showMessage as the
		// lifecycle argument.
		Lifecycle next = null;
		super.handle(source, request, restart, callback1);
		String info = null;
		String voice = null;
		// Each comparison below checks for null first, so a missing field falls through every
		// branch.
		String type = CommandXmlLoader.joinValues(request.fields.findByName("%TYPE%"));
		if ((type != null) && type.equals("take_picture")) {
			IntentLauncher.captureImage(host.activity, host.activityResults, new TakePictureCallback(this));
			// The same resource string serves as both the displayed and the spoken text.
			info = voice = host.activity.getResources().getString(StringIds2.takingPicture);
		} else if ((type != null) && type.equals("record_video")) {
			IntentLauncher.captureVideo(host.activity, host.activityResults, new RecordVideoCallback(this));
			info = voice = host.activity.getResources().getString(StringIds2.recordingVideo);
		} else if ((type != null) && type.equals("record_audio")) {
			IntentLauncher.recordSound(host.activity, host.activityResults, new RecordAudioCallback(this));
			info = voice = host.activity.getResources().getString(StringIds2.recordingAudio);
		} else if ((type != null) && type.equals("show_call_log")) { // Shows a view of the calls made with the phone
			Context context = host.activity;
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setType(CallLog.Calls.CONTENT_TYPE);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			info = voice = host.activity.getResources().getString(StringIds2.showingCallLog);
			next = callback;
		} else if ((type != null) && type.equals("recognize_music")) {
			try {
				// If a Bluetooth controller is active, rerouteAudio(false, null) is called on it
				// before listening starts; with no active controller this step is skipped.
				BluetoothController controller = BluetoothManager.getActive();
				if (controller != null) {
					controller.rerouteAudio(false, null);
				}
				IntentLauncher.identifySong(host.activity, host.activityResults, new RecognizeMusicCallback(this));
			} catch (Throwable t) { // Open the Google Play page of Shazam if the recognition could not be started
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=" + "com.shazam.android"));
				host.activity.startActivity(intent);
				info = voice = host.activity.getResources().getString(StringIds2.installShazam);
			}
		}
		// Only branches that set a text show a message; a successful music recognition start sets
		// none, so nothing is shown.
		if (voice != null) {
			showMessage(info, voice, next);
		}
		return true;
	}
}
