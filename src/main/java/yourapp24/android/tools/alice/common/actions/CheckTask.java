/*
 * Marks entry i of the shared list as done in the task database of the list command, which it
 * reaches through the click listener's owner. The strike-through is applied only after
 * CheckCallback reports success.
 */
package yourapp24.android.tools.alice.common.actions;

import android.widget.TextView;
import yourapp24.aivc.api.Suggestion;

import java.util.List;

final class CheckTask implements Runnable {
	private final TextView content;
	private final TextView title;
	private final int i;
	private final List<Suggestion> tasks;
	final CheckClickListener owner;

	CheckTask(final CheckClickListener owner, final List<Suggestion> tasks,
			final int i, final TextView title, final TextView content) {
		this.owner = owner;
		this.tasks = tasks;
		this.i = i;
		this.title = title;
		this.content = content;
	}

	@Override
	public final void run() {
		this.owner.owner.taskList.setTaskDone(this.tasks.get(this.i),
				true, new CheckCallback(this, this.title, this.content));
	}
}
