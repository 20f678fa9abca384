/*
 * PressListener for a RecognizerDialog that records the pressed state and the time of each press
 * or release. It dismisses the dialog once more than 1500 ms have passed since startTime, and
 * otherwise calls handleQuickRelease.
 */
package org.evvotor;

final class HoldDismissListener
  extends PressListener
{
  final RecognizerDialog dialog;
  HoldDismissListener(RecognizerDialog paramRecognizerDialog)
  {
    dialog = paramRecognizerDialog;
  }
  
  @Override
  public final void onPressed()
  {
    dialog.pressed = true;
    dialog.eventTime = System.currentTimeMillis();
    // With startTime 1000, an event at 2600 gives 1600 > 1500 and dismisses; an event at exactly
    // 2500 gives 1500, which is not greater, so it takes the quick-release path.
    if (dialog.eventTime - dialog.startTime > 1500L) {
      dialog.dismiss();
    } else {
      RecognizerDialog.handleQuickRelease(dialog);
    }
  }
  
  @Override
  public final void onReleased()
  {
    dialog.pressed = false;
    dialog.eventTime = System.currentTimeMillis();
    if (dialog.eventTime - dialog.startTime > 1500L) {
      dialog.dismiss();
    } else {
      RecognizerDialog.handleQuickRelease(dialog);
    }
  }
}
