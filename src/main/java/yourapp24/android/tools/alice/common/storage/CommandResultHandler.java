/*
 * Receives speech-recognition results, runs the first TimeAction whose trigger matches one of
 * them, and otherwise forwards the top result to a callback. RecognizerStarter creates it, and it
 * re-registers itself with the same ConfigStore after each result or non-fatal error, which keeps
 * a listening loop going until owner.owner.resumed is true. Error code -1 is forwarded instead of
 * retried.
 */
package yourapp24.android.tools.alice.common.storage;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import yourapp24.aivc.api.ResultMap;
import yourapp24.aivc.api.TimeAction;
import yourapp24.aiml.MatchResult;
import yourapp24.b.settings.ConfigStore;
import yourapp24.view.listener.ListListener;

final class CommandResultHandler implements ListListener {
   /**
    * Starter that created this handler; its owner's resumed flag decides whether listening
    * continues.
    */
   final RecognizerStarter owner;

   private final ResultMap commandMap;

   private final ListListener callback;

   private final ConfigStore recognizer;

   CommandResultHandler(final RecognizerStarter owner, final ResultMap commandMap,
         final ListListener callback, final ConfigStore recognizer) {
      this.owner = owner;
      this.commandMap = commandMap;
      this.callback = callback;
      this.recognizer = recognizer;
   }

   /**
    * Error -1 or a resumed owner ends the loop by handing the error to the callback, if there is
    * one; any other error quietly requests input again.
    */
   @Override
   public final void onError(final int error) {
      if ((error == -1) || this.owner.owner.resumed) {
         if (this.callback != null) this.callback.onError(error);
      } else this.recognizer.requestInput(this);
   }

   @Override
   @SuppressWarnings("unchecked")
   public final void onResults(final ArrayList results) {
      // If a command is found, execute it
      boolean commandFound = false;
      // Results are tried in order; with ["set alarm", "sett alarm"] the second is tried only if
      // no trigger matched the first, and commandFound stops the search after one execution.
      for (int i = 0; (results != null) && (i < results.size()) && !commandFound; i++) {
         final String result = (String) results.get(i);
         if ((result == null) || result.equals("")) continue;

         for (final Map.Entry entry : (Set<Map.Entry>) this.commandMap.entrySet()) {
            // Entries without a trigger or without trigger children cannot match and are skipped.
            if (((TimeAction) entry.getValue()).trigger == null) continue;
            if (((TimeAction) entry.getValue()).trigger.children == null) continue;

            // if the command is accepted then execute the action
            final MatchResult m = ((TimeAction) entry.getValue()).trigger.matchWord(result);
            if (m != null) {
               ((TimeAction) entry.getValue()).execute(m);
               commandFound = true;
               break;
            }
         }
      }

      // Only when nothing matched is the first result sent, wrapped in a one-element list, even if
      // it was the empty string skipped above.
      if ((commandFound == false) && (this.callback != null) && (results != null)
            && !results.isEmpty()) {
         // Otherwise, display the first result to the user
         final String firstResult = (String) results.get(0);
         final ArrayList tmpResults = new ArrayList<String>();
         tmpResults.add(firstResult);

         this.callback.onResults(tmpResults);
      }

      // Continue recognition
      if (!this.owner.owner.resumed) this.recognizer.requestInput(this);
   }
}
