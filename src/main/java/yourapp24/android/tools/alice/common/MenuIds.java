/*
 * Holds two menu ids as literal ints, unlike the R references used by the other id classes.
 */
package yourapp24.android.tools.alice.common;

public final class MenuIds {
    /**
     * Fixed resource id constants. Values must stay in step with the resources they name.
     */
    public static final int mainMenu = 2131623936;
    public static final int commandsManagerMenu = 2131623937;
}
