/*
 * Receives the result of marking a task done. On success it posts ApplyStrikeTask to the UI thread
 * to strike the row's text. On error the message is shown unchanged through the host UI.
 */
package yourapp24.android.tools.alice.common.actions;

import android.widget.TextView;
import yourapp24.aivc.api.ResultListener;

final class CheckCallback implements ResultListener {
	private final TextView content;
	private final TextView title;
	final CheckTask owner;

	CheckCallback(final CheckTask owner, final TextView title,
			final TextView content) {
		this.owner = owner;
		this.title = title;
		this.content = content;
	}

	@Override
	public final void onDone() {
		// Im UI-Thread ausführen
		this.owner.owner.owner.host.activity
		.runOnUiThread(new ApplyStrikeTask(this, this.title, this.content));
	}

	@Override
	public final void onError(final String message) {
		this.owner.owner.owner.host.ui.showMessage(message);
	}
}
