package yourapp24.aivc.api;

/**
 * Start and stop hooks; the start method is named start2.
 */
public interface Lifecycle
{
	public void start2();
	public void stop();
}
