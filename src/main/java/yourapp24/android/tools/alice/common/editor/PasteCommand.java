package yourapp24.android.tools.alice.common.editor;

import yourapp24.aivc.api.TimeAction;
import yourapp24.aiml.MatchResult;
import yourapp24.android.system.ClipboardHelper;
import yourapp24.android.tools.alice.common.storage.AliceContext;

/**
 * Inserts clipboard text through EditHistory.insertText. A null clipboard text leaves the editor
 * unchanged.
 */
final class PasteCommand extends TimeAction
{
	private final AliceContext host;
	private final EditHistory resultHandler;
	
	PasteCommand(final AliceContext data, final EditHistory data2)
	{
		super();
        this.host = data;
		this.resultHandler = data2;
	}

	@Override
	public final void execute(final MatchResult info)
	{
		String text = ClipboardHelper.getClipboardText(this.host.context);
         
        if(text != null)
        {
             this.resultHandler.insertText(text);
        }
	}
}
