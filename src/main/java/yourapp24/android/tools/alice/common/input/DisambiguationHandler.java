/*
 * Asks the user to pick among alternatives. askChoice answers at once for zero or one option and
 * otherwise posts ChoiceDialogRunnable to the UI thread. chooseValue routes a field's children
 * through askChoice with a ChoiceCallbackAdapter. choosePhoneNumber shows a tappable panel via
 * ChoiceLayoutBuilder plus a spoken prompt, and NumberConfirmCallback with ResultHandler resolves
 * the voice answer. The helper classes reach the app through the shared activity field.
 */
package yourapp24.android.tools.alice.common.input;

import java.util.ArrayList;

import yourapp24.android.tools.alice.common.StringIds2;
import yourapp24.android.tools.alice.common.storage.ActivityContext;
import yourapp24.aiml.PatternValue;
import yourapp24.aiml.ValueList;
import yourapp24.aiml.Variable;
import yourapp24.model.alias.ConfigRecord;
import yourapp24.b.d.listener.IntCallback;
import yourapp24.b.d.listener.ResultListener;
import yourapp24.b.d.listener.StringCallback;
import yourapp24.b.d.listener.TaskListener;

public final class DisambiguationHandler implements ResultListener {
    /**
     * Package-private so the helper listeners can reach its contacts, command processor, speech
     * input and UI.
     */
    ActivityContext activity;

    public DisambiguationHandler(ActivityContext activity) {
        this.activity = activity;
    }

    @Override
    public final void finalize() {
    }

    @Override
    public final void askChoice(ArrayList strings, IntCallback callback) {
        this.askChoice(this.activity.activity.getString(StringIds2.choose_option), strings, callback);
    }

    @Override
    public final void askChoice(String message, ArrayList options, IntCallback callback) {
        // A null or empty list answers -1 and a single option answers 0 with no dialog, so the
        // caller gets an index even when nothing was asked.
        if (options == null || options.size() == 0) {
            if (callback != null) {
                callback.onInt(-1);
            }
        } else if (options.size() == 1) {
            if (callback != null) {
                callback.onInt(0);
            }
        } else {
            // The dialog must be built on the UI thread, hence the post.
            this.activity.activity.runOnUiThread(new ChoiceDialogRunnable(this, options, message, callback));
        }
    }

    @Override
    public final void chooseValue(Variable field, TaskListener callback) {
        ChoiceCallbackAdapter adapter = new ChoiceCallbackAdapter(this, field, callback);
        ArrayList options = null;
        // A field with a value but no children leaves options null, which askChoice treats like
        // an empty list and answers -1.
        if (field == null || (field.children == null && field.value == null)) {
            options = new ArrayList();
        } else if (field.children != null) {
            options = field.getChildNames();
        }
        askChoice(options, adapter);
    }

    @Override
    public final void choosePhoneNumber(ConfigRecord choices, StringCallback result) {
        // This one array fixes the order shared by the panel rows, the spoken list, numberType's
        // children and ResultHandler's index lookup.
        Object[] options = choices.attributes.keySet().toArray();
        Variable numberType = new Variable();
        numberType.name = "%NUMBERTYPE%";
        numberType.children = new ValueList();
        if (choices.attributes.size() > 1) {
            this.activity.activity.runOnUiThread(new ChoiceLayoutBuilder(this, choices, options));
            String choiceText = "";
            for (int i = 0; i < options.length; i++) {
                String separator = ", ";
                // Labels A, B and C give "A, B " + word_and + " C": the second-to-last label is
                // followed by the word_and string and the last by nothing.
                if (i == options.length - 2) {
                    separator = " " + this.activity.activity.getResources().getString(StringIds2.word_and) + " ";
                } else if (i == options.length - 1) {
                    separator = "";
                }
                choiceText = String.valueOf(choiceText) + this.activity.resources.getPhoneLabel(((Integer) options[i]).intValue()) + separator;
                numberType.children.add(new PatternValue(this.activity.resources.getPhoneLabel(((Integer) options[i]).intValue())));
            }
            this.activity.ui.showDialog(String.valueOf(choices.description) + ": " + choiceText, null, new NumberConfirmCallback(this, numberType, result, choices, options));
        } else if (choices.attributes.size() == 1 && result != null) {
            // A single entry is returned directly; with no entries, or with a null result, nothing
            // is called.
            result.onString((String) choices.attributes.get(options[0]));
        }
    }
}
