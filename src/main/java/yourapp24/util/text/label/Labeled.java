/*
 * Holds a text label that setLabel replaces.
 */
package yourapp24.util.text.label;

public final class Labeled
{
	protected String label;
	
	public final void setLabel(String newLabel)
	{
		this.label = newLabel;
	}
}
