/*
 * Mutable holder for an item's value, name, type and enabled flag.
 */
package yourapp24.aivc.api;

public final class Item
{
	public String value;
	public String name;
	public String type;
	public boolean enabled;
}
