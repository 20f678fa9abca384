/*
 * Collects color resource ids from the generated R class under shorter field names, so renaming a
 * resource needs a change only here. Each value follows the build's R constants.
 */
package yourapp24.android.tools.alice.common;

import yourapp24.android.tools.alice_lite.R;

/**
 * Resource ids of the app, each the R constant of the resource it names.
 */
public final class ColorIds {
    public static final int button_text = R.color.button_text;
    public static final int castText = R.color.cast_text;
    public static final int dialogBackground = R.color.dialog_background;
    public static final int divider = R.color.divider;
    public static final int stockFall = R.color.stock_fall;
    public static final int stockRise = R.color.stock_rise;
}
