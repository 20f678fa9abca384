/*
 * Gives code in other packages named access to string resource ids generated in the alice_lite R
 * class; each field holds the same int as its R.string counterpart.
 */
package yourapp24.resources;

import yourapp24.android.tools.alice_lite.R;

/**
 * Resource ids of the app, each the R constant of the resource it names.
 */
public final class StringResources {
    /**
     * The values are ids, not text; resolve them through a Context or Resources.
     */
    public static final int alreadyLoggedIn = R.string.already_logged_in;
    public static final int authTokenError = R.string.auth_token_error;
    public static final int defaultImagesPath = R.string.default_images_path;
    public static final int imageLoadError = R.string.image_load_error;
    public static final int imageSaveError = R.string.image_save_error;
    public static final int imageSaved = R.string.image_saved;
    public static final int loginDialogTitle = R.string.login_dialog_title;
    public static final int loginFailed = R.string.login_failed;
    public static final int loginSuccess = R.string.login_success;
}
