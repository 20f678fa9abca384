package yourapp24.aivc.api;

/**
 * This interface transforms strings
 *
 */
public interface StringTransformer
{
	/**
	 * The interface sets no rule for null or empty input. Each implementation decides.
	 */
	String getString(String key);
}
