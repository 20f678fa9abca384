/*
 * Ends the dialog activity with RESULT_OK and an Intent whose "result" extra holds the given text,
 * then finishes it.
 */
package yourapp24.android.tools.alice.common;

import android.app.Activity;
import android.content.Intent;

final class ResultRunnable implements Runnable {
  final DialogActivity activity;
  private final String text;
  
  @Override
  public final void run() {
    Intent result = new Intent();
    result.putExtra("result", text);
    activity.setResult(Activity.RESULT_OK, result);
    activity.finish();
  }
  
  ResultRunnable(DialogActivity base, String t) {
    activity = base;
    text = t;
  }
}
