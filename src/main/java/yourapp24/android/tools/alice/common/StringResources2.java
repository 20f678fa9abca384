package yourapp24.android.tools.alice.common;

import yourapp24.android.tools.alice_lite.R;

/**
 * Resource ids of the app, each the R constant of the resource it names.
 */
public final class StringResources2 {
    public static final int deviceCodeFormat = R.string.device_code_format;
    public static final int languageCode = R.string.language;
    public static final int localeCode = R.string.locale_tag;
    public static final int versionFormat = R.string.version_format;
}
