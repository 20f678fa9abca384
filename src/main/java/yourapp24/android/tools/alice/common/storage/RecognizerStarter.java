/*
 * Runnable that starts the regular listening loop: on run it gets the speech input from the
 * ReminderController's listener and requests input with a new CommandResultHandler bound to this
 * starter, the command map and the callback. Unlike ExclusiveRecognizerStarter it uses any
 * ConfigStore it receives.
 */
package yourapp24.android.tools.alice.common.storage;

import yourapp24.aivc.api.ResultMap;
import yourapp24.b.settings.ConfigStore;
import yourapp24.view.listener.ListListener;

final class RecognizerStarter implements Runnable {
   /**
    * Controller whose listener supplies the input and whose resumed flag the handler checks
    * through this starter.
    */
   final ReminderController owner;

   private final ResultMap commandMap;

   private final ListListener callback;

   RecognizerStarter(final ReminderController owner, final ResultMap commandMap,
         final ListListener callback) {
      this.owner = owner;
      this.commandMap = commandMap;
      this.callback = callback;
   }

   @Override
   public final void run() {
      final ConfigStore recognizer = this.owner.listener.getSpeechInput();
      recognizer.requestInput(new CommandResultHandler(this, this.commandMap, this.callback,
            recognizer));
   }
}
