package yourapp24.android.tools.alice.common;

public final class SecondResourceIds {
    /**
     * Fixed resource id constants. Values must stay in step with the resources they name.
     */
    public static final int firstId = 2131099648;
    public static final int secondId = 2131099649;
    public static final int thirdId = 2131099650;
}
