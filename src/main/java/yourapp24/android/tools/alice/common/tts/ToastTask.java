/*
 * Shows the message as a long Toast in the owning output's context; showNotice posts this task to
 * the main thread.
 */
package yourapp24.android.tools.alice.common.tts;

import android.widget.Toast;

final class ToastTask implements Runnable {
    final SpeechOutput outer;
    
    ToastTask(SpeechOutput outer, String text){
        this.outer = outer;
        this.message = text;
    }

    private final String message;

    @Override
	public final void run() {
        Toast.makeText(this.outer.context, this.message, Toast.LENGTH_LONG).show();
    }
}
