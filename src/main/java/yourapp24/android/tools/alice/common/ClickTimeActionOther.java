/*
 * TimeAction that replays a click: when executed it calls the stored click listener, ignoring the
 * match result.
 */
package yourapp24.android.tools.alice.common;

import android.view.View;
import yourapp24.aiml.MatchResult;
import yourapp24.aivc.api.TimeAction;

final class ClickTimeActionOther extends TimeAction {
  final DialogActivity activity;
  
  @Override
  public final void execute(MatchResult result) {
    // The listener gets a null view, so it must not rely on the clicked view.
    listener.onClick(null);
  }

  private final View.OnClickListener listener;
  
  ClickTimeActionOther(DialogActivity base, View.OnClickListener l) {
    activity = base;
    listener = l;
  }
}
