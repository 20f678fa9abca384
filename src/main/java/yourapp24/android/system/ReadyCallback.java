/*
 * Single-method hook that LocationUpdates calls on each fix and that ThreadStarter implements.
 */
package yourapp24.android.system;

/**
 * Told on each location fix of a {@link LocationNavigator}.
 */
public interface ReadyCallback {
	void onChecked();
}
