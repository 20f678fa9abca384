/*
 * Holds the two string ids for the help screen, its title and the note label, both taken from R.
 */
package yourapp24.android.tools.alice.common;

import yourapp24.android.tools.alice_lite.R;

/**
 * Resource ids of the app, each the R constant of the resource it names.
 */
public final class TextIds {
    public static final int help_note_label = R.string.help_note_label;
    public static final int help_title = R.string.help_title;
}
