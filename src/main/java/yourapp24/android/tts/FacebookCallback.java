/*
 * Outcome callback for sharing calls: onSuccess, or onFailure with an error message.
 */
package yourapp24.android.tts;

public interface FacebookCallback
{
    void onSuccess();
    
    void onFailure(final String p0);
}
