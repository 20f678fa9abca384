/*
 * Non-local action that shows an email compose form and offers helpers for filling it. handle
 * inflates the compose layout and leaves setup to ComposeViewInitializer, which fills in the view
 * fields, the command map and nextStep declared here. The remaining methods let the user pick a
 * field value, send the user to whichever field is still empty, or choose among a record's items.
 */
package yourapp24.android.tools.alice.common.actions;

import android.widget.EditText;
import android.widget.ImageButton;

import yourapp24.aiml.MatchResult;
import yourapp24.aiml.Variable;
import yourapp24.aivc.api.AbstractService;
import yourapp24.aivc.api.Lifecycle;
import yourapp24.aivc.api.ResultMap;
import yourapp24.aivc.api.TimeAction;
import yourapp24.android.tools.alice.common.LayoutIds;
import yourapp24.android.tools.alice.common.StringIds;
import yourapp24.android.tools.alice.common.editor.EditorUtils;
import yourapp24.model.alias.ConfigRecord;

public final class ComposeAction extends BaseAction {

    /**
     * The initializer sets this to a ComposeCallback. SendResultCallback starts it after a send,
     * and showChoices passes it when no entries are found.
     */
    protected Lifecycle nextStep = null;

    EditText subjectField = null;

    EditText contactField = null;

  EditText textField = null;

  ImageButton speechButton = null;

  TimeAction changeContactCommand;

  TimeAction changeSubjectCommand;

  ResultMap commands;

  /**
   * SendResultCallback writes success and statusResId, and ComposeCallback reads them; a
   * statusResId of -1 means there is no status message to speak.
   */
  protected boolean success;

  protected int statusResId;

    @Override
    public boolean isLocal() {
        return false;
    }

    @Override
    public boolean handle(AbstractService service, MatchResult result,
            boolean isTrigger, Lifecycle callback) {
        super.handle(service, result, isTrigger, callback);
        inflateLayout(LayoutIds.compose,
                null,
                new ComposeViewInitializer(
                        this));
        return true;
    }


  protected final void showField(Variable field) {
    showFieldWithCallback(field, new CloseCallback(this));
  }

  /**
   * The spoken commands of the form are set aside before the contact picker appears.
   */
  protected final void showFieldWithCallback(Variable field, Lifecycle callback) {
    host.sessionHolder.scheduleUpdate(false);
        host.choices.chooseValue(field, 
                                                new DialogListener(this, callback));
  }

  /**
   * Checks textField before contactField and acts only on the first empty one; a null field counts
   * as filled. Example: if both are empty, changeContactCommand runs and contactField is not
   * checked.
   */
  protected final void validateInput() {
    boolean ok = true;
    if (textField != null) {
      String text = textField.getText().toString();
      if (text.equals("")) {
        changeContactCommand.execute(null);
        ok = false;
      }
    }
    if (ok) {
      if (contactField != null) {
        String text  = contactField.getText().toString();
        if (text.equals("")) {
          changeSubjectCommand.execute(null);
          ok = false;
        }
      }
    }
    // Only when both fields are filled does focus move and the spoken edit commands get attached
    // to subjectField together with the speech button.
    if (ok) {
      host.activity.runOnUiThread(new FocusTask(this));
      EditorUtils.setupEditCommands(host, 
                                    subjectField, 
                                    commands, 
                                    speechButton);
    }
  }

  protected final void showChoices(ConfigRecord record, Lifecycle callback) {
    // With more than one item the user chooses, and ChoiceListener carries the record and the
    // callback. With exactly one item that item goes straight into textField, so a single-item
    // record skips the dialog.
    if (record.items.size() > 1) {
      host.choices.askChoice(record.description, 
                                              record.items, 
                                              new ChoiceListener(this, record, callback));
    }
    else {
      if (record.items.size() == 1) {
        textField.setText((CharSequence) record.items.get(0));
        if (callback != null) {
          callback.start();
        }
      }
      else {
        // No items: the record description fills the no_entries_found text, and callback.stop
        // signals that nothing was chosen.
        String text = String.format(host.resources.randomResourceString(StringIds.no_entries_found), record.description);
        showMessage(text, text, nextStep); 
        if (callback != null) {
          callback.stop();
        }
      }
    }
  }




}
