/*
 * Applies a download result to the card view. A decoded bitmap goes into sourceImage, while a
 * missing one sets sourceImageContainer to GONE so no empty image box takes up space. Both lookups
 * are null-checked, so a layout without those ids is left unchanged.
 */
package yourapp24.android.tools.alice.common.actions;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import yourapp24.android.tools.alice.common.ViewIds;

final class ImageUpdater
        implements Runnable {
    final ImageLoadTask owner;

    ImageUpdater(ImageLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (this.owner.bitmap != null) {
            ImageView imageView = (ImageView)this.owner.view.findViewById(ViewIds.sourceImage);
            if (imageView != null) {
                imageView.setImageBitmap(this.owner.bitmap);
            }
        } else {
            RelativeLayout layout = (RelativeLayout)this.owner.view.findViewById(ViewIds.sourceImageContainer);
            if (layout != null) {
                layout.setVisibility(View.GONE);
            }
        }
    }
}
