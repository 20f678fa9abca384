/*
 * Outcome of a file pick: onPicked gets the URI, onCancel an aborted pick.
 */
package yourapp24.android.tools.alice.common.commands;

import android.net.Uri;

public abstract interface UriCallback
{
	void onCancel();

	void onPicked(Uri uri);
}
