/*
 * Maps drawable resources from the generated R class to fields: the speaker on and off images and
 * the background and button of two templates. Each value follows R on every build.
 */
package yourapp24.android.tools.alice.common;

import yourapp24.android.tools.alice_lite.R;

/**
 * Resource ids of the app, each the R constant of the resource it names.
 */
public final class DrawableIds {
    public static final int speakerOff = R.drawable.speaker_off;
    public static final int speakerOn = R.drawable.speaker_on;
    public static final int template1Background = R.drawable.template1_background;
    public static final int template1Button = R.drawable.template1_button;
    public static final int template2Background = R.drawable.template2_background;
    public static final int template2Button = R.drawable.template2_button;
}
