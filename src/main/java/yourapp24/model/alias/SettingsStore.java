package yourapp24.model.alias;

/**
 * Keyed access to ConfigNode entries.
 */
public interface SettingsStore
{
	public ConfigNode getRoot();
	public ConfigNode getChild(String key);
	public ConfigNode getOrCreate(String key);
	public ConfigNode findNode(String key);
	public void remove(String key);
}
