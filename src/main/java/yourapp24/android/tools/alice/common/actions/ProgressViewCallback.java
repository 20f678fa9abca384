/*
 * Fills the inflated battery layout with the current level and picks a message and a bar drawable
 * by level band. It then shows the view with the host's in-animation and shows the message. It
 * runs on the UI thread from LayoutInflateTask, and it passes the owner's stored lifecycle to
 * showMessage.
 */
package yourapp24.android.tools.alice.common.actions;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import yourapp24.android.animation.ViewAnimation;
import yourapp24.android.system.DeviceUtils;
import yourapp24.android.tools.alice.common.NotificationIcons;
import yourapp24.android.tools.alice.common.StringIds;
import yourapp24.android.tools.alice.common.StringResources;
import yourapp24.android.tools.alice.common.ViewIds;

final class ProgressViewCallback implements ViewCallback {
   final ProgressAction owner;

   ProgressViewCallback(ProgressAction owner) {
      this.owner = owner;
   }

   @Override
   public final void onViewReady(View view) {
      // The same level serves as the percentage text and as the bar's progress: 57 gives the
      // batteryLevel string followed by " 57%" and progress 57.
      int level = DeviceUtils.getBatteryLevel(this.owner.host.activity);
      ProgressBar progressBar = (ProgressBar)view.findViewById(ViewIds.batteryProgress);
      TextView levelText = (TextView)view.findViewById(ViewIds.batteryText);
      levelText.setText(this.owner.host.activity.getString(StringResources.batteryLevel) + " " + Integer.toString(level) + "%");
      String message = "";
      // Bands are 100 full, 80 to 99 high, 40 to 79 medium, 21 to 39 low, and 20 or below
      // critical. For example, 35 gets the low message and the batteryLow drawable. Any value
      // above 100 falls into the high band.
      if (level == 100) {
         message = String.format(this.owner.host.resources.randomResourceString(StringIds.batteryFull), new Object[]{level});
         progressBar.setProgressDrawable(this.owner.host.activity.getResources().getDrawable(NotificationIcons.batteryGood));
      } else if (level >= 80) {
         message = String.format(this.owner.host.resources.randomResourceString(StringIds.batteryHigh), new Object[]{level});
         progressBar.setProgressDrawable(this.owner.host.activity.getResources().getDrawable(NotificationIcons.batteryGood));
      } else if (level >= 40) {
         message = String.format(this.owner.host.resources.randomResourceString(StringIds.batteryMedium), new Object[]{level});
         progressBar.setProgressDrawable(this.owner.host.activity.getResources().getDrawable(NotificationIcons.batteryGood));
      } else if (level > 20) {
         message = String.format(this.owner.host.resources.randomResourceString(StringIds.batteryLow), new Object[]{level});
         progressBar.setProgressDrawable(this.owner.host.activity.getResources().getDrawable(NotificationIcons.batteryLow));
      } else if (level <= 20) {
         message = String.format(this.owner.host.resources.randomResourceString(StringIds.batteryCritical), new Object[]{level});
         progressBar.setProgressDrawable(this.owner.host.activity.getResources().getDrawable(NotificationIcons.batteryCritical));
      }

      progressBar.setProgress(level);
      ViewAnimation animation = new ViewAnimation(view, this.owner.host.inAnimation);
      this.owner.host.ui.showScreen(animation);
      // No spoken text is given. showMessage either displays the message or stops the owner's
      // lifecycle.
      this.owner.showMessage(message, (String)null, this.owner.callback);
   }
}
