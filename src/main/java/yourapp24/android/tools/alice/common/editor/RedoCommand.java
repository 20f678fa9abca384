package yourapp24.android.tools.alice.common.editor;

import android.widget.EditText;

import yourapp24.aivc.api.TimeAction;
import yourapp24.aiml.MatchResult;

final class RedoCommand extends TimeAction
{
	private final EditText input;
	
	RedoCommand(final EditText data)
	{
		super();
        this.input = data;
	}
	
	@Override
	public final void execute(final MatchResult info)
	{
		String text = this.input.getText().toString();
        
        // Shows the entry at historyIndex and advances. For example, with size 3 and index 2,
        // entry 2 is shown and the index becomes 3.
        if(EditorUtils.history.size() > EditorUtils.historyIndex && EditorUtils.historyIndex >= 0)
        {
            text = (String)EditorUtils.history.get(EditorUtils.historyIndex++);
        }
        else
        {
        	// Past the end, the index is held at size and the current text stays.
        	EditorUtils.historyIndex = EditorUtils.history.size();
        }
            
        this.input.setText(text);
        this.input.setSelection(this.input.getText().length());           
	}
}
