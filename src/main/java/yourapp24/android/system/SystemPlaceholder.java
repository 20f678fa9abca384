/*
 * Empty final class with no members or behavior.
 */
package yourapp24.android.system;

public final class SystemPlaceholder {
	
}
