package yourapp24.android.tools.alice.common;

import android.view.View;

final class CancelClickListener implements View.OnClickListener{
  final DialogActivity activity;
  
  @Override
  public final void onClick(View v) {
    // Cancels the controller, then closes the activity.
    activity.aliceController.controller.cancel();
    activity.finish();
  }
  
  CancelClickListener(DialogActivity base) {
    activity = base;
  }
}
