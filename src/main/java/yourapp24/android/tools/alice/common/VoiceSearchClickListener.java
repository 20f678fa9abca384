/*
 * Opens the voice search settings of the Google search app from the hint screen built by
 * ChoiceListener. It tries two settings activity class names in turn.
 */
package yourapp24.android.tools.alice.common;

import android.content.Intent;
import android.view.View;

import yourapp24.android.system.speech.SystemSpeechRecognizer;

final class VoiceSearchClickListener implements View.OnClickListener
	{
		
		final ChoiceListener parent;
		
		VoiceSearchClickListener(final ChoiceListener listener)
			{
				this.parent = listener;
			}
		
		@Override
		public final void onClick(final View v)
			{
				
				try
					{
						final Intent intent = new Intent("android.intent.action.VIEW");
						intent.setClassName(
								SystemSpeechRecognizer.googleSearchPackage,
								"com.google.android.voicesearch.VoiceSearchPreferences");
						this.parent.parent.activity.startActivity(intent);
					}
				catch (Throwable e)
					{
						
						// The second name is tried only when starting the first one fails. If it
						// fails too, the first failure, not the second, is printed.
						try
							{
								final Intent intent = new Intent(
										"android.intent.action.VIEW");
								intent.setClassName(
										SystemSpeechRecognizer.googleSearchPackage,
										"com.google.android.apps.gsa.velvet.ui.settings.VoiceSearchPreferences");
								this.parent.parent.activity
										.startActivity(intent);
							}
						catch (Throwable ignored)
							{
								System.out.println(e);
							}
						
					}
				
			}
		
	}
