/*
 * Collects a route's destination and origin, then hands them to LocationAction.showFormatted.
 * onResult reads %ORT_NACH% for the destination; if it is missing, it asks for it in a dialog with
 * this object as the lifecycle. When start is called, it listens on the variable named by
 * destinationKey, with this object as the result callback. The origin comes from %ORT_VON%, or,
 * when that is null, from a location request answered in onLocation. stop and onCancel both stop
 * the owner's lifecycle.
 */
package yourapp24.android.tools.alice.common.actions;

import android.location.Location;
import yourapp24.aivc.api.Lifecycle;
import yourapp24.aiml.CommandXmlLoader;
import yourapp24.aiml.MatchResult;
import yourapp24.aiml.PatternValue;
import yourapp24.aiml.Variable;
import yourapp24.android.tools.alice.common.StringIds;
import yourapp24.android.tools.alice.common.input.ResultCallback;
import yourapp24.android.tools.alice.common.storage.LocationCallback;

final class LocationHandler implements ResultCallback, LocationCallback, Lifecycle {
   final LocationAction owner;
   /**
    * Read by start. It is set to %ORT_NACH% only in the missing-destination branch.
    */
   String destinationKey;
   String origin;
   /**
    * Kept across onResult calls. Once it is non-empty, the loop in onResult does not run again.
    */
   String destination;

   LocationHandler(LocationAction owner) {
      this.owner = owner;
   }

   @Override
   public final void start() {
      Variable variable = this.owner.host.getCurrentConfig().variables.findByName(this.destinationKey);
      this.owner.host.commandProcessor.listen(variable, this);
   }

   @Override
   public final void onLocation(Location location) {
      // The origin is the address found for the location. With no address, the caller's
      // lifecycle is resumed instead.
      if (this.owner.host.lastAddress != null) {
         this.owner.showFormatted(this.owner.host.lastAddress.formatAddress(), this.destination);
      } else if (this.owner.callback != null) {
         this.owner.callback.start();
      }

   }

   @Override
   public final void onResult(MatchResult result) {
      boolean missing = false;

      Variable target;
      // Runs while destination is null or empty. It takes target.value, or, when that is empty,
      // the text of the first child pattern. A missing or empty %ORT_NACH% sets missing and leaves
      // the loop.
      for(target = result.fields.findByName("%ORT_NACH%"); this.destination == null || this.destination.equals(""); target = result.fields.findByName("%ORT_NACH%")) {
         if (target == null || target.isEmpty()) {
            missing = true;
            break;
         }

         this.destination = target.value;
         if (this.destination == null || this.destination.equals("")) {
            this.destination = ((PatternValue)target.children.get(0)).text;
         }
      }

      if (missing) {
         // No destination given: ask the user for it
         this.destinationKey = "%ORT_NACH%";
         String prompt = this.owner.host.resources.randomResourceString(StringIds.askDestination);
         this.owner.host.ui.showDialog(prompt, prompt, this);
      } else {
         // A null from joinValues means no origin was given, so the device location is requested
         // and onLocation continues the flow.
         this.origin = CommandXmlLoader.joinValues(result.fields.findByName("%ORT_VON%"));
         if (this.origin == null) {
            this.owner.host.requestLocation(this);
         } else {
            try {
               this.owner.showFormatted(this.origin, this.destination);
            } catch (Throwable e) {
               // Errors from formatting or sending are reported to the host together with the
               // match.
               this.owner.host.reportError(e, result);
            }
         }

      }
   }

   @Override
   public final void stop() {
      this.onCancel();
   }

   @Override
   public final void onCancel() {
      if (this.owner.callback != null) {
         this.owner.callback.stop();
      }

   }
}
