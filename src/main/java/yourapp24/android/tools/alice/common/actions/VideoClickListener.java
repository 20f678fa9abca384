package yourapp24.android.tools.alice.common.actions;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Plays the video of a row: its YouTube page, which the YouTube app or the browser opens.
 */
final class VideoClickListener implements View.OnClickListener {

	final ListBuilder owner;

	private final String videoId;

	VideoClickListener(final ListBuilder ownerParam, final String videoIdParam) {
		owner = ownerParam;
		videoId = videoIdParam;
	}

	@Override
	public final void onClick(final View view) {
		owner.selection.host.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + videoId)));
	}
}
