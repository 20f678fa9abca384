/*
 * Dialog button handler that downloads a command file, saves it and registers the command. It
 * posts to the message's content URL and writes a non-empty answer to the target file. If the
 * service is running, it then reads the named definition, writes the command text into it and
 * reloads the service's commands. A toast reports the result and the dialog is closed.
 */
package yourapp24.android.tools.alice.common;

import android.content.DialogInterface;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

import yourapp24.aivc.api.PushMessage;
import yourapp24.aiml.CommandXmlLoader;
import yourapp24.android.tools.alice.common.commands.CommandsManagerActivity;
import yourapp24.network.HttpHelper;

final class SaveCommandClickListener implements DialogInterface.OnClickListener
	{
		
		final AliceCommonActivity activity;
		private final PushMessage   message;
		private final File          file;
		private final String        commandName;
		private final String        commandText;
		
		SaveCommandClickListener(final AliceCommonActivity activity,
				final PushMessage message, final File file,
				final String commandName, final String commandText)
			{
				this.activity = activity;
				this.message = message;
				this.file = file;
				this.commandName = commandName;
				this.commandText = commandText;
			}
		
		@Override
		public final void onClick(final DialogInterface dialog, final int which)
			{
				// The failure text is the default, and only the full success path replaces it. Any
				// thrown error, empty answer, missing service, missing definition or failed write
				// ends in the failure toast.
				String text = this.activity
						.getString(StringIds2.commandSaveFailed);
				
				try
					{
						final String t = HttpHelper
								.postText(this.message.contentUrl, null,
										(String) null, (String) null,
										1000);
						if (t != null && !t.equals(""))
							{
								FileOutputStream out = new FileOutputStream(
										this.file);
								// getBytes() uses the platform default charset. The file stays
								// written even when a later step fails and the failure toast is
								// shown.
								out.write(t.getBytes());
								out.close();
								if (this.activity.aliceService != null)
									{
										final CommandXmlLoader definition = CommandsManagerActivity
												.readDefinition(this.activity.activity,
														this.commandName);
										if (definition != null)
											{
												final boolean success = CommandsManagerActivity
														.writeDefinition(
																this.commandText,
																definition);
												if (success)
													{
														this.activity.aliceService.reloadCommands();
														text = this.activity
																.getString(StringIds2.commandSaved);
													}
											}
									}
							}
					}
				catch (Throwable ignored)
					{
						;
					}
				
				Toast.makeText(this.activity.activity, text, Toast.LENGTH_SHORT).show();
				if (dialog != null)
					{
						dialog.dismiss();
					}
				
			}
		
	}
