/*
 * Shows the battery level. handle stores the request context and inflates the batteryView layout
 * on the UI thread with a null group, and ProgressViewCallback then fills the view and shows it.
 */
package yourapp24.android.tools.alice.common.actions;

import android.view.ViewGroup;
import yourapp24.aivc.api.AbstractService;
import yourapp24.aivc.api.Lifecycle;
import yourapp24.aiml.MatchResult;
import yourapp24.android.tools.alice.common.LayoutIds;

public final class ProgressAction extends BaseAction {
   @Override
   public final boolean isLocal() {
      return true;
   }

   @Override
   public final boolean handle(AbstractService service, MatchResult result, boolean isSilent, Lifecycle lifecycle) {
      super.handle(service, result, isSilent, lifecycle);
      this.inflateLayout(LayoutIds.batteryView, (ViewGroup)null, new ProgressViewCallback(this));
      return true;
   }
}
