/*
 * Gesture callbacks for CommandsManagerActivity in which only onFling has an effect: a fling that
 * ends more than 50 pixels above where it started opens the options menu. Every other callback
 * returns false or does nothing.
 */
package yourapp24.android.tools.alice.common.commands;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class ManagerGestureListener implements GestureDetector.OnGestureListener
{

	final CommandsManagerActivity activity;

	ManagerGestureListener(final CommandsManagerActivity activity)
	{
		this.activity = activity;
	}

	public final boolean onDown(final MotionEvent event)
	{
		return false;
	}

	/*
	 * an upward swipe opens the options menu
	 */
	public final boolean onFling(final MotionEvent event,
			final MotionEvent event1,
			final float v0,
			final float v)
	{
		// If either event is null, the method returns false before any coordinate is read.
		if (event == null || event1 == null)
		{
			return false;
		}

		// Example: a fling from y=400 to y=320 gives 80, which is more than 50, so the menu opens
		// and the fling is reported as handled. A fling from 400 to 360 gives only 40 and falls
		// through.
		if (event.getY() - event1.getY() > 50)
		{
			activity.openOptionsMenu();
			return true;
		}
		if (event1.getY() - event.getY() > 50)
		{
			// no action
		}
		if (event.getX() - event1.getX() > 50)
		{
			// no action
		}
		if (event1.getX() - event.getX() > 50)
		{
			// no action
		}
		// Downward, sideways and short flings all end here unhandled.
		return false;
	}

	public final void onLongPress(final MotionEvent event)
	{
	}

	public final boolean onScroll(final MotionEvent event,
			final MotionEvent event1,
			final float v0,
			final float v1)
	{
		return false;
	}

	public final void onShowPress(final MotionEvent event)
	{
	}

	public final boolean onSingleTapUp(final MotionEvent event)
	{
		return false;
	}
}
