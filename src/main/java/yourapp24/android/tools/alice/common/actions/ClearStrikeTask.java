/*
 * Removes the strike-through paint flag from a task's title and notes views after UncheckCallback
 * reports the task reopened.
 */
package yourapp24.android.tools.alice.common.actions;

import android.graphics.Paint;
import android.widget.TextView;

final class ClearStrikeTask implements Runnable {
	private final TextView content;
	private final TextView title;
	final UncheckCallback owner;

	ClearStrikeTask(final UncheckCallback owner, final TextView title,
			final TextView content) {
		this.owner = owner;
		this.title = title;
		this.content = content;
	}

	@Override
	public final void run() {
		// ANDing with the inverted flag clears only strike-through and keeps the other paint
		// flags.
		this.title.setPaintFlags(this.title.getPaintFlags()
				& ~Paint.STRIKE_THRU_TEXT_FLAG);
		this.content.setPaintFlags(this.content.getPaintFlags()
				& ~Paint.STRIKE_THRU_TEXT_FLAG);
	}
}
