/*
 * Holds the editor's shared static state and entry points. showPrompt resets the pending result
 * fields and posts an EditDialogRunnable to the UI thread. That runnable calls setupEditCommands,
 * which starts a fresh undo history and builds the generic delete, read, undo, redo, copy and
 * paste commands. It adds each command only where the caller's map lacks its key, then hands the
 * map to the session. The pending fields carry the outcome of a send or cancel to
 * EditCompleteCallback.
 */
package yourapp24.android.tools.alice.common.editor;

import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;

import yourapp24.android.tools.alice.common.actions.BaseAction;
import yourapp24.android.tools.alice.common.actions.editor.WebPageOpener;
import yourapp24.android.tools.alice.common.storage.ActivityContext;
import yourapp24.android.tools.alice.common.storage.AliceContext;
import yourapp24.aivc.api.Lifecycle;
import yourapp24.aivc.api.ResultMap;

public final class EditorUtils
{
  /**
   * Undo history of draft texts. It is replaced by a new list on each setupEditCommands call, and
   * EditHistory inserts entries at historyIndex.
   */
  static ArrayList history = null;

  /**
   * Insertion position in history, one past the newest recorded entry; it is reset to 0 along with
   * the list.
   */
  static int historyIndex = 0;
  /**
   * Holds the failure phrase after a failed send and null otherwise; it is passed with the prompt
   * to showDialog.
   */
  public static String pendingValue = null;
  public static String pendingPrompt = null;
  /**
   * True only after a successful send; EditCompleteCallback passes it to showScreen.
   */
  public static boolean pendingMatched = false;
  
  public static String defaultText = "";
  
  public static void setupEditCommands(AliceContext paramAliceContext, EditText paramEditText, ResultMap paramResultMap, View paramView)
  {
    if (paramResultMap == null)
      paramResultMap = new ResultMap();
    history = new ArrayList();
    historyIndex = 0;
    EditHistory localEditHistory = new EditHistory(paramAliceContext, paramEditText);
    // A non-empty starting text becomes the first history entry, so historyIndex starts at 1.
    if (!paramEditText.getText().toString().equals(""))
      localEditHistory.recordText(paramEditText.getText().toString());
    DeleteCommand localDeleteCommand = new DeleteCommand(localEditHistory, paramAliceContext);
    localDeleteCommand.trigger = paramAliceContext.getCurrentConfig().variables.findByName("%COMMAND_DELETE%");
    ReadTextCommand localReadTextCommand = new ReadTextCommand(paramAliceContext, paramEditText);
    localReadTextCommand.trigger = paramAliceContext.getCurrentConfig().variables.findByName("%COMMAND_READ%");
    UndoCommand localUndoCommand = new UndoCommand(paramEditText);
    localUndoCommand.trigger = paramAliceContext.getCurrentConfig().variables.findByName("%COMMAND_UNDO%");
    RedoCommand localRedoCommand = new RedoCommand(paramEditText);
    localRedoCommand.trigger = paramAliceContext.getCurrentConfig().variables.findByName("%COMMAND_REDO%");
    CopyCommand localCopyCommand = new CopyCommand(paramAliceContext, paramEditText);
    localCopyCommand.trigger = paramAliceContext.getCurrentConfig().variables.findByName("%COMMAND_COPY%");
    PasteCommand localPasteCommand = new PasteCommand(paramAliceContext, localEditHistory);
    localPasteCommand.trigger = paramAliceContext.getCurrentConfig().variables.findByName("%COMMAND_PASTE%");
    // Caller entries take precedence, so EditDialogRunnable's ConfirmReadCommand stays in place of
    // ReadTextCommand.
    if (!paramResultMap.containsKey("%COMMAND_DELETE%"))
      paramResultMap.put("%COMMAND_DELETE%", localDeleteCommand);
    if (!paramResultMap.containsKey("%COMMAND_UNDO%"))
      paramResultMap.put("%COMMAND_UNDO%", localUndoCommand);
    if (!paramResultMap.containsKey("%COMMAND_REDO%"))
      paramResultMap.put("%COMMAND_REDO%", localRedoCommand);
    if (!paramResultMap.containsKey("%COMMAND_READ%"))
      paramResultMap.put("%COMMAND_READ%", localReadTextCommand);
    if (!paramResultMap.containsKey("%COMMAND_COPY%"))
      paramResultMap.put("%COMMAND_COPY%", localCopyCommand);
    if (!paramResultMap.containsKey("%COMMAND_PASTE%"))
      paramResultMap.put("%COMMAND_PASTE%", localPasteCommand);
    paramAliceContext.sessionHolder.handleAction(paramResultMap, localEditHistory);
    // The click listener is attached only when a view is given and the context is an
    // ActivityContext.
    if ((paramView != null) && ((paramAliceContext instanceof ActivityContext)))
    {
      paramView.setOnClickListener(new DialogClickListener(paramAliceContext, paramResultMap));
    }
  }

  public static void showPrompt(ActivityContext paramActivityContext, String paramString1, String paramString2, Lifecycle paramLifecycle)
  {
    pendingPrompt = null;
    pendingValue = null;
    pendingMatched = false;
    paramActivityContext.activity.runOnUiThread(new EditDialogRunnable(paramActivityContext, paramString1, paramString2, paramLifecycle));
  }
  
  public static void showMessage(BaseAction paramBaseAction, String paramString1, String paramString2, String paramString3)
  {
    paramBaseAction.host.activity.runOnUiThread(new WebPageOpener(paramBaseAction, paramString1, paramString2, paramString3));
  }
}
