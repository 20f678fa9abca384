/*
 * Speech output for the background service. It picks the audio stream by whether the app is in the
 * foreground. When no finish callback is given, it falls back to the service's speech listener. It
 * speaks only while the "speak_in_bg" preference is on.
 */
package yourapp24.android.tools.alice.common;

import android.content.Context;

import yourapp24.aivc.api.Lifecycle;
import yourapp24.android.system.ForegroundTracker;
import yourapp24.android.tools.alice.common.tts.SpeechOutput;

final class BackgroundSpeaker extends SpeechOutput
	{
		
		final ActiveAliceService service;
		
		BackgroundSpeaker(final ActiveAliceService service,
				final Context context)
			{
				super(context);
				this.service = service;
			}
		
		// music stream while the app is in the foreground, ring stream otherwise
		@Override
		protected final int getStreamType()
			{
				return ForegroundTracker.getInstance().isInForeground() ? 3 : 2;
			}
		
		@Override
		public final void showDialog(String aivcSource, final String text,
				Lifecycle onFinish)
			{
				if (onFinish == null)
					{
						onFinish = this.service.speechListener;
					}
				
				this.setLanguage(this.service
						.getString(StringIds2.backgroundSpeechNotice));
				// The preference defaults to on. With it off, nothing is spoken and onFinish is
				// not called here.
				if (ActiveAliceService.helper.preferences.getBoolean(
						"speak_in_bg", true))
					{
						super.showDialog(aivcSource, text, onFinish);
					}
				
			}
		
	}
