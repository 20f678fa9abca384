/*
 * Shows a feed description without its images: it hides the row's image view, removes img tags and
 * sets the rest as rendered HTML.
 */
package yourapp24.android.tools.alice.common.actions.editor;

import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class SetHtmlRunnable implements Runnable
{
	final FeedLoader owner;
	private final ImageView imageView;
	private final String html;
	private final TextView textView;
	
	SetHtmlRunnable(final FeedLoader data, final ImageView data2, final String data3, final TextView data4)
	{
		this.owner = data;
		this.imageView = data2;
		this.html = data3;
		this.textView = data4;
	}

	@Override
	public final void run()
	{
		this.imageView.setVisibility(View.GONE);
		// Example: <p>Hi<img src="a.png"> there</p> becomes <p>Hi there</p>. A tag that spans a
		// line break is not matched, because . does not match newlines.
		String raw1 = this.html.replaceAll("<img.+?>", "");
		final Spanned raw2 = Html.fromHtml(raw1);
		this.textView.setText(raw2);
	}
}
