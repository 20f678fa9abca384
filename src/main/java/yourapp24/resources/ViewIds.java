/*
 * Exposes the alice_lite package's generated R.id values under plain names, for findViewById and
 * similar lookups from code in other packages.
 */
package yourapp24.resources;

import yourapp24.android.tools.alice_lite.R;

/**
 * Resource ids of the app, each the R constant of the resource it names.
 */
public final class ViewIds {
    public static final int imageView = R.id.image_view;
    public static final int loginWebView = R.id.login_web_view;
    public static final int messageText = R.id.message_text;
    public static final int navigationLayout = R.id.navigation_layout;
    public static final int saveItem = R.id.save_item;
    public static final int shareItem = R.id.share_item;
}
