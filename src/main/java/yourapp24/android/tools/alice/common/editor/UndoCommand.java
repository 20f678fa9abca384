package yourapp24.android.tools.alice.common.editor;

import android.widget.EditText;

import yourapp24.aivc.api.TimeAction;
import yourapp24.aiml.MatchResult;

final class UndoCommand extends TimeAction
{
	private final EditText input;
	
	UndoCommand(final EditText data)
	{
		super();
        this.input = data;
	}

	@Override
	public final void execute(final MatchResult info)
	{
		String text = "";
        
		// historyIndex points one past the last shown entry, so stepping back two and reading with
		// a post-increment shows the previous one. For example, index 3 reads entry 1 and leaves
		// 2.
		if(EditorUtils.history.size() >= EditorUtils.historyIndex - 2 && EditorUtils.historyIndex - 2 >= 0)
        {
			EditorUtils.historyIndex -= 2;
            text = (String)EditorUtils.history.get(EditorUtils.historyIndex++);
        }
        else
        {
        	// Below the start, the index is reset to 0 and the field is cleared.
        	EditorUtils.historyIndex = 0;
        }
        	
        this.input.setText(text);
        this.input.setSelection(this.input.getText().length());
	}
}
