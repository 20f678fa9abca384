/*
 * Finishes the editing screen after a send or a cancel. It locks the text field and both buttons
 * so no more input is taken, refreshes the session, and shows the screen with the pending match
 * flag. It then either shows the pending prompt and value, chaining the next callback, or starts
 * that callback directly.
 */
package yourapp24.android.tools.alice.common.editor;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import yourapp24.android.animation.ViewAnimation;
import yourapp24.aivc.api.Lifecycle;
import yourapp24.android.tools.alice.common.storage.ActivityContext;

final class EditCompleteCallback
  implements Lifecycle
{
  final EditDialogRunnable parent;
  private final EditText editText;
  private final Button sendButton;
  private final Button cancelButton;
  private final ActivityContext chatView;
  private final View rootView;
  private final Lifecycle nextCallback;

  EditCompleteCallback(EditDialogRunnable paramEditDialogRunnable, EditText paramEditText, Button paramButton1, Button paramButton2, ActivityContext paramActivityContext, View paramView, Lifecycle paramLifecycle)
  {
    this.parent = paramEditDialogRunnable;

    this.editText = paramEditText;
    this.sendButton = paramButton1;
    this.cancelButton = paramButton2;
    this.chatView = paramActivityContext;
    this.rootView = paramView;
    this.nextCallback = paramLifecycle;
  }

  @Override
  public final void start()
  {
    this.editText.setFocusable(false);
    this.editText.setFocusableInTouchMode(false);

    this.sendButton.setEnabled(false);
    this.cancelButton.setEnabled(false);

    this.chatView.sessionHolder.refresh();

    ViewAnimation localViewAnimation = new ViewAnimation(this.rootView, this.chatView.inAnimation);
    this.chatView.ui.showScreen(localViewAnimation, EditorUtils.pendingMatched);

    // pendingPrompt is set by SendCommand or CancelCommand before start runs. When it is still
    // null, as showPrompt leaves it, the next callback runs without a message; a null next
    // callback ends the chain.
    if (EditorUtils.pendingPrompt != null)
      this.chatView.ui.showDialog(EditorUtils.pendingPrompt, EditorUtils.pendingValue, this.nextCallback);
    else if (this.nextCallback != null)
      this.nextCallback.start();
  }

  @Override
  public final void stop()
  {
    // Stop behaves like start, so the screen is finished either way.
    start();
  }
}
