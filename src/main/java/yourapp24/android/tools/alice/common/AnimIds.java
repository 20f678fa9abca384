/*
 * Gathers the ids of the animation resources in one class, so callers use these fields instead of
 * R. Each value comes from the generated R class and therefore follows the resource on every
 * build.
 */
package yourapp24.android.tools.alice.common;

import yourapp24.android.tools.alice_lite.R;

/**
 * Resource ids of the app, each the R constant of the resource it names.
 */
public final class AnimIds {
    public static final int fadeOutAnim = R.anim.fade_out_anim;
    public static final int inAnim = R.anim.in_anim;
    public static final int leftAnim = R.anim.left_anim;
    public static final int outAnim = R.anim.out_anim;
    public static final int rightAnim = R.anim.right_anim;
}
