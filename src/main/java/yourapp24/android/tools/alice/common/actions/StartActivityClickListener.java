/*
 * Starts the held intent from the owning action's host activity when the view it is attached to is
 * clicked.
 */
package yourapp24.android.tools.alice.common.actions;

import android.content.Intent;
import android.view.View;

final class StartActivityClickListener implements android.view.View.OnClickListener {
	final PersonalInfoAction parent;
	private final Intent intent;

	StartActivityClickListener(PersonalInfoAction action, Intent intentToStart) {
		super();
		parent = action;
		intent = intentToStart;
	}

	@Override
	public final void onClick(View view) {
		parent.host.activity.startActivity(intent);
	}
}
