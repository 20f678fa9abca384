/*
 * Holds three raw resource ids as literal numbers, not R references, so nothing updates them when
 * the resource table is rebuilt.
 */
package yourapp24.android.tools.alice.common;

public final class RawIds {
    /**
     * Fixed resource id constants. Values must stay in step with the resources they name.
     */
    public static final int countdown = 2131099648;
    public static final int speechEnd = 2131099649;
    public static final int speechStart = 2131099650;
}
