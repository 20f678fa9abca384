/*
 * Shows a dialog with a text field and send and cancel buttons, optionally showing a message and
 * its sender from Intent extras, and reports the outcome back to whoever opened it. start wraps
 * the caller's InputListener in a DictateStubAdapter and passes its binder in a Messenger extra.
 * onCreate turns that binder back into an IDictate callback, which submitSpeech and cancelDialog
 * call. While the dialog is open, the controller's speech_input handler is replaced by a
 * SpeechListListener and the spoken %COMMAND_SEND% and %COMMAND_CANCEL% triggers are bound to the
 * two buttons; onStop restores the handler.
 */
package yourapp24.android.tools.alice.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Messenger;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import yourapp24.android.system.CommonActivity;
import yourapp24.android.system.DisplayManagerAndroid;
import yourapp24.android.system.Preferences;
import yourapp24.android.system.speech.SystemSpeechRecognizer;
import yourapp24.android.system.speech.ViewEventListener;
import yourapp24.android.tools.alice.common.buttonviews.BTAnimVoiceSearch;
import yourapp24.android.tools.alice.common.buttonviews.ButtonInfo;
import yourapp24.android.tools.alice.common.buttonviews.ButtonPagerAdapter;
import yourapp24.android.tools.alice.common.storage.ActivityContext;
import yourapp24.android.tools.alice.common.editor.EditorUtils;
import yourapp24.aivc.api.ResultMap;
import yourapp24.aivc.api.TimeAction;
import yourapp24.b.settings.ConfigStore;

public class DialogActivity extends CommonActivity {
    ViewEventListener viewListener;
    ConfigStore savedSpeechInput;
    ActivityContext aliceController = null;
    Handler handler = new Handler();
    DisplayManagerAndroid displayManager = new DisplayManagerAndroid(this);

    boolean keepScreenOn = false;

    IDictate callback = null;
    boolean speechSubmitted = false;

    /**
     * The activity class is looked up under the caller's package, with this class as fallback; a
     * given intent keeps its extras, and only its target class and flags are replaced.
     * FLAG_ACTIVITY_NEW_TASK is required when context is not an Activity, such as a service.
     */
    public static void start(Context context, Intent intent, InputListener listener) {
        IDictate messenger = new DictateStubAdapter(listener);
        Class<?> activityClass = null;
        try {
            activityClass = Class.forName(context.getPackageName() + ".DialogActivity");
        } catch (Throwable ex) {
            activityClass = DialogActivity.class;
        }
        if (intent == null) {
            intent = new Intent(context, activityClass);
        } else {
            intent.setClass(context, activityClass);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The binder travels inside a Messenger, which is Parcelable; onCreate unwraps it with
        // IDictateStub.asInterface.
        intent.putExtra("messenger", new Messenger(messenger.asBinder()));
        context.startActivity(intent);
    }

    /**
     * Returns false only when cancelDictation throws; with no callback it returns true, and
     * RESULT_CANCELED is set in every case.
     */
    private boolean cancelDialog() {
        boolean result = false;
        try {
            if (callback != null) {
                callback.cancelDictation();
            }
            result = true;
        } catch (Throwable t) {
        }
        setResult(RESULT_CANCELED);
        return result;
    }

    /**
     * speechSubmitted is set before the callback so onStop will not also cancel, even if
     * dictateText throws; the result is false only in that case, and ResultRunnable is posted
     * either way.
     */
    public final boolean submitSpeech(String speech) {
        boolean result = true;
        speechSubmitted = true;
        try {
            if (callback != null) {
                callback.dictateText(speech);
            }
        } catch (Throwable t) {
            result = false;
        }
        handler.post(new ResultRunnable(this, speech));
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each dialog gets its own controller, whose input handlers are swapped below and restored
        // in onStop.
        aliceController = new ActivityContext(this, this, ActiveAliceService.getHelper(this));

        if (Preferences.context == null) {
            Preferences.context = this;
        }

        // Without a messenger extra, callback stays null and submit or cancel act only locally.
        callback = getIntent().hasExtra("messenger") ? IDictateStub
                .asInterface(((Messenger)getIntent().getExtras().get("messenger")).getBinder()) : null;
        speechSubmitted = false;

        // keep_screen_on defaults to true. The display lock is taken only when the screen is off
        // or locked at start, and keepScreenOn records that so onStop releases it; with the
        // preference off, release runs right away.
        boolean wasSetAlwaysOn = Preferences.getBoolean("keep_screen_on", true);
        if (wasSetAlwaysOn)
            setKeepScreenOn(wasSetAlwaysOn);
        keepScreenOn = displayManager.isDisplayOff() || displayManager.isLocked();
        if (keepScreenOn) {
            displayManager.acquire();
        }
        if (!wasSetAlwaysOn) {
            displayManager.release();
        }
        // These flags let the window show over the lock screen and turn the display on; onStop
        // clears the same three.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        View formView = getLayoutInflater().inflate(LayoutIds.dialogForm, null);

        final TextView messageContent = (TextView)formView.findViewById(ViewIds.messageContent);
        final EditText messageSender = (EditText)formView.findViewById(ViewIds.messageSender);
        LinearLayout senderLine = (LinearLayout)formView.findViewById(ViewIds.senderLine);
        final EditText editTextMessage = (EditText)formView.findViewById(ViewIds.messageEdit);
        Button btnSend = (Button)formView.findViewById(ViewIds.sendButton);
        Button btnCancel = (Button)formView.findViewById(ViewIds.cancelButton);
        TextView title = (TextView)formView.findViewById(ViewIds.dialogTitle);
        ImageButton voiceButton = (ImageButton)formView.findViewById(ViewIds.voiceButton);

        Intent i = getIntent();
        if (i.hasExtra("title")) {
            title.setText(i.getStringExtra("title"));
        }
        // title, msg_content and msg_sender are optional; a missing content hides its view, and a
        // missing sender hides the whole sender line.
        if (i.hasExtra("msg_content")) {
            messageContent.setText(i.getStringExtra("msg_content"));
        } else {
            messageContent.setVisibility(View.GONE);
        }
        if (i.hasExtra("msg_sender")) {
            messageSender.setText(i.getStringExtra("msg_sender"));
        } else {
            senderLine.setVisibility(View.GONE);
        }

        // Describes the animated voice button with its side view and progress bar; bindButton
        // returns the listener that mirrors recognizer events in those views, and onStop removes
        // it again.
        ButtonInfo info = new ButtonInfo();
        info.layoutId = LayoutIds.voiceSearchButton;
        info.viewId = ViewIds.voiceSearchButton;
        info.viewClass = BTAnimVoiceSearch.class;
        info.sideViewId = ViewIds.voiceSearchSideButton;
        info.sideViewClass = BTAnimVoiceSearch.class;
        info.subViewId = ViewIds.voiceSearchProgress;
        info.subViewClass = ProgressBar.class;

        viewListener = ButtonPagerAdapter.bindButton(info, formView);
        SystemSpeechRecognizer.obtain(this).addListener(viewListener);

        setContentView(formView);
        formView.bringToFront();

        final SubmitClickListener onSend = new SubmitClickListener(this, editTextMessage);
        btnSend.setOnClickListener(onSend);

        final CancelClickListener onCancel = new CancelClickListener(this);
        btnCancel.setOnClickListener(onCancel);

        // Each TimeAction's trigger is looked up by name in the current config's variables;
        // ClickTimeAction wraps the send listener and ClickTimeActionOther the cancel listener.
        final ResultMap map = new ResultMap();
        TimeAction actionSend = new ClickTimeAction(this, onSend);
        actionSend.trigger = aliceController.getCurrentConfig().variables.findByName("%COMMAND_SEND%");
        TimeAction actionCancel = new ClickTimeActionOther(this, onCancel);
        actionCancel.trigger = aliceController.getCurrentConfig().variables.findByName("%COMMAND_CANCEL%");
        map.put("%COMMAND_SEND%", actionSend);
        map.put("%COMMAND_CANCEL%", actionCancel);

        // Saved before the replacement so onStop can put it back under speech_input.
        savedSpeechInput = aliceController.getSpeechInput();
        SpeechListListener threadedInput = new SpeechListListener(this, SystemSpeechRecognizer.getInstance(this));
        aliceController.inputHandlers.put("speech_input", threadedInput);
        EditorUtils.setupEditCommands(aliceController, editTextMessage, map, voiceButton);
    }

    /**
     * Toggles speech: an active input is stopped without canceling; otherwise the session's action
     * is resumed.
     */
    public void onSpeak(View view) {
        if (aliceController != null) {
            if (aliceController.getSpeechInput().isActive()) {
                aliceController.getSpeechInput().stop(false);
            } else {
                aliceController.sessionHolder.resumeAction();
            }
        }
    }

    @Override
    protected void onStop() {
        SystemSpeechRecognizer.obtain(this).removeListener(viewListener);
        if (aliceController != null) {
            // Restores the input saved in onCreate and stops its listening (canceled).
            aliceController.inputHandlers.put("speech_input", savedSpeechInput);
            aliceController.getSpeechInput().stop(true);
        }
        // Leaving without a submit is reported to the caller as a cancel.
        if (!speechSubmitted) {
            cancelDialog();
        }
        if (keepScreenOn) {
            displayManager.release();
        }
        getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        // The screen lock and window flags are undone before the base class stops, mirroring
        // onCreate.
        super.onStop();
    }
}
