/*
 * Handles an alarm request in one of two ways, chosen by the %TYPE% field of the match. When that
 * value is "show", it opens the system alarm list with the SHOW_ALARMS intent and shows a random
 * confirmation. If that throws, it shows the failure string with the caller's lifecycle. Any other
 * request opens an AlarmTypeDatabase and posts a FilterDialogRunnable to the UI thread.
 */
package yourapp24.android.tools.alice.common.actions;

import android.content.Intent;
import yourapp24.aiml.MatchResult;
import yourapp24.aiml.Variable;
import yourapp24.aivc.api.AbstractService;
import yourapp24.aivc.api.ItemRepository;
import yourapp24.aivc.api.Lifecycle;
import yourapp24.android.tools.alice.common.StringIds;
import yourapp24.android.tools.alice.common.storage.AlarmTypeDatabase;

public final class AlarmAction extends BaseAction {
   ItemRepository alarmTypes;
   boolean started = false;
   String label = null;
   String text = null;

   @Override
   public final boolean isLocal() {
      return true;
   }

   @Override
   public final boolean handle(AbstractService service, MatchResult result, boolean isSilent, Lifecycle lifecycle) {
      // Must run first, because it stores the host, the silent flag and the callback, and every
      // later line reads this.host.
      super.handle(service, result, isSilent, lifecycle);
      Variable type = result.fields.findByName("%TYPE%");
      // Because of the null check, a request without %TYPE% goes to the dialog branch instead of
      // throwing.
      if (type != null && type.getValue(true).equals("show")) {
         try {
            Intent intent = new Intent("android.intent.action.SHOW_ALARMS");
            // The listener is registered before the activity is started, so a returning result
            // cannot arrive before the listener exists.
            this.host.activityResults.addListener(new ActivityResultHandler(this));
            this.host.activity.startActivityForResult(intent, 30865);
            String message = this.host.resources.randomResourceString(StringIds.alarmsShown);
            // On success no lifecycle is passed, so the caller's lifecycle is neither handed to
            // the dialog nor stopped here.
            this.showMessage(message, message, (Lifecycle)null);
         } catch (Throwable e) {
            String message = this.host.resources.randomResourceString(StringIds.alarmsFailed);
            this.showMessage(message, message, lifecycle);
         }
      } else {
         this.alarmTypes = new AlarmTypeDatabase(this.host.activity);
         FilterDialogRunnable dialogTask = new FilterDialogRunnable(this);
         this.host.activity.runOnUiThread(dialogTask);
      }

      return true;
   }
}
