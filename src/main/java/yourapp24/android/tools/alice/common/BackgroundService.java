/*
 * Keeps a hotword detector listening for a greeting built from the assistant name while other apps
 * are in front, and shows an ongoing notification while it does. wakeUp is the entry point. When
 * the app is not in the foreground, it starts the service through an Intent: onCreate builds and
 * starts the detector, and onStartCommand registers the call listener, shows the notification and
 * calls pauseRecognizer. When the app is in the foreground, it builds a static instance by
 * reflection and posts BackgroundStartRunnable to the main thread. stopBackground undoes both
 * paths, and the static instance and serviceIntent fields are shared between these entry points.
 */
package yourapp24.android.tools.alice.common;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import java.util.Locale;

import yourapp24.android.system.CallStateAdapter;
import yourapp24.android.system.CallStateMonitor;
import yourapp24.android.system.ContextUtils;
import yourapp24.android.system.ForegroundTracker;
import yourapp24.android.system.NotificationHelper;
import yourapp24.android.system.Preferences;
import yourapp24.android.system.speech.HotwordDetector;
import yourapp24.android.tools.alice.common.storage.UnlockChecker;
import yourapp24.android.tools.alice.common.storage.UserProfilePreferences;

/**
 * 
 * Hintergrund-Service, der parallel zu anderen Apps auf das Hotword lauscht
 * 
 * 
 */
public class BackgroundService extends Service {
    /**
     * Set only by createInstance; onCreate and onStartCommand never assign it, so a service
     * started through startService is not reachable here.
     */
    public static BackgroundService instance; // die Instanz selbst

    // Symbole für die Benachrichtigung
    protected static final int ICON_IDLE = NotificationIcons.idleIcon;
    protected static final int ICON_LISTENING = NotificationIcons.listeningIcon;

    private static boolean wakeupRequested = false;

    protected CallStateMonitor callMonitor;
    public String assistantName;

    /**
     * Registered with CallStateMonitor in onStartCommand and removed in onDestroy; it is built
     * with this service so call events can act on it.
     */
    protected CallStateAdapter eventListener = new BackgroundCallStateListener(this);

    /**
     * Static so stopBackground can stop a service started by an earlier wakeUp; createInstance
     * clears it, and stopBackground rebuilds it by class name when it is null but the service is
     * still running.
     */
    protected static Intent serviceIntent;
    Context context; // der Context
    HotwordDetector recognizer;
    /**
     * Template until initRecognizer runs: String.format replaces %1$s with the assistant name, so
     * a name Sam gives "Hey Sam". The result is both the hotword phrase (lower-cased) and the
     * notification text. After the first format the placeholder is gone, so a later initRecognizer
     * on the same object keeps the first name.
     */
    String greetingFormat = "Hey %1$s";

    /**
     * Set true by onStartCommand and startListening, false by onDestroy.
     */
    protected boolean running = false;
    /**
     * Set true only in startListening and never reset in this class; it picks the notification
     * icon.
     */
    boolean listening = false;

    /**
     * Erzeuge eine Instanz des BackgroundService und starte ihn
     * 
     * @param context
     *            Activity / Service Context
     */
    public static void wakeUp(Context context) {
        // Unless the ZUSTAND_WAKEUP unlock check passes, nothing happens at all, not even a widget
        // update; isWakeupEnabled runs the same check.
        if (UnlockChecker.isAppUnlocked(context, "ZUSTAND_WAKEUP")) {
            wakeupRequested = true;
            // Background case: any earlier service is stopped first, then a new one is started
            // with the current assistant name.
            if (!ForegroundTracker.getInstance().isInForeground()) {
                stopBackground(context);
                if (context != null) {
                    // Preferences.getString below needs a context, so this one is supplied if none
                    // was set yet.
                    if (Preferences.context == null) {
                        Preferences.context = context;
                    }
                    try {
                        // The class is looked up as <package>.BackgroundService, so the subclass
                        // in the calling app's package is started rather than this class; a
                        // missing class only prints a stack trace and nothing starts.
                        serviceIntent = new Intent(context, Class.forName(context.getPackageName() + ".BackgroundService"));
                        serviceIntent.putExtra("runInBackground", true);
                        // onStartCommand reads this extra; the saved preference wins over the
                        // default name resource.
                        serviceIntent.putExtra("assistant_name",
                                Preferences.getString("assistant_name", context.getString(StringIds2.defaultAssistantName)));
                        serviceIntent.setFlags(Service.START_STICKY);
                        context.startService(serviceIntent);
                        WidgetControlPanelProvider.requestUpdate(context);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Foreground case: no system service is started; a reflective instance is started
                // on the main thread instead.
                if (instance == null)
                    createInstance(context);
                // createInstance swallows every error, so instance can still be null here, and the
                // start is then skipped.
                if (instance != null) {
                    ContextUtils.runOnMainThread(instance.context, new BackgroundStartRunnable(instance));
                }
            }
            WidgetControlPanelProvider.requestUpdate(context);
        }
    }

    /**
     * Stoppe den Service
     * 
     * @param context
     *            Activity / Service Context
     */
    public static void stopBackground(Context context) {
        wakeupRequested = false;
        // The ActivityManager is queried only when no intent is remembered; a remembered intent
        // whose service is no longer running leads only to a widget update.
        if (serviceIntent != null || isServiceRunning(context)) {
            if (context != null) {
                try {
                    if (isServiceRunning(context)) {
                        // Rebuilt by class name when the service was started elsewhere or
                        // createInstance cleared it.
                        if (serviceIntent == null)
                            serviceIntent = new Intent(context, Class
                                    .forName(context.getPackageName() + ".BackgroundService"));
                        context.stopService(serviceIntent);
                    }
                    WidgetControlPanelProvider.requestUpdate(context);
                } catch (ClassNotFoundException e) {
                }
            }
        }
        // A reflective instance is not a started service, so stopService cannot reach it; its
        // detector is paused and its notification removed directly.
        if (instance != null) {
            instance.stopListening(true);
        }
        WidgetControlPanelProvider.requestUpdate(context);
    }

    /**
     * Prüfe ob der Hotwordservice zugelassen ist
     * 
     * @param context
     * @return boolean
     */
    public static boolean isWakeupEnabled(Context context) {
        return UnlockChecker.isAppUnlocked(context, "ZUSTAND_WAKEUP");
    }

    /**
     * Erzeuge ein Instanz des BackgroundService
     * 
     * @param context
     *            Activity / Service Context
     */
    protected static void createInstance(Context context) {
        // With the intent forgotten, stopBackground falls back to the ActivityManager check.
        serviceIntent = null;
        if (instance == null) {
            try {
                // Built with newInstance, not by the system, so no Service lifecycle method runs
                // and context is set by hand; any failure leaves instance null without a log.
                instance = (BackgroundService)Class.forName(context.getPackageName() + ".BackgroundService").newInstance();
                instance.context = context;
                context.getString(StringIds2.appName);
                instance.initRecognizer(context);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Prüfe ob ein Service bereits laüft
     * 
     * @param context
     *            Activity / Service Context
     * @return boolean
     */
    private static boolean isServiceRunning(Context context) {
        if (context != null) {
            ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
            // Scans every running service on the device and matches the full class name
            // <package>.BackgroundService; a null context counts as not running.
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if ((context.getPackageName() + ".BackgroundService").equals(service.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("BackgroundService", "onCreate");
        // The detector is set up with the application context; onStartCommand later points the
        // context field at the service itself.
        Context applicationContext = getApplicationContext();
        getString(StringIds2.appName);
        initRecognizer(applicationContext);
    }

    /**
     * Initialisiere der Spracherkennung
     * 
     * @param context
     *            Activity / Service Context
     */
    private void initRecognizer(Context context) {
        // The profile name is kept only when HotwordDetector finds it in its dictionary; an
        // exception during the check counts as not found, and the default name resource is used
        // instead.
        assistantName = (new UserProfilePreferences(context)).getAddress();
        boolean valid = false;
        try {
            valid = HotwordDetector.isWordInDictionary(context, assistantName);
        } catch (Throwable e) {
        }
        if (!valid) {
            assistantName = context.getResources().getString(StringIds2.defaultAssistantName);
        }
        greetingFormat = String.format(greetingFormat, assistantName);
        this.context = context;
        // A new detector is created on each call and started at once with the lower-cased greeting
        // and a BackgroundHotwordListener bound to this service.
        recognizer = HotwordDetector.create(context);
        recognizer.start(greetingFormat.toLowerCase(Locale.getDefault()), new BackgroundHotwordListener(this));
    }

    @Override
    public void onDestroy() {
        running = false;
        Log.d("BackgroundService", "onDestroy");
        super.onDestroy();

        callMonitor.removeListener(eventListener);

        cancelNotification();
        // stopListening only pauses the detector; stop() afterwards ends it.
        stopListening(true);

        if (recognizer != null) {
            recognizer.stop();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The base implementation's start mode is returned unchanged.
        int result = super.onStartCommand(intent, flags, startId);
        Log.d("BackgroundService", "onStartCommand");
        running = true;
        try {
            // Reset on each start, so a start without the extra, or a null intent, falls back to
            // the default resource. Only assistantName changes here; greetingFormat and the
            // detector keep the name chosen in initRecognizer.
            assistantName = null;
            if (intent != null && intent.hasExtra("assistant_name")) {
                assistantName = intent.getStringExtra("assistant_name");
            }
            if (assistantName == null) {
                assistantName = this.getString(StringIds2.defaultAssistantName);
            }

            // From here on, showNotification and cancelNotification use the service itself as
            // context.
            context = this;

            callMonitor = CallStateMonitor.getInstance(this);
            callMonitor.addListener(eventListener);

            showNotification();

            pauseRecognizer();

        } catch (Throwable e) {
            // Any failure runs the teardown, then shows the exception class and message in a long
            // toast.
            onDestroy();
            Toast.makeText(this, e.getClass().toString() + " " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
        return result;
    }

    /**
     * Starte die aufnahme
     */
    public final void startListening() {
        // Switches the notification to the listening state; context must already be set by
        // initRecognizer or onStartCommand.
        Log.d("BackgroundService", "StartListenThread");
        running = true;
        listening = true;
        showNotification();
        // The detector is started on the main thread through BackgroundListenRunnable.
        ContextUtils.runOnMainThread(context, new BackgroundListenRunnable(this));
    }

    /**
     * Stoppe die Aufnahme
     * 
     * @param canceled
     *            boolean
     */
    public final void stopListening(boolean canceled) {
        // Pausing keeps the detector for later; with canceled true the ongoing notification is
        // also removed, as stopBackground, onDestroy and endListening ask.
        if (recognizer != null)
            recognizer.pause();
        if (canceled)
            cancelNotification();
    }

    /**
     * Zeige das Inizialisierungsfenster zur Spracherkennung
     */
    public final void showNotification() {
        // Außerhalb der Test-App wird immer das Aufnahme-Symbol verwendet
        int d = listening ? ICON_LISTENING : ICON_IDLE;
        d = context.getPackageName().equals("yourapp24.android.tests.eatest") ? d : ICON_LISTENING;

        // Intent für den Aufruf der Einstellungen einrichten
        String msg = String.format(context.getResources().getString(StringIds2.hotwordNotificationText), greetingFormat);
        String title = context.getResources().getString(StringIds2.hotwordNotificationTitle);

        // Tapping the notification opens <package>.Einstellungen with PREFERENCE_SCREEN_KEY
        // aufnahme_settings, which Einstellungen.onCreate uses to open that sub-screen directly;
        // if the class is missing, no notification is shown.
        String einstellungenClass = context.getPackageName() + ".Einstellungen";

        try {
            Intent showEinstellungenIntent = new Intent(context, Class.forName(einstellungenClass));
            showEinstellungenIntent.putExtra("PREFERENCE_SCREEN_KEY", "aufnahme_settings");
            // The text is the notification resource formatted with the greeting; id 16594241 is
            // the one cancelNotification removes, and FLAG_ONGOING_EVENT marks it as ongoing.
            NotificationHelper.showNotification(context, 16594241, d, title, msg,
                    showEinstellungenIntent, Notification.FLAG_ONGOING_EVENT);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lösche das Notification-Template
     */
    public final void cancelNotification() {
        // Benachrichtigung "Aufnahme" ausblenden
        ((NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(16594241);
    }

    public final void pauseRecognizer() {
        if (recognizer != null) {
            recognizer.resume();
        }
    }

    /**
     * Beende die aufnahme
     */
    public final void endListening() {
        stopListening(true);
    }

    /**
     * Prüfe ob der Recognizer laüft
     * 
     * @return boolean
     */
    public final boolean isRecognizerActive() {
        // Before initRecognizer has run there is no detector, which counts as inactive.
        if (recognizer == null)
            return false;
        return recognizer.isDetecting();
    }
}
