/*
 * Submit button handler: stops speech input without the cancel flag and submits the edit field's
 * text to the activity.
 */
package yourapp24.android.tools.alice.common;

import android.view.View;
import android.widget.EditText;

final class SubmitClickListener implements View.OnClickListener{
  final DialogActivity activity;
  private final EditText text;

  @Override
  public final void onClick(View v) {
    // stop(false) here, as opposed to stop(true) on cancel, marks the input as ended rather than
    // canceled.
    activity.aliceController.getSpeechInput().stop(false);
    
    String spoken = text.getText().toString();
    activity.submitSpeech(spoken);
  }
  
  SubmitClickListener(DialogActivity base, EditText t) {
    activity = base;
    text = t;
  }
}
