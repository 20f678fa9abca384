package yourapp24.aivc.api;

/**
 * A enumeration of all known genders.
 */
public enum Gender
{
	/**
	 * The upload sends the constant name, so renaming a constant changes the uploaded value.
	 */
	MALE, FEMALE, UNKNOWN
}
