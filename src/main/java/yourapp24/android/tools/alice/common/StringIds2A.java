package yourapp24.android.tools.alice.common;

import yourapp24.android.tools.alice_lite.R;

/**
 * Resource ids of the app, each the R constant of the resource it names.
 */
public final class StringIds2A {
    public static final int searchUrl = R.string.search_url;
}
