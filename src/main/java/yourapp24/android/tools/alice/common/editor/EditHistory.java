/*
 * Keeps the draft text and its undo history in step with spoken input. onResults takes the first
 * recognition candidate, runs it through the current language's word and punctuation rules and
 * appends it to the field. Every new text passes through recordText, which stores it in the static
 * EditorUtils.history and shows it with the cursor at the end.
 */
package yourapp24.android.tools.alice.common.editor;

import android.widget.EditText;

import java.util.ArrayList;

import yourapp24.android.tools.alice.common.storage.AliceContext;
import yourapp24.aivc.api.TextRules;
import yourapp24.view.listener.ListListener;

final class EditHistory
  implements ListListener
{
  private final AliceContext session;
  private final EditText editText;

  EditHistory(AliceContext paramAliceContext, EditText paramEditText)
  {
    this.session = paramAliceContext;
    this.editText = paramEditText;
  }

  @Override
  public final void onError(int error)
  {
    // An error code of -1 leaves the session paused; any other code resumes it.
    if (error != -1)
      this.session.sessionHolder.resumeAction();
  }

  public final void insertText(String paramString)
  {
    String str = ((TextRules)this.session.textRules.get(this.session.currentKey)).applyWordRules(paramString);
    str = ((TextRules)this.session.textRules.get(this.session.currentKey)).applyPunctuationRules(str);
    paramString = this.editText.getText().toString();
    String str2 = "";
    // A space separates new words unless the field is empty or ends with a line break; for
    // example, "hello" plus "world" gives "hello world".
    if ((!paramString.equals("")) && (!paramString.endsWith(System.getProperty("line.separator"))))
      str2 = " ";
    String str1 = new StringBuilder(String.valueOf(paramString)).append(str2).append(str).toString();
    str1 = TextRules.capitalizeSentences(str1);
    str1 = TextRules.removeSpaceBeforePunctuation(str1);
    recordText(str1);
    // drop every entry after the current position
    int i = EditorUtils.historyIndex;
    while (i < EditorUtils.history.size())
      EditorUtils.history.remove(i);
  }

  @Override
  public final void onResults(ArrayList paramArrayList)
  {
    String str = (String)paramArrayList.get(0);
    insertText(str);
  }

  public final void recordText(String paramString)
  {
    String str = null;
    if ((EditorUtils.history.size() > 0) && (EditorUtils.historyIndex >= 0) && (EditorUtils.historyIndex < EditorUtils.history.size()))
      str = (String)EditorUtils.history.get(EditorUtils.historyIndex);
    // Text equal to the entry at historyIndex is not stored twice. Otherwise it is inserted at
    // historyIndex and the index moves past it, e.g. from 1 to 2.
    if ((str == null) || (!paramString.equals(str)))
      EditorUtils.history.add(EditorUtils.historyIndex++, paramString);
    this.editText.setText(paramString);
    this.editText.setSelection(paramString.length());
  }
}
