/*
 * Implementations get the context and may throw ApiException to their caller.
 */
package org.evvotor.util;

import android.content.Context;

/**
 * An action attached to a playback (PlayInfo.command), run once the playback has ended.
 */
public interface Command {
	void run(Context context) throws org.evvotor.beans.ApiException;
}
