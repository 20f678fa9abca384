/*
 * Builds the parts of a paged list inside a LinearLayout: a show-more button whose click reveals
 * hidden children, 1-pixel-high divider-coloured layouts, and updatePageVisibility, which hides
 * children beyond the current page. The caller assigns layout; while it is null, the button and
 * updatePageVisibility do nothing. currentPage starts at 1.
 */
package yourapp24.android.tools.alice.common.input;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import yourapp24.android.tools.alice.common.ColorIds;
import yourapp24.android.tools.alice.common.NotificationIcons;
import yourapp24.android.tools.alice.common.StringIds2;

public final class Pager {
    public Context context;
    public int pageCount;
    public int currentPage;
    public LinearLayout layout;

    public Pager(Context context, int pageCount) {
        this.currentPage = 1;
        this.context = context;
        this.pageCount = pageCount;
    }

    public final Button createButton() {
        Button button = new Button(this.context);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with the height of its content.
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(-1, -2);
        button.setLayoutParams(buttonParams);
        button.setText(this.context.getResources().getString(StringIds2.show_more));
        button.setTextSize(16.0f);
        // setBackground exists only from API 16 on, so older versions use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < 16) {
            button.setBackgroundDrawable(this.context.getResources().getDrawable(NotificationIcons.button_background));
        } else {
            button.setBackground(this.context.getResources().getDrawable(NotificationIcons.button_background));
        }
        button.setTextColor(this.context.getResources().getColor(ColorIds.button_text));
        button.setTypeface(Typeface.SANS_SERIF);
        button.setOnClickListener(new PagerClickListener(this));
        return button;
    }

    public final LinearLayout createPageLayout() {
        // Full width, 1 pixel high, with 10-pixel margins.
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(-1, 1);
        layout.setMargins(10, 10, 10, 10);
        LinearLayout pageLayout = new LinearLayout(this.context);
        pageLayout.setLayoutParams(layout);
        pageLayout.setOrientation(LinearLayout.VERTICAL);
        pageLayout.setBackgroundColor(this.context.getResources().getColor(ColorIds.divider));
        return pageLayout;
    }

    // Hides the children past the current page, and the last two children once no further page is left
    public final void updatePageVisibility() {
        int i;
        if (this.layout != null) {
            int childCount = this.layout.getChildCount();
            if (this.currentPage < this.pageCount) {
                // With pageCount 3, currentPage 1 and 8 children, indexes 2 to 6 are hidden and
                // index 7, the last, is left as it is.
                for (i = this.currentPage * 2; i < childCount - 1; i++) {
                    View childAt = this.layout.getChildAt(i);
                    if (childAt != null) {
                        childAt.setVisibility(View.GONE);
                    }
                }
            }
            // For 8 children this hides indexes 6 and 7; getChildAt returns null out of range, so
            // the null checks cover layouts with fewer than two children.
            if (this.currentPage == this.pageCount || this.currentPage > this.pageCount) {
                if (this.layout.getChildAt(childCount - 2) != null) {
                    this.layout.getChildAt(childCount - 2).setVisibility(View.GONE);
                }
                if (this.layout.getChildAt(childCount - 1) != null) {
                    this.layout.getChildAt(childCount - 1).setVisibility(View.GONE);
                }
            }
        }
    }
}
