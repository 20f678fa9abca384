package yourapp24.android.tools.alice.common;

import yourapp24.android.tools.alice_lite.R;

public final class ThirdResourceIds {
    /**
     * Fixed resource id constant. The value must stay in step with the resource it names.
     */
    public static final int firstId = 2131165212;
    public static final int dialogTheme = R.style.DialogTheme;
}
