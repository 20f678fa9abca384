/*
 * Adds the strike-through paint flag to a task's title and notes views to mark the task finished.
 * CheckCallback posts it to the UI thread after the database confirms the change.
 */
package yourapp24.android.tools.alice.common.actions;

import android.graphics.Paint;
import android.widget.TextView;

final class ApplyStrikeTask implements Runnable {
	private final TextView content;
	private final TextView title;
	final CheckCallback owner;

	ApplyStrikeTask(final CheckCallback owner, final TextView title,
			final TextView content) {
		this.owner = owner;
		this.title = title;
		this.content = content;
	}

	@Override
	public final void run() {
		this.title.setPaintFlags(this.title.getPaintFlags()
				| Paint.STRIKE_THRU_TEXT_FLAG);
		this.content.setPaintFlags(this.content.getPaintFlags()
				| Paint.STRIKE_THRU_TEXT_FLAG);
	}
}
