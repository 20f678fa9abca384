package yourapp24.aivc.api;

/**
 * Wrapper for an interpretation/rating entry
 */
public final class Suggestion
{
	/**
	 * Plain mutable fields. Nothing here checks or orders score or rank.
	 */
	public String label;
	public String detail;
	public int score;
	public int rank;
	/**
	 * the timestamp of the entry
	 */
	public long timestamp;
}
