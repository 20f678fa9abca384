/*
 * Handles the show-more click for Pager: it hides the layout's last two children and makes the
 * children from index 1 up to the third-from-last visible, leaving currentPage unchanged.
 */
package yourapp24.android.tools.alice.common.input;

import android.view.View;

final class PagerClickListener implements View.OnClickListener {
    final Pager pager;

    PagerClickListener(Pager pager) {
        this.pager = pager;
    }

    @Override
    public final void onClick(View v) {
        if (this.pager.layout != null) {
            int i;
            int childCount = this.pager.layout.getChildCount();
            this.pager.layout.getChildAt(childCount - 2).setVisibility(View.GONE);
            this.pager.layout.getChildAt(childCount - 1).setVisibility(View.GONE);
            // With 8 children this shows indexes 1 to 5; index 0 is not touched.
            for (i = 1; i < childCount - 2; i++) {
                this.pager.layout.getChildAt(i).setVisibility(View.VISIBLE);
            }
        }
    }
}
