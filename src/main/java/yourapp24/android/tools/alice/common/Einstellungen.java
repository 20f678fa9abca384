/*
 * Main settings screen: loads the preference tree from XML, attaches change and click listeners,
 * and hides or locks entries depending on platform version, speech service, notification access
 * and the app's unlock state. getResources is overridden so strings resolve in the language stored
 * under myLanguage. On open, the language, display and personal change flags are cleared unless
 * no_init is true, and onActivityResult reads the personal flag to re-apply the assistant name. An
 * incoming PREFERENCE_SCREEN_KEY, as sent by BackgroundService's notification, opens that
 * sub-screen directly.
 */
package yourapp24.android.tools.alice.common;

import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;
import android.util.DisplayMetrics;
import android.widget.ListAdapter;

import java.util.Locale;

import yourapp24.android.system.Preferences;
import yourapp24.android.system.CommonPreferenceActivity;
import yourapp24.android.system.notification.NotificationAccess;
import yourapp24.android.system.speech.SystemSpeechRecognizer;
import yourapp24.android.tools.alice.common.storage.ActivityContext;
import yourapp24.android.tools.alice.common.storage.UnlockChecker;
import yourapp24.android.tools.alice.common.tts.SpeechOutput;
import yourapp24.android.tts.FacebookShare;
import yourapp24.android.tts.TwitterLogin;

/**
 * 
 * Einstellungs-Hauptklasse
 * 
 * 
 */
public class Einstellungen extends CommonPreferenceActivity {
    /**
     * Created by initVoicePreference.
     */
    protected FacebookShare facebookShare;
    /**
     * Created by initDataPreference.
     */
    protected TwitterLogin twitterLogin;

    protected ActivityContext aliceController;
    protected Einstellungen activity = this;
    /**
     * Run by onCreate and onActivityResult with the stored assistant name as well as by preference
     * edits; those direct calls pass a null Preference.
     */
    Preference.OnPreferenceChangeListener assistantNameListener = new PreferenceChangeListener(this);

    /**
     * Lade die Einstellungen für Facebook
     */
    public final void initVoicePreference() {
        // initVoicePreference sets up the FacebookShare login with FacebookLoginCallback.
        facebookShare = new FacebookShare(activity, this);
        facebookShare.login(new FacebookLoginCallback(this));
    }
    
    /**
     * Lade die Einstellungen für Twitter
     */
    public final void initDataPreference() {
        // Builds TwitterLogin from two strings returned by Common.getString and starts
        // authorization with no callback.
        twitterLogin = new TwitterLogin(activity, Common.getString("687d546d961b0699ec65617ff8be9b346b35987b"), Common
                .getString("995b1308b5ad1554d556de4245151a467d7f4ec6"));
        twitterLogin.authorize(null);
    }
    
    @Override
    public Resources getResources() {
        // Called for every resource lookup, so it sets Preferences.context and builds a fresh
        // Resources each time. myLanguage defaults to the system language code, e.g. de, which
        // SpeechOutput.parseLocale turns into a Locale. Any failure returns the unmodified
        // resources.
        Resources res = super.getResources();
        try {
            Preferences.context = this;
            Locale currentLocale = SpeechOutput.parseLocale(Preferences.getString("myLanguage", Locale.getDefault()
                    .getLanguage()));
            AssetManager am = res.getAssets();
            DisplayMetrics dm = res.getDisplayMetrics();
            // A copy, so the configuration from super is left unchanged.
            Configuration conf = new Configuration(res.getConfiguration());
            conf.locale = currentLocale;
            res = new Resources(am, dm, conf);
        } catch (Throwable t) {
        }
        return res;
    }

    /**
     * Call Back nach Einstellungs-Aktivitäten
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 359 is handled here: if the personal settings flag was raised, the
        // name listener gets the stored assistant name, just as in onCreate. The base class still
        // receives every result.
        if (requestCode == 359) {
            // wurde geändert?
            if (Preferences.getBoolean("personal_settings_changed", false)) {
                String assistantName = Preferences.getString("assistant_name", getString(StringIds2.defaultAssistantName));
                assistantNameListener.onPreferenceChange(null, assistantName);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(XmlIds.einstellungen);

        if (Preferences.context == null) {
            Preferences.context = this;
        }

        // AliceController für diese Aktivität erstellen
        if (aliceController == null) {
            aliceController = new ActivityContext(this, this, ActiveAliceService.getHelper(this));
        }

        // flags, ob eine Einstellung geändert wurde zurücksetzen
        if (!getIntent().hasExtra("no_init") || !getIntent().getBooleanExtra("no_init", false)) {
            // The flags are cleared unless the intent carries no_init set to true, so a reopened
            // screen with that extra keeps earlier change marks.
            Preferences.putBoolean("language_changed", false);
            Preferences.putBoolean("display_settings_changed", false);
            Preferences.putBoolean("personal_settings_changed", false);
        }

        final ListPreference myLanguage = (ListPreference)findPreference("myLanguage");
        // Language changes go to LanguageChangeListener; the stored value is what getResources
        // reads.
        myLanguage.setOnPreferenceChangeListener(new LanguageChangeListener(this));

        // Wähle die Navigation
        final ListPreference navigationSelect = (ListPreference)findPreference("navigation_type");
        navigationSelect.setOnPreferenceClickListener(new NavigationAppsListener(this, navigationSelect));

        final ListPreference templates = (ListPreference)findPreference("current_template");
        templates.setOnPreferenceChangeListener(new DisplaySettingsChangeListener(this));

        // Wenn sich die Einstellung "Bildschirm eingeschaltet bleiben" ändert
        CheckBoxPreference keepScreenOn = (CheckBoxPreference)findPreference("keep_screen_on");
        keepScreenOn.setOnPreferenceChangeListener(new KeepScreenOnChangeListener(this));

        // Wenn sich die Einstellung "Animation" ändert
        CheckBoxPreference animation = (CheckBoxPreference)findPreference("anim_active");
        animation.setOnPreferenceChangeListener(new AnimationChangeListener(this));

        // Below API 14 the bluetooth settings are removed from the recording sub-screen.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            PreferenceScreen ps = (PreferenceScreen)findPreference("aufnahme_settings");
            ps.removePreference(findPreference("bluetooth_settings"));
        }

        CheckBoxPreference use_voice_search_box = (CheckBoxPreference)findPreference("use_voice_search_box");
        use_voice_search_box.setOnPreferenceChangeListener(new SpeechInputListener(this));

        // When the Google speech service is active, the play_sound option is dropped.
        if (SystemSpeechRecognizer.isGoogleServiceActive(this)) {
            Preference pref = findPreference("play_sound");
            PreferenceGroup ps = (PreferenceGroup)findPreference("aufnahme_settings");
            ps.removePreference(pref);
        }

        // myTaskData is removed from general_settings on every open.
        final Preference myTaskData = findPreference("myTaskData");
        PreferenceGroup aufnahmeSettings = (PreferenceGroup)findPreference("general_settings");
        aufnahmeSettings.removePreference(myTaskData);

        final Preference fb = findPreference("myFacebookData");
        fb.setOnPreferenceClickListener(new FacebookClickListener(this));

        final Preference twitter = findPreference("myTwitterData");
        twitter.setOnPreferenceClickListener(new ButtonClickListener(this));

        final PreferenceScreen preferenceScreen = getPreferenceScreen();
        if (preferenceScreen != null) {
            // Looked up on the root screen and null-checked; the assistant name listener runs once
            // here only when this preference exists.
            CheckBoxPreference listen_on_background = (CheckBoxPreference)preferenceScreen.findPreference("listen_on_background");
            if (listen_on_background != null) {
                listen_on_background.setEnabled(true);
                listen_on_background.setOnPreferenceChangeListener(new WakeupPreferenceListener(this, this));

                String assistantName = Preferences.getString("assistant_name", getString(StringIds2.defaultAssistantName));
                assistantNameListener.onPreferenceChange(null, assistantName);
            }

            CheckBoxPreference listen_on_background_while_charging = (CheckBoxPreference)preferenceScreen.findPreference("listen_on_background_while_charging");
            if (listen_on_background_while_charging != null) {
                listen_on_background_while_charging.setEnabled(true);
                listen_on_background_while_charging.setOnPreferenceChangeListener(new WakeupPreferenceCheck(this));
            }
        }

        // The message type category follows read_incoming_messages: it starts enabled according to
        // the stored value (default false), and CategoryPreferenceListener toggles it.
        CheckBoxPreference read_incoming_messages = (CheckBoxPreference)findPreference("read_incoming_messages");
        final PreferenceCategory pref_message_types = (PreferenceCategory)findPreference("pref_message_types");
        pref_message_types.setEnabled(Preferences.getBoolean("read_incoming_messages", false));
        read_incoming_messages.setOnPreferenceChangeListener(new CategoryPreferenceListener(this, pref_message_types));

        CheckBoxPreference msg_type_messenger = (CheckBoxPreference)findPreference("msg_type_messenger");
        // The messenger type is offered only when NotificationAccess reports its listener class as
        // available.
        if (!NotificationAccess.isListenerClassAvailable()) {
            pref_message_types.removePreference(msg_type_messenger);
        } else {
            msg_type_messenger.setOnPreferenceChangeListener(new MessengerPreferenceListener(this, msg_type_messenger));
        }

        // When an unlock is required, four entries are greyed out with the locked summary; all
        // four keys must exist in the XML.
        if (UnlockChecker.isUnlockRequired(this)) {
            Preference pref = preferenceScreen.findPreference("receiver");
            pref.setSummary(getString(StringIds2.lockedSummary));
            pref.setEnabled(false);

            pref = preferenceScreen.findPreference("miele");
            pref.setSummary(getString(StringIds2.lockedSummary));
            pref.setEnabled(false);

            pref = preferenceScreen.findPreference("dialog_modus");
            pref.setSummary(getString(StringIds2.lockedSummary));
            pref.setEnabled(false);

            pref = preferenceScreen.findPreference("listen_on_start_up");
            pref.setSummary(getString(StringIds2.lockedSummary));
            pref.setEnabled(false);

        }

        // The calendar entry is enabled only when ZUSTAND_CALENDAR is unlocked, and its locked
        // summary is cleared in that case.
        final Preference kalenderWarning = preferenceScreen.findPreference("calendar_settings");
        if (!UnlockChecker.isAppUnlocked(this, "ZUSTAND_CALENDAR")) {
            kalenderWarning.setSummary(getString(StringIds2.lockedSummary));
            kalenderWarning.setEnabled(false);
        } else {
            kalenderWarning.setSummary(null);
            kalenderWarning.setEnabled(true);
        }

        ((PreferenceScreen)findPreference("selected_calendar_id")).setOnPreferenceClickListener(new CalendarChoiceListener(this));

        Preference pref = findPreference("about");
        pref.setOnPreferenceClickListener(new AboutClickListener(this));

        pref = findPreference("personal_settings");
        pref.setOnPreferenceClickListener(new PersonalInfoClickListener(this));

        Intent startIntent = getIntent();
        // The key is removed from the intent so a recreated activity does not jump again. The
        // sub-screen opens by finding the preference's position in the root adapter and simulating
        // a click; if it is not a top-level item, nothing happens.
        if (startIntent != null && startIntent.hasExtra("PREFERENCE_SCREEN_KEY")) {
            String preferenceScreenKey = startIntent.getStringExtra("PREFERENCE_SCREEN_KEY");
            if (preferenceScreenKey != null) {
                getIntent().removeExtra("PREFERENCE_SCREEN_KEY");
                Preference showScreenPref = findPreference(preferenceScreenKey);
                PreferenceScreen rootScreen = getPreferenceScreen();
                ListAdapter listAdapter = rootScreen.getRootAdapter();
                int itemsCount = listAdapter.getCount();

                for (int itemNumber = 0; itemNumber < itemsCount; itemNumber++) {
                    if (listAdapter.getItem(itemNumber).equals(showScreenPref)) {
                        rootScreen.onItemClick(null, null, itemNumber, 0L);
                        break;
                    }
                }
            }
        }
    }
}
