/*
 * Ends the event form once a save or cancel has fixed the outcome. start disables all thirteen
 * widgets it holds, refreshes the session holder, shows the form view without animation together
 * with the pending flag, and reports the handler's message through the owner's callback. stop does
 * the same.
 */
package yourapp24.android.tools.alice.common.actions;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import yourapp24.android.animation.ViewAnimation;
import yourapp24.aivc.api.Lifecycle;

final class FormLocker implements Lifecycle {
    private final Button cancelButton;
    private final TextView dateView;
    private final Spinner entrySpinner;
    private final EditText descriptionField;
    private final CheckBox flag1;
    private final CheckBox flag2;
    private final CheckBox flag3;
    private final Spinner locationSpinner;
    private final RadioButton locationRadio;
    final EventFormBuilder owner;
    private final Button saveButton;
    private final EditText titleField;
    private final RadioButton timeRadio;
    private final TextView timeView;
    private final View view;

    /**
     * EventFormBuilder passes the calendar spinner third and the location spinner eleventh, so
     * locationSpinner holds the calendar spinner and entrySpinner holds the location one; start
     * disables both alike.
     */
    FormLocker(EventFormBuilder eventFormBuilder, Button button, Button button2, Spinner spinner, EditText editText, EditText editText2, RadioButton radioButton, RadioButton radioButton2, TextView textView, TextView textView2, Spinner spinner2, CheckBox checkBox, CheckBox checkBox2, CheckBox checkBox3, View view) {
        this.owner = eventFormBuilder;
        this.saveButton = button;
        this.cancelButton = button2;
        this.locationSpinner = spinner;
        this.titleField = editText;
        this.descriptionField = editText2;
        this.locationRadio = radioButton;
        this.timeRadio = radioButton2;
        this.dateView = textView;
        this.timeView = textView2;
        this.entrySpinner = spinner2;
        this.flag1 = checkBox;
        this.flag2 = checkBox2;
        this.flag3 = checkBox3;
        this.view = view;
    }

    @Override
    public final void start() {
        // Disabling the buttons and inputs keeps the decided result from being confirmed,
        // cancelled or edited again.
        this.saveButton.setEnabled(false);
        this.cancelButton.setEnabled(false);
        this.locationSpinner.setEnabled(false);
        this.titleField.setEnabled(false);
        this.descriptionField.setEnabled(false);
        this.locationRadio.setEnabled(false);
        this.timeRadio.setEnabled(false);
        this.dateView.setEnabled(false);
        this.timeView.setEnabled(false);
        this.entrySpinner.setEnabled(false);
        this.flag1.setEnabled(false);
        this.flag2.setEnabled(false);
        this.flag3.setEnabled(false);
        this.owner.handler.owner.host.sessionHolder.refresh();
        // pending and extra are read here, so the caller has to set both before calling start
        this.owner.handler.owner.host.ui.showScreen(new ViewAnimation(this.view, null), this.owner.handler.pending);
        // The message goes out last, after the form is shown in its locked state.
        this.owner.handler.owner.showMessage(this.owner.handler.extra, this.owner.handler.pendingValue, this.owner.handler.owner.callback);
    }

    @Override
    public final void stop() {
        // Stopping locks the form the same way as starting.
        start();
    }
}
