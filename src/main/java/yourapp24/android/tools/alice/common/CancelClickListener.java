package yourapp24.android.tools.alice.common;

import android.view.View;

final class CancelClickListener implements View.OnClickListener{
  final DialogActivity activity;
  
  @Override
  public final void onClick(View v) {
    // Stops the speech input (canceled), then closes the activity.
    activity.aliceController.getSpeechInput().stop(true);
    activity.finish();
  }
  
  CancelClickListener(DialogActivity base) {
    activity = base;
  }
}
