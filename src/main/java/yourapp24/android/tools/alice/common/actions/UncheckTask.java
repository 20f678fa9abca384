/*
 * Marks entry i of the shared list as not done in the task database of the list command, which it
 * reaches through the click listener's owner. UncheckCallback clears the strike-through only after
 * the database reports success.
 */
package yourapp24.android.tools.alice.common.actions;

import android.widget.TextView;
import yourapp24.aivc.api.Suggestion;

import java.util.List;

final class UncheckTask implements Runnable {
	private final TextView content;
	private final TextView title;
	private final int i;
	private final List<Suggestion> tasks;
	final CheckClickListener owner;

	UncheckTask(final CheckClickListener owner, final List<Suggestion> tasks,
			final int i, final TextView title, final TextView content) {
		this.owner = owner;
		this.tasks = tasks;
		this.i = i;
		this.title = title;
		this.content = content;
	}

	@Override
	public final void run() {
		// Aufgabe aktivieren -> Aufgabe ohne Strich
		this.owner.owner.taskList.setTaskDone(this.tasks.get(this.i),
				false, new UncheckCallback(this, this.title, this.content));
	}
}
