package yourapp24.view.listener;

/**
 * Callbacks for volume level, mute state and whether the control is enabled.
 */
public interface VolumeListener
{
	public void onVolumeChanged(float volume);
	public void onMuteChanged(boolean mute);
	public void onEnabledChanged(boolean enabled);
}
