/*
 * Pairs one View with one Animation in two public mutable fields; the no-argument constructor
 * leaves both null so a caller can fill them in later.
 */
package yourapp24.android.animation;

import android.view.View;
import android.view.animation.Animation;

import yourapp24.b.marker.MarkerInterface;

public final class ViewAnimation implements MarkerInterface {
	public View view;
	public Animation animation;

	public ViewAnimation() {
	}

	public ViewAnimation(final View view, final Animation animation) {
		this.view = view;
		this.animation = animation;
	}

	@Override
	public final void finalize() {
	}
}
