/*
 * Runnable that LocationAction starts on a new thread. It passes the match to a fresh
 * LocationHandler's onResult, so each request gets its own destination and origin state.
 */
package yourapp24.android.tools.alice.common.actions;

import yourapp24.aiml.MatchResult;

final class LocationTask implements Runnable {
   final LocationAction owner;
   private final MatchResult request;

   LocationTask(LocationAction owner, MatchResult request) {
      this.owner = owner;
      this.request = request;
   }

   @Override
   public final void run() {
      (new LocationHandler(this.owner)).onResult(this.request);
   }
}
