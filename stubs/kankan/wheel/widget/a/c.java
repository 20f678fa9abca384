package kankan.wheel.widget.a;

import android.content.Context;

/**
 * Stand-in for the android-wheel library's numeric adapter (obfuscated as kankan.wheel.widget.a.c);
 * it is not that library. Items are the numbers 0..max, each written with the given format.
 */
public class c {
	final int max;
	final String format;

	/** 0..99, plain numbers. */
	public c(Context context) {
		this(context, 99, null);
	}

	public c(Context context, int max, String format) {
		this.max = max;
		this.format = format;
	}

	public int getItemsCount() {
		return max + 1;
	}

	public String getItemText(int index) {
		// Any index is formatted, even one outside 0..max, for which the library's adapter gives
		// null.
		return format != null ? String.format(format, index) : Integer.toString(index);
	}
}
