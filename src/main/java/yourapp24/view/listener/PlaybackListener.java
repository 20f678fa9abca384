package yourapp24.view.listener;

/**
 * Callbacks for playback state changes. Tracks are passed typed as ListListener.
 */
public interface PlaybackListener
{
	public void onPositionChanged(int position);
	public void onTitleChanged(String title);
	public void onTrackSelected(ListListener track);
	public void onTrackChanged(ListListener track, boolean force);
	public void onPlayingChanged(boolean playing);
	public void onMutedChanged(boolean muted);
	public void onDurationChanged(int duration);
	public boolean isActive();
}
