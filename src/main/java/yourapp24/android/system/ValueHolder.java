package yourapp24.android.system;

/**
 * Holds a value of a certain kind.
 * 
 */
public final class ValueHolder {
	/** The kind. */
	public int kind;

	/** The value. */
	public String value;
}
