package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import kankan.wheel.widget.a.c;

/**
 * Stand-in for the android-wheel library's WheelView (obfuscated method names); it is not that
 * library. A column that draws the current item of its numeric adapter large, with the items
 * above and below it faded.
 */
public class WheelView extends View {
	private c adapter;
	private int current;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(18 * context.getResources().getDisplayMetrics().density);
	}

	/** Sets the adapter. */
	public void a(c adapter) {
		this.adapter = adapter;
		a(current);
	}

	/** Draws the wheel anew. */
	public void a() {
		invalidate();
	}

	/** The current item; out of range is clamped. */
	public void a(int index) {
		int last = adapter == null ? 0 : adapter.getItemsCount() - 1;
		// The index is clamped: −3 gives 0, 120 on 100 items gives 99, and with no adapter any
		// index gives 0. The library instead keeps the current item, or wraps the index on a
		// cyclic wheel.
		current = Math.max(0, Math.min(index, last));
		invalidate();
	}

	/** The current item; the flag (animated) does not change what is shown. */
	public void a(int index, boolean animated) {
		a(index);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = (int) (paint.getTextSize() * 4);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null) return;
		float x = getWidth() / 2f;
		float line = paint.getTextSize() * 1.3f;
		float middle = getHeight() / 2f + paint.getTextSize() / 3;
		// Only three rows are drawn and touch does nothing, whereas the library's wheel shows more
		// rows and scrolls when dragged.
		for (int i = current - 1; i <= current + 1; i++) {
			if (i < 0 || i >= adapter.getItemsCount()) continue;
			paint.setColor(i == current ? (isEnabled() ? Color.BLACK : Color.GRAY) : Color.LTGRAY);
			canvas.drawText(adapter.getItemText(i), x, middle + (i - current) * line, paint);
		}
	}
}
