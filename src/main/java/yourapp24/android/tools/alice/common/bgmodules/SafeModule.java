/*
 * Fixes start and stop to call onStart and onStop, catching and dropping any Exception they throw
 * so it never reaches the caller.
 */
package yourapp24.android.tools.alice.common.bgmodules;

public abstract class SafeModule implements LifecycleModule {
	public SafeModule() {
		super();
	}

	@Override
	public final void start() {
		try {
			onStart();
		} catch (Exception ex) {
		}
	}

	@Override
	public final void stop() {
		try {
			onStop();
		} catch (Exception ex) {
		}
	}
	
	public abstract void onStart();
	public abstract void onStop();

}
