/*
 * Handles results of the exclusive recognition loop: it logs each callback, tries every TimeAction
 * trigger against each result, executes the first match, and otherwise passes the first result to
 * the callback. Map entries form the outer loop and results the inner one, so an earlier entry
 * that matches any result wins over a later entry that matches the first result. After each round
 * it sends itself back to the InputDelegate unless the controller is resumed or the delegate
 * reports isActive.
 */
package yourapp24.android.tools.alice.common.storage;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import yourapp24.android.input.InputDelegate;
import yourapp24.aivc.api.ResultMap;
import yourapp24.aivc.api.TimeAction;
import yourapp24.aiml.MatchResult;
import yourapp24.view.listener.ListListener;

/**
 * Variant of CommandResultHandler for an InputDelegate. It also stops sending new requests once
 * the recognizer reports isActive.
 */
final class ExclusiveResultHandler implements ListListener {
   /**
    * Starter whose owner supplies the resumed flag checked after each round.
    */
   final ExclusiveRecognizerStarter owner;

   private final ResultMap commandMap;

   private final ListListener callback;

   private final InputDelegate recognizer;

   ExclusiveResultHandler(final ExclusiveRecognizerStarter owner, final ResultMap commandMap,
         final ListListener callback, final InputDelegate recognizer) {
      this.owner = owner;
      this.commandMap = commandMap;
      this.callback = callback;
      this.recognizer = recognizer;
   }

   @Override
   public final void onError(final int error) {

      Log.d("ParallelSpeechControlAndroid", "onError: " + error);

      // Error -1, a resumed owner or an active recognizer passes the error to the callback;
      // otherwise the same handler is sent again with the flag true.
      if ((error == -1) || this.owner.owner.resumed || this.recognizer.isActive()) {
         if (this.callback != null) this.callback.onError(error);
      } else this.recognizer.sendRequestWithFlag(this, true);
   }

   @Override
   @SuppressWarnings("unchecked")
   public final void onResults(final ArrayList results) {

      Log.d("ParallelSpeechControlAndroid", "onResults: " + results);

      // remove a leading space from the first result
      String firstResult = (results != null && !results.isEmpty()) ? (String) results.get(0) : null;
      if (firstResult != null && firstResult.startsWith(" ")) // one whitespace char
      firstResult = firstResult.substring(1);

      boolean commandFound = false;
      // A null or empty first result skips matching entirely, even if later results hold text.
      if ((firstResult != null) && !firstResult.equals("")) {
         final Iterator commandIterator = this.commandMap.entrySet().iterator();

         while (commandIterator.hasNext()) {
            final Map.Entry pairs = (Map.Entry) commandIterator.next();

            if (((TimeAction) pairs.getValue()).trigger == null) continue;

            // Skip blank commands
            if (((TimeAction) pairs.getValue()).trigger.children == null) continue;

            // if the command is accepted then execute the action
            for (int i = 0; (i < results.size()) && (commandFound == false); i++) {
               // Every result, not only the first, is fully trimmed before matching.
               final String result = ((String) results.get(i)).trim();
               final MatchResult m = ((TimeAction) pairs.getValue()).trigger.matchWord(result);

               if (m != null) {
                  Log.d("ParallelSpeechControlAndroid", "Command accepted: " + m.toString());

                  ((TimeAction) pairs.getValue()).execute(m);

                  commandFound = true;
                  break;
               } else commandFound = false;
            }

            // Leaves the entry loop once an action ran, so at most one action executes per round.
            if (commandFound) break;
         }
      }

      // The text shown is the first result with only its single leading space removed, wrapped in
      // a one-element list.
      if ((commandFound == false) && (firstResult != null) && !firstResult.equals("")
            && (this.callback != null)) {
         // display the first result to the user
         final ArrayList tmpResults = new ArrayList<String>();
         tmpResults.add(firstResult);

         this.callback.onResults(tmpResults);
      }

      // Re-registers only when the owner is not resumed and the delegate is idle.
      if (!this.owner.owner.resumed && !this.recognizer.isActive()) this.recognizer
            .sendRequestWithFlag(this, true);
   }
}
