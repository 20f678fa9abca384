package yourapp24.aivc.api;

/**
 * Start and stop hooks.
 */
public interface Lifecycle
{
	public void start();
	public void stop();
}
