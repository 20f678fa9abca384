/*
 * Gathers general string ids for account and command titles, edit and delete labels, load and save
 * outcomes, geocoding, sign-in state and waiting notices.
 */
package yourapp24.android.tools.alice.common;

import yourapp24.android.tools.alice_lite.R;

/**
 * Resource ids of the app, each the R constant of the resource it names.
 */
public final class Strings {
    /**
     * Field names copy the snake_case resource names exactly, unlike the camelCase holders
     * alongside. Searching for a resource name therefore finds its field too.
     */
    public static final int account_title = R.string.account_title;
    public static final int birth_date_in_future = R.string.birth_date_in_future;
    public static final int cancel = R.string.cancel;
    public static final int command_title = R.string.command_title;
    public static final int default_name = R.string.default_name;
    public static final int delete = R.string.delete;
    public static final int edit = R.string.edit;
    public static final int geocoder_config = R.string.geocoder_config;
    public static final int geocoding_failed = R.string.geocoding_failed;
    public static final int load_failed = R.string.load_failed;
    public static final int load_succeeded = R.string.load_succeeded;
    public static final int name_not_recognized = R.string.name_not_recognized;
    public static final int not_signed_in = R.string.not_signed_in;
    public static final int please_wait = R.string.please_wait;
    public static final int save_failed = R.string.save_failed;
    public static final int save_succeeded = R.string.save_succeeded;
    public static final int url_title = R.string.url_title;
}
