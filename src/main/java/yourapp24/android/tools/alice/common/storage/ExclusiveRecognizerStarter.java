/*
 * Runnable that starts an exclusive listening session: on run it asks the ReminderController's
 * listener for its speech input and, only when that input is an InputDelegate, sends a flagged
 * request with a new ExclusiveResultHandler. Any other input type makes run do nothing.
 */
package yourapp24.android.tools.alice.common.storage;

import yourapp24.android.input.InputDelegate;
import yourapp24.aivc.api.ResultMap;
import yourapp24.b.settings.ConfigStore;
import yourapp24.view.listener.ListListener;

final class ExclusiveRecognizerStarter implements Runnable {
   final ReminderController owner;

   private final ResultMap commandMap;

   private final ListListener callback;

   ExclusiveRecognizerStarter(final ReminderController owner, final ResultMap commandMap,
         final ListListener callback) {
      this.owner = owner;
      this.commandMap = commandMap;
      this.callback = callback;
   }

   @Override
   public final void run() {
      // Fetched on each run, so whatever input the listener holds at that moment is used.
      final ConfigStore recognizer = this.owner.listener.getSpeechInput();

      if (recognizer instanceof InputDelegate) {
         final InputDelegate delegate = (InputDelegate) recognizer;
         // The flag true passed here is the same one the handler uses for its own re-requests.
         delegate.sendRequestWithFlag(new ExclusiveResultHandler(this, this.commandMap,
               this.callback, delegate), true);
      }
   }
}
