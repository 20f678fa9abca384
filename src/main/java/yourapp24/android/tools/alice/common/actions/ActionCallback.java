/*
 * Ends a picker dialog step by running one closing sequence. It disables the OK and cancel
 * buttons, the time picker and the spinner, refreshes the session, and switches the screen with
 * the given animation. It then shows the parent's message with the parent's label, text and
 * callback.
 */
package yourapp24.android.tools.alice.common.actions;

import android.widget.Button;
import android.widget.Spinner;
import android.widget.TimePicker;

import yourapp24.aivc.api.Lifecycle;
import yourapp24.android.animation.ViewAnimation;

final class ActionCallback implements Lifecycle {

    private final TimePicker picker;

    private final Button okButton;
	private final Button cancelButton;
	private final Spinner spinner;
	private final ViewAnimation animation;

  final FilterDialogRunnable runnable;

    ActionCallback(FilterDialogRunnable filter_dialog_runnable, Button ok, Button cancel, TimePicker tp, Spinner s, ViewAnimation anim) {
        runnable = filter_dialog_runnable;
      okButton = ok;
      cancelButton = cancel;
      picker = tp;
      spinner = s;
      animation = anim;
    }

    @Override
    public void start() {
      okButton.setEnabled(false);
      cancelButton.setEnabled(false);
      picker.setEnabled(false);
      spinner.setEnabled(false);
      runnable.parent.host.sessionHolder.refresh();
      // The animation direction depends on parent.started.
      runnable.parent.host.ui.showScreen(animation, runnable.parent.started);
      runnable.parent.showMessage(runnable.parent.label, runnable.parent.text, runnable.parent.callback);
    }

    @Override
    public void stop() {
        // Stopping takes the same path as starting, so either outcome locks the controls and shows
        // the parent's message.
        start();
    }

}
