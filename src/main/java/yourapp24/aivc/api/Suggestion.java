package yourapp24.aivc.api;

/**
 * Wrapper for an interpretation/rating entry
 */
public final class Suggestion
{
	/**
	 * Plain mutable fields. Nothing here checks or orders id or status.
	 */
	public String title;
	public String notes;
	public int id;
	public int status;
	/**
	 * the timestamp of the entry
	 */
	public long timestamp;
}
