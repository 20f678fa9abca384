/*
 * Mirrors Activity.onActivityResult: request code, result code and the returned intent, which may
 * be null.
 */
package yourapp24.android.system;

import android.content.Intent;

/**
 * Receives the activity results that a {@link ResultListenerRegistry} passes on.
 */
public interface ActivityResultCallback {
	void onActivityResult(int requestCode, int resultCode, Intent data);
}
