package yourapp24.aiml;

/**
 * Enum zum speichern von Variablen Typen, z.B. "numeric" oder "regexp".
 */
public enum VarType {
	
	/**
	 * toXml writes these names as the type attribute, so renaming them changes the stored XML.
	 */
	default_type, numeric, regexp

}
