/*
 * Base for action handlers. handle() stores the service as an ActivityContext host, along with the
 * silent flag, the lifecycle and the match, and the helper methods then read those fields.
 * Subclasses call super.handle first, because inflateLayout, sendText, showMessage and openImages
 * all go through host.
 */
package yourapp24.android.tools.alice.common.actions;

import android.content.Intent;
import android.view.ViewGroup;
import yourapp24.aivc.api.AbstractService;
import yourapp24.aivc.api.Lifecycle;
import yourapp24.aiml.MatchResult;
import yourapp24.android.system.mediaplayer.MediaList;
import yourapp24.android.system.mediaplayer.images.ImageActivity;
import yourapp24.android.tools.alice.common.storage.ActivityContext;
import yourapp24.b.d.action.ActionHandler;

public abstract class BaseAction implements ActionHandler {
   public MatchResult request;
   public boolean silent;
   public ActivityContext host;
   public Lifecycle callback;

   @Override
   public String getSentence(AbstractService service) {
      return "";
   }

   /**
    * Does nothing while host is null, that is before handle(). Otherwise inflation and the
    * callback run later on the UI thread, not before this returns.
    */
   protected final void inflateLayout(int layoutId, ViewGroup group, ViewCallback viewCallback) {
      if (this.host != null) {
         this.host.activity.runOnUiThread(new LayoutInflateTask(this, layoutId, group, viewCallback));
      }

   }

   /**
    * Wraps text in a fresh MatchResult and forwards it to the handler registered under
    * ZUSTAND_SEND_TO_SERVER, reusing this action's silent flag and lifecycle. If no such handler
    * exists, the lifecycle is started directly.
    */
   public final void sendText(String text) {
      MatchResult result = new MatchResult();
      result.input = text;
      ActionHandler handler = (ActionHandler)this.host.handlers.get("ZUSTAND_SEND_TO_SERVER");
      if (handler != null) {
         handler.handle(this.host, result, this.silent, this.callback);
      } else if (this.callback != null) {
         this.callback.start();
      }

   }

   // Shows the message unless silent; otherwise the lifecycle is stopped right away
   public final void showMessage(String message, String spoken, Lifecycle lifecycle) {
      // All three conditions must hold: not silent, a non-null message and host.isBusy(). In every
      // other case a given lifecycle is stopped instead.
      if (!this.silent && message != null && this.host.isBusy()) {
         this.host.ui.showDialog(message, spoken, lifecycle);
      } else if (lifecycle != null) {
         lifecycle.stop();
      }

   }

   public final void openImages(MediaList images) {
      Intent intent = new Intent(this.host.activity, ImageActivity.class);
      intent.putExtra("images", images);
      this.host.activity.startActivity(intent);
   }

   @Override
   public boolean handle(AbstractService service, MatchResult result, boolean isSilent, Lifecycle lifecycle) {
      // The cast throws ClassCastException for any service that is not an ActivityContext.
      this.host = (ActivityContext)service;
      this.silent = isSilent;
      this.callback = lifecycle;
      this.request = result;
      return true;
   }
}
