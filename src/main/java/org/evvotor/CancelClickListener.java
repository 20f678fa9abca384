/*
 * Click handler that cancels the given RecognizerDialog's recognizer whenever the view is tapped.
 */
package org.evvotor;

import android.view.View;

final class CancelClickListener
  implements View.OnClickListener
{
  final RecognizerDialog dialog;

  CancelClickListener(RecognizerDialog paramRecognizerDialog)
  {
    dialog = paramRecognizerDialog;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    dialog.recognizer.cancel();
  }
}
