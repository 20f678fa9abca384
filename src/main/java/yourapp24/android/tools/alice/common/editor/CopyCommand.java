package yourapp24.android.tools.alice.common.editor;

import android.widget.EditText;
import android.widget.Toast;

import yourapp24.aivc.api.TimeAction;
import yourapp24.aiml.MatchResult;
import yourapp24.android.system.ClipboardHelper;
import yourapp24.android.tools.alice.common.StringIds2;
import yourapp24.android.tools.alice.common.storage.AliceContext;

/**
 * Copies the whole editor text, including empty text, under the clip label "AIVC" and confirms it
 * with a short toast.
 */
final class CopyCommand extends TimeAction
{
	private final AliceContext host;
	private final EditText input;
		
	CopyCommand(final AliceContext data, final EditText data2)
	{
		super();
        this.host = data;
		this.input = data2;
	}
   	
	@Override
	public final void execute(final MatchResult info)
	{
		ClipboardHelper.copyToClipboard(this.host.context, "AIVC", this.input.getText().toString());
		Toast.makeText(this.host.context, StringIds2.copiedToClipboard, Toast.LENGTH_SHORT).show();
	}
}
