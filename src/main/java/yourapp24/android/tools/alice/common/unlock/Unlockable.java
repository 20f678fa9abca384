/*
 * Contract for a feature identified by a string key, with a label, a priority and an enabled flag.
 */
package yourapp24.android.tools.alice.common.unlock;

public interface Unlockable {
	public String getKey();
	public String getLabel();
	
	public int getPriority();
	
	public boolean isEnabled();

}
