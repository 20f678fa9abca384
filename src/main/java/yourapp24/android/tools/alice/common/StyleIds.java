/*
 * Holds the one style id that TaskDeleteClickListener wraps around the activity on platform levels
 * below 14.
 */
package yourapp24.android.tools.alice.common;

public final class StyleIds {
    /**
     * Fixed resource id constant. The value must stay in step with the resource it names.
     */
    public static final int dialogTheme = 2131165212;
}
