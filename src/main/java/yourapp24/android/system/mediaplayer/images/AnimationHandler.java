/*
 * Starts a SizingAnimation on an ImageView when a message with what 1 arrives, reading scale,
 * vertical offset and duration from the gallery's fields at that moment.
 */
package yourapp24.android.system.mediaplayer.images;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

final class AnimationHandler extends Handler {
    final AnimatedSizingGallery gallery;

    AnimationHandler(AnimatedSizingGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public final void dispatchMessage(Message message) {
        if (message.what == 1) {
            // The message's obj must be the ImageView to animate.
            ImageView imageView = (ImageView) message.obj;
            imageView.startAnimation(new SizingAnimation(gallery, imageView, gallery.selectedScale,
                    gallery.verticalOffset, gallery.animationDuration));
        }
    }
}
