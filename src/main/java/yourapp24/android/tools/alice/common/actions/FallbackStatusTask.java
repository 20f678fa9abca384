/*
 * Reports the clipboard text as both the spoken and the displayed message. It uses the
 * clipboardEmpty string instead when the clipboard yields null or an empty string.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.android.system.ClipboardHelper;
import yourapp24.android.tools.alice.common.StringIds2;

/** Zeigt den Text der Zwischenablage oder einen Ersatztext an. */
final class FallbackStatusTask implements Runnable {
	final SystemInfoCommand owner;

	FallbackStatusTask(final SystemInfoCommand owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		String statusText = ClipboardHelper
		.getClipboardText(this.owner.host.activity);
		// The null test comes first, so equals is never called on null.
		if (statusText == null || statusText.equals("")) {
			statusText = this.owner.host.activity
			.getResources()
			.getString(
					StringIds2.clipboardEmpty);
		}
		this.owner
		.showMessage(
				statusText,
				statusText,
				this.owner.callback);
	}
}
