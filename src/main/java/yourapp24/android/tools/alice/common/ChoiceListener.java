/*
 * Receives the outcome of the list-based input request started by StartTaskRunnable. Results go to
 * the activity's speech input. Errors are turned into a message, and then the input-done action is
 * stopped.
 */
package yourapp24.android.tools.alice.common;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import yourapp24.android.system.speech.SystemSpeechRecognizer;
import yourapp24.android.animation.ViewAnimation;
import yourapp24.view.listener.ListListener;

final class ChoiceListener implements ListListener
	{
		
		final StartTaskRunnable parent;
		
		ChoiceListener(final StartTaskRunnable parent)
			{
				this.parent = parent;
			}
		
		@Override
		public final void onResults(final ArrayList items)
			{
				this.parent.activity
						.startSpeechInputFromList(items,
								this.parent.activity.inputDoneAction);
			}
		
		@Override
		public final void onError(final int error)
			{
				// The error code indexes the languageValues string array. Codes below 0 or past
				// its end give no key, so no message is shown, but the input-done action is still
				// stopped. Example: error 2 with a five-entry array shows langs[2] as a notice.
				String key = null;
				final String[] langs = this.parent.activity
						.getResources().getStringArray(StringIds.languageValues);
				if (error < langs.length
						&& error >= 0)
					{
						key = langs[error];
					}
				
				if (key != null)
					{
						// Only error 4 while the Google service is active gets the hint screen
						// with a settings button. Every other keyed error is shown as a plain
						// notice.
						if (SystemSpeechRecognizer
								.isGoogleServiceActive(this.parent.activity.activity)
								&& error == 4)
							{
								View view = this.parent.activity
										.getLayoutInflater()
										.inflate(
												LayoutIds.voiceSearchHint,
												this.parent.activity.aliceService.container);
								TextView text = (TextView) view
										.findViewById(ViewIds.voiceSearchHintText);
								Button button = (Button) view
										.findViewById(ViewIds.voiceSearchHintButton);
								text.setText(StringIds2.voiceSearchHintMessage);
								button.setText(StringIds2.voiceSearchSettings);
								button.setOnClickListener(new VoiceSearchClickListener(this));
								this.parent.activity.output
										.showScreen(new ViewAnimation(
												view,
												this.parent.activity.aliceService.inAnimation));
							}
						else
							{
								this.parent.activity.output
										.showNotice(key);
							}
					}
				
				this.parent.activity.inputDoneAction
						.stop();
			}
		
	}
