package yourapp24.android.tools.alice.common;

import yourapp24.android.tools.alice_lite.R;

public final class FirstResourceIds {
    /**
     * Fixed resource id constants. Values must stay in step with the resources they name.
     */
    public static final int firstId = 2131623936;
    public static final int secondId = 2131623937;
    public static final int commandsManagerMenu = R.menu.commands_manager_menu;
}
