/*
 * Reports how a login ended: a failure with a message, or completion.
 */
package yourapp24.android.tts;

public interface TwitterAuthCallback 
{
	public void onFailure(String message);
	public void onComplete();
}
