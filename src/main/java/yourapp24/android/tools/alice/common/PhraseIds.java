/*
 * Gives string resource ids for spoken and shown phrases names in one place: asking for and
 * reading back text, Facebook post outcomes, lotto messages and the not-connected notice. Callers
 * use these fields instead of reading R directly.
 */
package yourapp24.android.tools.alice.common;

import yourapp24.android.tools.alice_lite.R;

/**
 * Resource ids of the app, each the R constant of the resource it names.
 */
public final class PhraseIds {
    public static final int askForText = R.string.ask_for_text;
    public static final int facebookPostCancelled = R.string.facebook_post_cancelled;
    public static final int facebookPostFailed = R.string.facebook_post_failed;
    public static final int facebookPosted = R.string.facebook_posted;
    public static final int lottoGenerated = R.string.lotto_generated;
    public static final int lottoResults = R.string.lotto_results;
    public static final int lottoUnavailable = R.string.lotto_unavailable;
    public static final int notConnected = R.string.not_connected;
    public static final int readBackText = R.string.read_back_text;
}
