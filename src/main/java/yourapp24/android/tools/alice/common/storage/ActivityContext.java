/*
 * Binds the shared assistant context to a live Activity, so that dialogs, error screens, activity
 * results and location settings all go through that Activity. A text request from startTask is
 * wrapped in a DelayedSpeechRequest. It runs at once when the context is ready. Otherwise it is
 * parked in pendingTask and background start-up is begun; InitTask posts InitStepOne to start the
 * parked request once its value lists are built. Location requests go to the navigator when
 * location is enabled, use a cached or last known fix when one exists, or open the system location
 * settings. The settings path resumes through LocationSettingsResultListener, matched by request
 * code 9045610.
 */
package yourapp24.android.tools.alice.common.storage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.animation.Animation;

import yourapp24.aivc.api.DateTimeSpeech;
import yourapp24.aivc.api.Lifecycle;
import yourapp24.android.tts.FacebookShare;
import yourapp24.android.tts.TwitterLogin;
import yourapp24.android.system.ResultListenerRegistry;
import yourapp24.android.system.mediaplayer.ImageItem;
import yourapp24.android.system.mediaplayer.MediaList;
import yourapp24.android.tools.alice.common.Common;
import yourapp24.android.tools.alice.common.StringIds;
import yourapp24.android.tools.alice.common.ViewIds;
import yourapp24.android.tools.alice.common.actions.RecommendAppsAction;
import yourapp24.android.tools.alice.common.input.DisambiguationHandler;
import yourapp24.android.tools.alice.common.input.InputHelper;
import yourapp24.android.tools.alice.common.help.HelpItem;
import yourapp24.android.tools.alice.common.unlock.Unlockable;
import yourapp24.android.tools.alice.common.unlock.UnlockList;

public final class ActivityContext extends AliceContext
{
    public FacebookShare facebook;
    /**
     * Entry animation that ErrorViewShower uses to bring in the error screen.
     */
    public Animation inAnimation = null;
    public Animation outAnimation = null;
    /**
     * Content layout looked up in the constructor. It is used as the parent for inflating the
     * error view; it is null if the Activity's layout has no such view.
     */
    public android.view.ViewGroup container = null;

    public TwitterLogin twitter;
    /**
     * The one dialog this context tracks; setDialog replaces it.
     */
    public AlertDialog dialog = null;

    public Activity activity;
    /**
     * Registry where activity-result listeners are added, and from which they remove themselves
     * when done.
     */
    public ResultListenerRegistry activityResults;

    public InstalledAppDatabase permissions;

    public static String setupAll()
    {
        return "";
    }

    /**
     * Dismisses the previous dialog only if it is still on screen. Passing null just forgets the
     * old one, which is how startTask clears it.
     */
    public final void setDialog(AlertDialog alertDialog)
    {
        if(dialog != null
                && dialog.isShowing()) dialog.dismiss();
        dialog = alertDialog;
    }

    public final void showMessage(String title, String text, String summary)
    {
        // runOnUiThread lets callers on background threads show the dialog; on the UI thread it
        // runs at once.
        activity.runOnUiThread(new AlertDialogShower(this, title, text, summary));
    }

    public final void showHelp(String text, HelpItem items, boolean typed, Lifecycle field)
    {
        activity.runOnUiThread(new UnlockCardDialog(this, items, text, typed, field));
    }

    /**
     * The unlock entry for the key is looked up first, so the asynchronous recommendation result
     * can be handled together with it in HelpLoadCallback.
     */
    public final void loadContent(String s, Lifecycle field)
    {
		UnlockList unlockHintList = UnlockList.getInstance(activity);
        Unlockable unlockEntry = unlockHintList.findByKey(s);
        RecommendAppsAction.fetchRecommendations(this, s, new HelpLoadCallback(this, s, unlockEntry, field));
    }

    /**
     * Any open dialog is cleared first so it does not stay over the new answer. A null or empty
     * text such as "" speaks nothing and only stops the scene listener, if one is given.
     */
    public final void startTask(String speechText, boolean playSpeech, Lifecycle sceneListener)
    {
        setDialog(null);

        if(speechText == null || speechText.equals(""))
        {
            if(sceneListener != null) sceneListener.stop();
            return;
        }

        Lifecycle listener = new DelayedSpeechRequest(this, speechText, playSpeech, sceneListener);
        // Only one request can be parked: a second call before ready replaces the first
        // pendingTask.
        if(ready)
        {
            listener.start();
        }
        else
        {
            pendingTask = listener;
            // The running check keeps repeated early requests from starting background start-up
            // twice.
            if(!running) startInBackground();
        }
    }

    public final void onError(Throwable e, String message)
    {
        activity.runOnUiThread(new ErrorViewShower(this, e, message));
    }

    public final void requestLocation(LocationCallback locationUpdateCallback)
    {
        // Defaults to true, so a caller with no fix available is sent to the location settings.
        requestLocation(locationUpdateCallback, true);
    }

    /**
     * Example: location off, no cached fix and no last known fix. With gpsTestMode true the
     * settings screen opens; with false the callback gets null at once.
     */
    public final void requestLocation(LocationCallback locationUpdateCallback, boolean gpsTestMode)
    {
        Lifecycle callback = new LocationRequestCallback(this, locationUpdateCallback);
        if(locationNavigator.isLocationEnabled())
        {
            callback.start();
        }
        else if(location == null && (location = locationNavigator.findLastLocation()) == null)
        {
            if(gpsTestMode)
            {
                requestLocationSettings(callback);
            }
            else if(locationUpdateCallback != null) locationUpdateCallback.onLocation(null);
        }
        else {
            if (locationUpdateCallback != null) locationUpdateCallback.onLocation(location);
        }
    }

    public final void speakNow(String speechText, boolean playSpeech, Lifecycle sceneListener)
    {
        // Goes straight to the superclass version, skipping the dialog clearing and readiness
        // check above. DelayedSpeechRequest relies on this so that it does not loop back into this
        // class's startTask.
        super.startTask(speechText, playSpeech, sceneListener);
    }

    public final void requestLocationSettings(Lifecycle sceneListener)
    {
        String title = resources.randomResourceString(StringIds.enable_location);

        ui.showDialog(title, null, null);

        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // The listener is registered before the settings screen is launched, so the returning
        // result finds it. The request code must stay equal to the one that
        // LocationSettingsResultListener checks.
        activityResults.addListener(new LocationSettingsResultListener(this, sceneListener));
        activity.startActivityForResult(intent, 9045610);
    }

    public ActivityContext(Activity callerActivity, ResultListenerRegistry activityResults, AliceContext context)
    {
        super(context);

        this.activity = callerActivity;
        // context is pointed at the Activity before the helpers below are built, since each of
        // them receives this context.
        this.context = this.activity;
        this.activityResults = activityResults;
        this.container = (android.view.ViewGroup) this.activity.findViewById(ViewIds.contentLayout);
        this.choices = new DisambiguationHandler(this);

        this.facebook = new FacebookShare(this.activity, this.activityResults);

        this.twitter = new TwitterLogin(this.activity,
                Common.getString("687d546d961b0699ec65617ff8be9b346b35987b"),
                Common.getString("995b1308b5ad1554d556de4245151a467d7f4ec6"));

        this.permissions = new InstalledAppDatabase(this.activity);
        // Runs on its own thread; the constructor does not wait for it.
        checkUnlockCards();

        this.dateSpeech = new DateTimeSpeech(this);
        this.sessionHolder = new ReminderController(this);
        this.commandProcessor = new InputHelper(this);
    }

    /** Unlock cards are shown only in the edition whose features need unlocking. */
    public final boolean canShowUnlockCard()
    {
        return UnlockChecker.isUnlockRequired(activity);
    }

    public final boolean isAllowed(String permission)
    {
        return this.permissions.isUnlocked(permission);
    }

    public final void finalize()
    {
    }

    /**
     * Frees the bitmap memory of each loaded image thumbnail. Null lists, null items and null
     * thumbnails are skipped.
     */
    public final void onDestroy()
    {
        if(imageStore != null)
        {
            MediaList mediaItems = imageStore.getItems();
            for(int i=0; mediaItems != null && i<mediaItems.size(); i++) {
                ImageItem mi = (ImageItem) mediaItems.get(i);
                if(mi != null && mi.thumbnail != null) {
                    mi.thumbnail.recycle();
                }
            }
        }
    }

    public final void checkUnlockCards()
    {
        // Each call starts a new thread; nothing joins it or checks whether an earlier one is
        // still running.
        Thread unlockingCardCheckerTask = new java.lang.Thread(new UnlockCardChecker(this));
        unlockingCardCheckerTask.start();
    }
}
