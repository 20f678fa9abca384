/*
 * Handles route requests. handle starts a new thread running LocationTask, which drives a
 * LocationHandler to find the destination and origin. showFormatted fills the routeRequest
 * template with both places and passes the text on through sendText.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.aivc.api.AbstractService;
import yourapp24.aivc.api.Lifecycle;
import yourapp24.aiml.MatchResult;
import yourapp24.android.tools.alice.common.StringIds;

public final class LocationAction extends BaseAction {
   public final void showFormatted(String origin, String destination) {
      String text = String.format(this.host.resources.randomResourceString(StringIds.routeRequest), new Object[]{origin, destination});
      this.sendText(text);
   }

   @Override
   public final boolean isLocal() {
      // Returns false, unlike the alarm, calculator and battery actions in this package.
      return false;
   }

   @Override
   public final boolean handle(AbstractService service, MatchResult result, boolean isSilent, Lifecycle lifecycle) {
      super.handle(service, result, isSilent, lifecycle);
      LocationTask task = new LocationTask(this, result);
      (new Thread(task)).start();
      return true;
   }
}
