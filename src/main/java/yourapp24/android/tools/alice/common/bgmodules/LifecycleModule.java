/*
 * Two-call contract by which background modules are switched on and off.
 */
package yourapp24.android.tools.alice.common.bgmodules;

public interface LifecycleModule {
	public void start();
	public void stop();
}
