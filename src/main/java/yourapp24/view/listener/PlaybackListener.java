package yourapp24.view.listener;

/**
 * Controls a speech recognizer: its sounds, its language, and listening, whose results and errors
 * go to a ListListener.
 */
public interface PlaybackListener
{
	public void setStartSound(int resId);
	public void setLanguage(String languageCode);
	public void startListening(ListListener listener);
	public void startListening(ListListener listener, boolean caption);
	public void destroy(boolean notify);
	public void stopListening(boolean mute);
	public void setEndSound(int resId);
	public boolean isListening();
}
