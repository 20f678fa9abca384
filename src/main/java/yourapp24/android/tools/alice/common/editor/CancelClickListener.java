/*
 * Forwards a tap on the cancel button to the cancel command, calling execute with a null match
 * result because the tap carries no recognized phrase.
 */
package yourapp24.android.tools.alice.common.editor;

import android.view.View;

import yourapp24.aivc.api.TimeAction;

final class CancelClickListener
  implements View.OnClickListener
{
  final EditDialogRunnable parent;
  private final TimeAction command;

  CancelClickListener(EditDialogRunnable paramEditDialogRunnable, TimeAction paramTimeAction)
  {
    this.parent = paramEditDialogRunnable;

    this.command = paramTimeAction;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.command.execute(null);
  }
}
