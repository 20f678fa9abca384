package yourapp24.android.tools.alice.common.actions;

import android.widget.LinearLayout;

import yourapp24.android.animation.ViewAnimation;

/**
 *         This class deletes
 *         a View from a
 *         LinearLayout and
 *         animates another
 *         LinearLayout out
 *         of visibility if no
 *         other Views are
 *         contained in the first one.
 */
final class ViewRemover implements Runnable {
	/**
	 * Contains the parent object of this object.
	 */
	final DeleteCallback parent;
	/**
	 * Contains the LinearLayout the View is removed from.
	 */
	private final LinearLayout container;
	/**
	 * Contains the View that is removed from the container.
	 */
	private final LinearLayout child;
	/**
	 * References the View that is going to be animated out.
	 */
	private final LinearLayout content;

	/**
	 * Creates a new Runnable which
	 * deletes
	 * and sets up the
	 * animations.
	 * 
	 * @param parent1 Contains the DeleteCallback that created this object.
	 * @param container1 Contains the LinearLayout the View is removed from.
	 * @param child1 Contains the View that is removed from the container.
	 * @param content1 References the View that is going to be animated out.
	 */
	ViewRemover(DeleteCallback parent1, LinearLayout container1, LinearLayout child1, LinearLayout content1) {
		parent = parent1;
		container = container1;
		child = child1;
		content = content1;
	}

	/**
	 * Deletes
	 * and sets up the
	 * animations.
	 */
	@Override
	public final void run() {
		// The child is removed before the count is read, so the check below already excludes it
		// and sees the container empty once its last child goes.
		container.removeView(child);
		if (container.getChildCount() <= 0) { // Animate the content out once the container is empty
			// The content view is animated out, not the container, using the host's shared
			// out-animation.
			ViewAnimation animation = new ViewAnimation(content, parent.owner.owner.owner.owner.host.outAnimation);
			parent.owner.owner.owner.owner.host.ui.removeScreen(animation);
		}
	}
}
