/*
 * Exposes string resource ids from the generated R class of the alice_lite package under the field
 * names other code uses.
 */
package yourapp24.android.tools.alice.common;

import yourapp24.android.tools.alice_lite.R;

/**
 * Resource ids of the app, each the R constant of the resource it names.
 */
public final class AndroidStringIds {
    public static final int alarmToast = R.string.alarm_toast;
    public static final int close = R.string.close;
}
