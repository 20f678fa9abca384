/*
 * Paints a round clock face with twelve marks and three hands. setTime stores the time and calls
 * invalidate, and onDraw then draws every part through hand, resetting the shared Paint's colour
 * and width before each part.
 */
package yourapp24.android.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The clock card's dial (ViewIds.analogClock): twelve marks and the hour, minute and second
 * hands of the time that setTime gives.
 */
public class AnalogClockView extends View {
	private int second;
	private int minute;
	private int hour;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public AnalogClockView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
	}

	/** The month is zero-based, as Calendar.MONTH; the date does not show on the dial. */
	public void setTime(int second, int minute, int hourOfDay, int dayOfMonth, int month, int year) {
		this.second = second;
		this.minute = minute;
		this.hour = hourOfDay;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		// The height is at most 160dp or the width, whichever is smaller, so on a wide screen the
		// view stays 160dp tall.
		int size = (int) (160 * getResources().getDisplayMetrics().density);
		setMeasuredDimension(width, resolveSize(Math.min(width, size), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		float r = Math.min(cx, cy) * 0.9f;
		paint.setColor(Color.DKGRAY);
		paint.setStrokeWidth(r / 30);
		canvas.drawCircle(cx, cy, r, paint);
		for (int i = 0; i < 12; i++) {
			// Each mark runs from 85% of the radius out to the rim, at i/12 of a turn.
			hand(canvas, cx, cy, i / 12f, r * 0.85f, r);
		}
		paint.setStrokeWidth(r / 12);
		// The hour hand moves between hours too: at 15:30 it stands at (3 + 30/60) / 12 = 0.2917
		// of a turn, halfway from three to four.
		hand(canvas, cx, cy, (hour % 12 + minute / 60f) / 12f, 0, r * 0.5f);
		paint.setStrokeWidth(r / 20);
		hand(canvas, cx, cy, (minute + second / 60f) / 60f, 0, r * 0.75f);
		paint.setColor(Color.RED);
		paint.setStrokeWidth(r / 60);
		hand(canvas, cx, cy, second / 60f, 0, r * 0.85f);
	}

	/** A line along the direction of the given part of a turn (0 = twelve o'clock). */
	private void hand(Canvas canvas, float cx, float cy, float turn, float from, float to) {
		double angle = turn * 2 * Math.PI;
		float sin = (float) Math.sin(angle);
		// Screen y grows downward, so y uses minus cosine. Turn 0 points up, and turn 0.25 gives
		// sin 1 and cos 0, which points right at three o'clock.
		float cos = (float) -Math.cos(angle);
		canvas.drawLine(cx + sin * from, cy + cos * from, cx + sin * to, cy + cos * to, paint);
	}
}
