/*
 * Lifecycle wrapper that prepares a text request and then speaks it through speakNow. In the
 * "speech_input" and "speech_input_with_box" modes, the word rules for the current language key
 * are applied and the result is capitalized. Any other input_type passes the text unchanged. stop
 * does the same as start, so a parked request is spoken whether it is started or stopped.
 */
package yourapp24.android.tools.alice.common.storage;

import yourapp24.aivc.api.Lifecycle;
import yourapp24.aivc.api.TextRules;
import yourapp24.util.StringUtils;

final class DelayedSpeechRequest implements Lifecycle
{
    final ActivityContext owner;
    private final String input;
    private final boolean flag;
    private final Lifecycle callback;

    DelayedSpeechRequest(ActivityContext activityContext, String speechInputText, boolean playSpeechInput, Lifecycle sceneListener)
    {
        owner = activityContext;
        input = speechInputText;
        flag = playSpeechInput;
        callback = sceneListener;
    }

    public final void start()
    {
        // An unset preference counts as "speech_input".
        String mode = owner.preferences.getString("input_type", "speech_input");
        String analyze = input;
        if(mode != null)
        {
            if ((mode.equals("speech_input") || mode.equals("speech_input_with_box")))
            {
                try
                {
                    // If no rules exist for currentKey, or a rule fails, the throwable is ignored
                    // and the text as it stood is still capitalized.
                    analyze = ((TextRules) owner.textRules.get(owner.currentKey)).applyWordRules(analyze);
                }
                catch(Throwable throwable) {}
                analyze = StringUtils.capitalize(analyze);
            }
        }
        owner.speakNow(analyze, flag, callback);
    }

    public final void stop()
    {
        start();
    }
}
