package yourapp24.view.listener;

/**
 * Callbacks for volume level, listening state and whether the recognizer is busy.
 */
public interface VolumeListener
{
	public void onVolumeChanged(float volume);
	public void onListeningChanged(boolean listening);
	public void onBusyChanged(boolean busy);
}
