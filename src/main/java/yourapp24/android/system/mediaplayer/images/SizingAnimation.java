package yourapp24.android.system.mediaplayer.images;

import android.graphics.Matrix;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Scales a gallery item about its centre from startScale to endScale, optionally moving it down by
 * a fraction of its height; after commitAndReset it animates back to normal size while making a
 * full turn.
 */
final class SizingAnimation extends Animation {
    private float lastInterpolation;
    final AnimatedSizingGallery gallery;
    private int pivotX;
    private int pivotY;
    private float startScale = 1.0F;
    private float endScale;
    private float translateY;

    /**
     * The move is the view height times offsetFactor, so a 200 px view with 0.1 ends 20 px lower;
     * the view must already be laid out for the move and pivot to be non-zero.
     */
    public SizingAnimation(AnimatedSizingGallery gallery, View view, float endScale,
            float offsetFactor, int duration) {
        this.gallery = gallery;
        this.endScale = endScale;
        this.translateY = (view.getHeight() * offsetFactor);
        setDuration(duration);
        // Keeps the final transform after the animation ends.
        setFillAfter(true);
        this.pivotX = (view.getWidth() / 2);
        this.pivotY = (view.getHeight() / 2);
    }

    public final void commitAndReset() {
        reset();
        this.translateY = 0.0F;
        // Freezes the scale reached so far, so a run from 1 to 1.5 stopped at 0.4 gives 1.2, and
        // the next run goes from there to 1.0.
        this.startScale += (this.endScale - this.startScale) * this.lastInterpolation;
        this.endScale = 1.0F;
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation transformation) {
        this.lastInterpolation = interpolatedTime;
        float scale = this.startScale + interpolatedTime * (this.endScale - this.startScale);
        Matrix matrix = transformation.getMatrix();
        if (this.translateY != 0.0F)
            matrix.preTranslate(0.0F, interpolatedTime * this.translateY);
        // a full turn is added only while scaling back to normal size
        if (this.endScale == 1.0F)
            matrix.preRotate(interpolatedTime * 360.0F, this.pivotX, this.pivotY);
        // Each call pre-concatenates, so points are scaled first, then rotated, then moved.
        matrix.preScale(scale, scale, this.pivotX, this.pivotY);
    }
}
