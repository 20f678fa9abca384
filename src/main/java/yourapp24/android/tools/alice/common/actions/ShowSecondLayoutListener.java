/*
 * Handles the location radio: when it becomes checked, it hides the first layout with GONE, shows
 * the second and asks the UI controller to scroll down. EventFormBuilder passes the time layout
 * first and the location layout second, so this reveals the location fields. Unchecking changes
 * nothing.
 */
package yourapp24.android.tools.alice.common.actions;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import yourapp24.android.animation.ViewAnimation;
import yourapp24.b.d.ui.UiController;

final class ShowSecondLayoutListener implements CompoundButton.OnCheckedChangeListener {
    final EventFormBuilder owner;
    private final LinearLayout firstLayout;
    private final LinearLayout secondLayout;
    private final View view;

    ShowSecondLayoutListener(EventFormBuilder eventFormBuilder, LinearLayout linearLayout, LinearLayout linearLayout2, View view) {
        this.owner = eventFormBuilder;
        this.firstLayout = linearLayout;
        this.secondLayout = linearLayout2;
        this.view = view;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        if (z) {
            this.firstLayout.setVisibility(View.GONE);
            this.secondLayout.setVisibility(View.VISIBLE);
            UiController uiController = this.owner.handler.owner.host.ui;
            // the animation is built but not handed to the controller
            new ViewAnimation(this.view, null);
            uiController.scrollDown();
        }
    }
}
