/*
 * Lets PersonalInfoAction create the card setup before the view exists. The message, the button
 * title id and the target Intent are captured at construction, and onViewReady binds them once the
 * view is inflated.
 */
package yourapp24.android.tools.alice.common.actions;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import yourapp24.android.animation.ViewAnimation;
import yourapp24.android.tools.alice.common.ViewIds;

/**
 * Fills PersonalInfoAction's card with the message and a button that opens the screen where the
 * missing data is entered, then shows it.
 */
final class MessageButtonSetup implements ViewCallback {
	final PersonalInfoAction parent;
	private final String message;
	private final int titleResId;
	private final Intent intent;

	MessageButtonSetup(PersonalInfoAction action, String message, int titleResId, Intent intent) {
		parent = action;
		this.message = message;
		this.titleResId = titleResId;
		this.intent = intent;
	}

	@Override
	public final void onViewReady(View view) {
		TextView textView = (TextView) view
				.findViewById(ViewIds.messageText);
		textView.setText(message);
		Button button = (Button) view
				.findViewById(ViewIds.messageButton);
		// titleResId is resolved only when the view is ready, so it must be a string resource id.
		// getString throws Resources.NotFoundException for an unknown id.
		button.setText(parent.host.activity.getResources().getString(
				titleResId));
		button.setOnClickListener(new StartActivityClickListener(
				parent, intent));
		// The card is shown only after its text and button are set, so it never appears half
		// filled. It enters with the host's inAnimation.
		ViewAnimation viewAnimation = new ViewAnimation(
				view, parent.host.inAnimation);
		parent.host.ui.showScreen(viewAnimation);
	}
}
