/*
 * Runs the assistant's main screen, which combines a pager of talk buttons, a scrolling content
 * area and a service context that holds the input handlers keyed "speech_input",
 * "speech_input_with_box" and "keyboard_input". Intents arriving at start or through onNewIntent
 * go through handleIntent, which starts a speech task, greets the user, listens at once or falls
 * back to background listening, then handles any attached push message. onSpeak is the central
 * toggle that stops running input or speech, resumes a pending session or starts a new input task.
 * Receivers and listeners are registered in onCreate and onStart and released in onDestroy and
 * onStop. The flags returningFromActivity, hasInputExtra, wokenByVoice and listenOnStartUp carry
 * state from handleIntent and startActivity into onStart, which clears them.
 */
package yourapp24.android.tools.alice.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TreeMap;

import yourapp24.android.animation.ViewAnimation;
import yourapp24.android.input.InputDelegate;
import yourapp24.android.input.SoftKeyboardInput;
import yourapp24.android.input.VoiceInput;
import yourapp24.android.system.AppManager;
import yourapp24.android.system.CallStateAdapter;
import yourapp24.android.system.CallStateMonitor;
import yourapp24.android.system.CommonActivity;
import yourapp24.android.system.DisplayManagerAndroid;
import yourapp24.android.system.Preferences;
import yourapp24.android.system.TelephonyHelper;
import yourapp24.android.system.speech.ListenerDispatcher;
import yourapp24.android.system.speech.SystemSpeechRecognizer;
import yourapp24.android.tools.alice.common.bluetooth.BluetoothController;
import yourapp24.android.tools.alice.common.bluetooth.BluetoothManager;
import yourapp24.android.tools.alice.common.buttonviews.BTAnim;
import yourapp24.android.tools.alice.common.buttonviews.BTAnimVoiceSearch;
import yourapp24.android.tools.alice.common.buttonviews.ButtonInfo;
import yourapp24.android.tools.alice.common.buttonviews.ButtonPagerAdapter;
import yourapp24.android.tools.alice.common.commands.CommandsManagerActivity;
import yourapp24.android.tools.alice.common.help.Help;
import yourapp24.android.tools.alice.common.storage.ActivityContext;
import yourapp24.android.tools.alice.common.storage.AliceContext;
import yourapp24.android.tools.alice.common.storage.UnlockChecker;
import yourapp24.android.tools.alice.common.tts.SpeechOutput;
import yourapp24.aivc.api.Lifecycle;
import yourapp24.aivc.api.MessageType;
import yourapp24.aivc.api.PushMessage;
import yourapp24.b.settings.ConfigStore;

/**
 * This is an extension of CommonActivity that uses internal services and provides touch interaction
 * 
 */
public class AliceCommonActivity extends CommonActivity implements GestureDetector.OnGestureListener, View.OnClickListener, View.OnLongClickListener {

	/**
	 * Shared by all instances; the getSystemService override fills it on first request and returns
	 * the same object afterwards.
	 */
	protected static AudioManager audioManager;
	/**
	 * Set in onCreate and reset to null in onDestroy, so it is null whenever no instance is
	 * between those two calls.
	 */
	public static AliceCommonActivity instance = null;
	/**
	 * Set by handleIntent for the immediate-listening branch; onStart reads it to skip the delayed
	 * update and then clears it.
	 */
	public static boolean listenOnStartUp = false;
	
	private BroadcastReceiver startRecognitionReceiver;
	private DisplayManagerAndroid.ScreenReceiver screenReceiver;

	protected CallStateMonitor callMonitor;
	/**
	 * Starts as "de", and getResources overwrites it and localeTag from string resources on every
	 * call.
	 */
	protected String language = "de";
	/**
	 * Computed once at construction from the initial language; onActivityResult recomputes it from
	 * the "myLanguage" preference.
	 */
	protected Locale locale = SpeechOutput.parseLocale(language);
	protected String localeTag = "de-DE";
	
	protected RelativeLayout rootLayout;
	protected LinearLayout contentLayout;
	protected ScrollView scrollView;
	protected ViewPager viewPager;
	
	protected TextView titleView;
	protected ButtonPagerAdapter pagerAdapter;	
	protected Template[] templates;
	protected GestureDetector gestureDetector;
	protected Intent launchIntent;

	private ComponentName mediaButtonReceiver = null;
	protected CallStateAdapter stateListener = new ActivityCallbacks(this);
	protected Handler handler;
	/**
	 * Used to unlock the display for input and to create the screen on/off receiver; released in
	 * onDestroy.
	 */
	DisplayManagerAndroid displayManager = new DisplayManagerAndroid(this);
	protected ListenerDispatcher buttonStateDispatcher = new ListenerDispatcher(this);
	protected LinearLayout overlayLayout = null;
	/**
	 * Started from onBackPressed, onClick, onLongClick, onTouchEvent and onSpeak whenever
	 * overlayLayout is non-null, to close the open overlay.
	 */
	final Lifecycle backAction = new HideViewCallbacks(this);
	protected RelativeLayout slideOutLayout = null;
	final Lifecycle dialogAction = new StateListener(this);
	/**
	 * Read from the "current_template" preference in initTemplates and reset to 0 when it falls
	 * outside the templates array.
	 */
	protected int templateIndex = 0;
	protected Activity activity = this;
	protected AliceCommonActivity selfActivity = this;

	protected Animation leftAnimation = null;
	protected Animation rightAnimation = null;
	protected Animation leftAnimationAlt = null;
	protected Animation rightAnimationAlt = null;
	protected Animation fadeAnimation = null;
	protected Animation fadeOutAnimation = null;
	
	protected TranslateAnimation slideInAnimation = null;
	protected TranslateAnimation slideOutAnimation = null;
	/**
	 * Set by startActivity and startActivityForResult so that the next onStart runs the delayed
	 * update even if a start flag is set.
	 */
	protected boolean returningFromActivity = false;
	/**
	 * True only when the current intent carried an "input" extra; onStart clears it.
	 */
	protected boolean hasInputExtra = false;
	protected boolean wokenByVoice = false;
	String commonKey = Common.getString("4d68b1358bb5b766d3e78f32f574cbdffc7c3494");
	
	public ActivityContext aliceService;
	
	protected Menu menu;
	IntentFilter gcmIntentFilter;
	
	protected SpeechOutput output = new AliceOutput(this, this);
	int pendingIndex = -1;
	
	public Lifecycle inputDoneAction = new DialogLifecycle(this);
	/**
	 * Three states: null until the first onSpeak computes it, then true or false; a failure during
	 * that computation leaves it false.
	 */
	protected Boolean releaseUnlock = null;
	
	/**
	 * Set by handleIntent and cleared in onStop, so it marks the span between handling an intent
	 * and the activity stopping.
	 */
	public static boolean active = false;	

	public static BluetoothController getBluetoothController() {
		return BluetoothManager.getActive();
	}

	private void applyOrientation(int orientation) {
		// Posted to the UI thread because initTemplates can call this from code that is not on the
		// UI thread.
		runOnUiThread(new BackgroundUpdateRunnable(this, orientation));
	}

	void registerDialog(AlertDialog dialog) {
		// Skipped when initServices has not run yet, so the dialog is then shown but not handed to
		// the service.
		if (aliceService != null)
			aliceService.setDialog(dialog);
	}
	
	private void handleIntent(Intent intent) {
		// Marks the activity active and stops background listening before deciding what the intent
		// asks for.
		active = true;
		BackgroundService.stopBackground(this);
		
		// The branches are exclusive and checked in this order: an explicit input text, a voice
		// wake-up, a listen-at-start request (from the intent or the preference), and otherwise
		// background listening.
		if (intent.hasExtra("input")) {
			String msg = intent.getExtras().getString("input");
			boolean silent = intent.getExtras().getBoolean("silent_mode", false);

			// Extras are removed after reading because onStart passes the same launchIntent to
			// this method again on each start; without removal the input would replay.
			if (intent.hasExtra("input"))
				intent.removeExtra("input");
			if (intent.hasExtra("silent_mode"))
				intent.removeExtra("silent_mode");

			if (msg != null) {
				// Recorded before starting the task so that onStart knows not to run its delayed
				// update.
				hasInputExtra = true;
				startSpeechInput(msg, silent, inputDoneAction);
			}
		} else if (intent.hasExtra("wake_by_voice") && intent.getBooleanExtra("wake_by_voice", false)) {
			if (intent.hasExtra("wake_by_voice"))
				intent.removeExtra("wake_by_voice");

			wokenByVoice = true;
			// The greeting format is filled with the stored "name" preference, or the default name
			// string when none is stored.
			String greeting = String.format(this.getString(StringIds2.wakeGreeting), Preferences.getString("name", this.getString(StringIds2.defaultName)));
			output.showDialog(greeting, greeting, new SpeakCallbacks(this));			
		} else if ((intent.hasExtra("listen_on_start_up") && intent.getBooleanExtra("listen_on_start_up", false)) || 
					Preferences.getBoolean("listen_on_start_up", false)) {
			if (intent.hasExtra("listen_on_start_up"))
				intent.removeExtra("listen_on_start_up");
			
			listenOnStartUp = true;
			Runnable speakNowRunnable = new SpeakNowRunnable(this);
			// With a Bluetooth headset connected, listening starts 100 ms later through the
			// handler; otherwise it runs at once on the calling thread.
			if (Preferences.getBoolean("bt_headset_connected", false)) {
				handler.postDelayed(speakNowRunnable, 100L);
			} else {
				speakNowRunnable.run();
			}
		} else {
			startBackgroundListening();
		}

		// Handled after the input branches whatever path was taken. The msg extra is removed,
		// so a later pass over the same intent does not handle it again.
		if (intent.hasExtra("msg")) {
			PushMessage pushMessage = (PushMessage) intent.getSerializableExtra("msg");
			intent.removeExtra("msg");
			handleMessage(pushMessage);
		}
	}	

	public static boolean hasSpeechSupport(Context context) {
		return UnlockChecker.isUnlockRequired(context);
	}

	private void applySpeakerState(boolean speakerOn) {
		// Does nothing until the service and its handler map exist, which in onCreate happens only
		// after initServices and the input setup.
		if (aliceService != null && aliceService.inputHandlers != null) {
			InputDelegate speechinput = (InputDelegate) aliceService.inputHandlers.get("speech_input");
		
			if (speechinput != null) {
				// Passing -1 instead of a sound resource turns off the recognizer's start and end
				// tones.
				speechinput.recognizer.setStartSound(speakerOn ? RawIds.speechStart : -1);
				speechinput.recognizer.setEndSound(speakerOn ? RawIds.speechEnd : -1);
			}
		}
	}
	
	public void SpeakerOnOff(View v) {
		// Reads the stored state (default on), shows the inverted state and then stores it, so
		// each call flips speaker on to off and back.
		boolean speakerOn = Preferences.getBoolean("speaker_on_off", true);
		updateSpeakerIcon(!speakerOn);
		Preferences.putBoolean("speaker_on_off", !speakerOn);
	}
	
	public void SwitchToKeyboardIME(View v) {
		// Dereferences aliceService without a check, so this must not be called before
		// initServices.
		SoftKeyboardInput keyboardIME = (SoftKeyboardInput) aliceService.inputHandlers.get("keyboard_input");

		// A visible keyboard field is hidden; otherwise keyboard input is selected and onSpeak
		// starts it.
		if (keyboardIME != null && keyboardIME.editText != null && keyboardIME.editText.getVisibility() == View.VISIBLE)
			keyboardIME.editText.setVisibility(View.GONE);
		else {
			Preferences.putString("input_type", "keyboard_input");
			onSpeak();
		}
	}
	
	public final void startSpeechInput(String message, boolean silentMode, Lifecycle inputEndCallbacks) {
		// Sets the language, starts the dialog lifecycle and stops background listening before the
		// task starts, then unlocks the display.
		aliceService.setLanguage(language);
		dialogAction.start();
		BackgroundService.stopBackground(this);
		aliceService.startTask(message, silentMode, inputEndCallbacks);
		displayManager.unlock();
	}

	public final void startSpeechInputFromList(ArrayList preselectedValues, Lifecycle inputEndCallbacks) {
		// A null or empty list does nothing; only the first element is used, and it must be a
		// String.
		if (!(preselectedValues == null || preselectedValues.size() <= 0)) {
			String message = (String) preselectedValues.get(0);
			startSpeechInput(message, false, inputEndCallbacks);
		}
	}
	
	public final void handleMessage(PushMessage msg) {
		// Any Throwable raised while handling the message is swallowed, so a failing message
		// leaves no trace.
		try {
			// PROCESS_INPUT runs the message text as a task only when the service exists;
			// otherwise it is dropped.
			if (msg.type == MessageType.PROCESS_INPUT) {
				if (aliceService != null) 
					aliceService.startTask(msg.message, false, inputDoneAction);
			} else if (msg.type == MessageType.SHOW_ALERT_OK || msg.getType() == MessageType.SHOW_ALERT_OK_CANCEL) {
				runOnUiThread(new ShowMessageDialog(this, msg));
			} else if (msg.type == MessageType.UPDATE_AIVC_FILE) {
				// The downloaded definition is staged in the app cache as tmp.aivc, and the
				// install listener moves it to the language-specific definition path.
				String importPath = getCacheDir().getAbsolutePath() + "/tmp.aivc";
				final File importFile = new File(importPath);
				
				String outPath = CommandsManagerActivity.getDefinitionPath(activity, msg.langCode);
				File outFile = new File(outPath);					
				
				DialogInterface.OnClickListener onInstall = new SaveCommandClickListener(this, msg, importFile, importPath, outPath);
		
				// An existing definition file needs confirmation before it is overwritten; with no
				// file the install listener runs directly, with a null dialog and button 0.
				if (outFile.exists()) {
					// A null cancel listener means Cancel only dismisses the dialog.
					DialogInterface.OnClickListener onCancel = null;				
					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					builder.setMessage(StringIds2.overwriteCommands);
					builder.setPositiveButton(getResources().getString(android.R.string.ok), onInstall);
					builder.setNegativeButton(getResources().getString(android.R.string.cancel), onCancel);
					AlertDialog adb = builder.create();
					adb.show();
					registerDialog(adb);
				} else {
					onInstall.onClick(null, 0);
				}
			}		
		} catch (Throwable t) {}
	}
	
	public void initTemplates() {
		// Both templates share the same outer and item layouts and differ only in their background
		// drawables.
		templates = new Template[2];
		templates[0] = new Template();
		templates[0].defaultBackground = DrawableIds.template1Background;
		templates[0].alternateBackground = DrawableIds.template1Button;
		templates[0].outLayout = LayoutIds.templateLayout;
		templates[0].inLayout = LayoutIds.templateItemLayout;
		templates[1] = new Template();
		templates[1].defaultBackground = DrawableIds.template2Background;
		templates[1].alternateBackground = DrawableIds.template2Button;
		templates[1].outLayout = LayoutIds.templateLayout;
		templates[1].inLayout = LayoutIds.templateItemLayout;
		// The default "1" selects the second template; any stored value of 2 or more falls back to
		// 0.
		templateIndex = Integer.parseInt(Preferences.getString("current_template", "1"));
		if (templateIndex >= templates.length || templates[templateIndex] == null)
			templateIndex = 0;
		applyOrientation(getResources().getConfiguration().orientation);
		
		runOnUiThread(new SettingsApplier(this));

		// Every animation, including the service's in and out animations, is set to null when
		// animations are turned off, so code using them must allow for null.
		if (Preferences.getBoolean("anim_active", true)) {
			// Dereferences aliceService, so initServices must run first, as onCreate arranges.
			aliceService.inAnimation = AnimationUtils.loadAnimation(this, AnimIds.inAnim);
			aliceService.outAnimation = AnimationUtils.loadAnimation(this, AnimIds.outAnim);
			
			leftAnimation = AnimationUtils.loadAnimation(this, AnimIds.leftAnim);
			rightAnimation = AnimationUtils.loadAnimation(this, AnimIds.rightAnim);
			leftAnimationAlt = AnimationUtils.loadAnimation(this, AnimIds.leftAnim);
			rightAnimationAlt = AnimationUtils.loadAnimation(this, AnimIds.outAnim);
			fadeAnimation = AnimationUtils.loadAnimation(this, AnimIds.rightAnim);
			fadeOutAnimation = AnimationUtils.loadAnimation(this, AnimIds.fadeOutAnim);
		} else {
			aliceService.inAnimation = null;
			aliceService.outAnimation = null;
			leftAnimation = null;
			rightAnimation = null;
			leftAnimationAlt = null;
			rightAnimationAlt = null;
			fadeAnimation = null;
			fadeOutAnimation = null;
		}
	}

	public final void updateSpeakerIcon(boolean speakerOnOff) {
		// The speaker icon can sit both in the main layout and in each inflated button page, so
		// every copy is updated.
		ImageView ivSpeakerOnOffMiddle = (ImageView)findViewById(ViewIds.speakerOnOff);
		if (ivSpeakerOnOffMiddle != null)
			ivSpeakerOnOffMiddle.setImageResource(speakerOnOff ? DrawableIds.speakerOn : DrawableIds.speakerOff);

		for (int i = 0; pagerAdapter != null && pagerAdapter.inflatedViews != null && i < pagerAdapter.inflatedViews.size(); i++) {
			View target  = (View) pagerAdapter.inflatedViews.get(i);
			ImageView ivSpeakerOnOff = (ImageView)target.findViewById(ViewIds.speakerOnOff);
			if (ivSpeakerOnOff != null)
				ivSpeakerOnOff.setImageResource(speakerOnOff ? DrawableIds.speakerOn : DrawableIds.speakerOff);
		}
		
		// Recognizer tones play only when the speaker is on and the "play_sound" preference
		// (default true) is set.
		applySpeakerState(speakerOnOff && Preferences.getBoolean("play_sound", true));
	}
	
	public void initServices() {
		// Must run before initTemplates and before input handlers are added, since both
		// dereference aliceService.
		AliceContext helper = ActiveAliceService.getHelper(this);
		aliceService = (ActivityContext) new ActivityContext(this, this, helper);
		aliceService.ui = output;
	}
	
	public void onSpeakerChanged(boolean on) {
		
	}

	public final void startBackgroundListening() {
		// Background listening starts only when the "listen_on_background" preference is set; the
		// default is off.
		if (Preferences.getBoolean("listen_on_background", false))
			BackgroundService.wakeUp(this);	
	}
	
	public final void stopBackgroundService() {
		BackgroundService.stopBackground(this);
	}
	
	// Locales
	// ------------------------------------------------------------------
	@Override
	public Resources getResources() {
		// Builds a Resources object whose configuration locale comes from the "myLanguage"
		// preference, falling back to the device language.
		Resources original = super.getResources();		
		Resources resources = original;

		try {
			// Preferences.context is assigned first because this override can be called before
			// onCreate sets it.
			Preferences.context = this;
			Locale locale = SpeechOutput.parseLocale(Preferences.getString("myLanguage", Locale.getDefault().getLanguage()));
		
			AssetManager assetManager = original.getAssets();
			DisplayMetrics displayMetrics = original.getDisplayMetrics();
			android.content.res.Configuration config = new android.content.res.Configuration(original.getConfiguration());
			config.locale = locale;
			resources = new Resources(assetManager, displayMetrics, config);	    	

			// Both values are read from the original resources and overwrite the fields on every
			// call, so language and localeTag follow them.
			localeTag = original.getString(StringIds2.localeTag);
			language = original.getString(StringIds2.language);

			return resources;
		} catch (Throwable t) {
			resources = original;
		}
		
		return resources;
	}

	@Override
	public Object getSystemService(String name) {
		// Only the audio service is cached in the static field; every other name goes straight to
		// the platform.
		if (name.equals(Context.AUDIO_SERVICE)) {
			if (audioManager == null)
				audioManager = (AudioManager)super.getSystemService(name);
			return audioManager;
		}

		return super.getSystemService(name);
	}
	
	// Activity Callbacks
	// ------------------------------------------------------------------
	public void onActivityResult(int aRequestCode, int aResultCode, Intent aData) {
		super.onActivityResult(aRequestCode, aResultCode, aData);

		// 67891 is the request code used for the commands manager and 67890 the one used for
		// settings, both in onOptionsItemSelected.
		if (aRequestCode == 67891) {
			aliceService.reloadCommands();
		} else if (aRequestCode == 67890) {
			// Recognizer tones are reapplied from both sound preferences, since settings may have
			// changed them.
			applySpeakerState(Preferences.getBoolean("play_sound", true) && Preferences.getBoolean("speaker_on_off", true));
			if (Preferences.getBoolean("display_settings_changed", false))
				initTemplates();
			if (Preferences.getBoolean("personal_settings_changed", false)) {
				// Changed personal settings reload the service settings and restart background
				// listening from scratch, clearing the old BackgroundService instance.
				aliceService.reloadSettings();
				BackgroundService.stopBackground(this);
				BackgroundService.instance = null;
				startBackgroundListening();
			}
			if (Preferences.getBoolean("language_changed", false)) {
				if (menu != null)
					runOnUiThread(new MenuRefresher(this));
				
				String lastLanguage = language;
				
				Preferences.context = this;
				// Only the locale is recomputed from "myLanguage"; language keeps its previous
				// value, which is then passed to the output and the service.
				locale = SpeechOutput.parseLocale(Preferences.getString("myLanguage", Locale.getDefault().getLanguage()));

				language = lastLanguage;
				
				if (output != null)
					output.setLanguage(lastLanguage);
				if (aliceService != null)
					aliceService.setLanguage(lastLanguage);
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back press handles one layer per call, in this order: hide a visible keyboard field,
		// close an overlay, slide away the slide-out panel, or fall back to the default behaviour.
		SoftKeyboardInput keyboardIME = null;
		if (aliceService != null && aliceService.inputHandlers != null) 
			keyboardIME = (SoftKeyboardInput) aliceService.inputHandlers.get("keyboard_input");

		if (keyboardIME != null && keyboardIME.editText != null && keyboardIME.editText.getVisibility() == View.VISIBLE)
			keyboardIME.editText.setVisibility(View.GONE);
		else if (overlayLayout != null)
			backAction.start();
		else if (slideOutLayout != null && slideOutLayout.getVisibility() == View.VISIBLE) {			
			if (Preferences.getBoolean("anim_active", true)) {
				slideOutLayout.setVisibility(View.GONE);
				// Moves the panel upward by its own height over 500 ms; fillAfter keeps it at the
				// end position once the animation finishes.
				TranslateAnimation animate = new TranslateAnimation(0, 0, 0, -slideOutLayout.getHeight());
				animate.setDuration(500);
				animate.setFillAfter(true);
				animate.setAnimationListener(new FadeOutListener(this));
				slideOutLayout.setAnimation(animate);
				slideOutLayout.startAnimation(animate);
			} else {
				slideOutLayout.setVisibility(View.GONE);
			}
		} else
			super.onBackPressed();
	}
	
	public void onClick(View v) {
		// An open overlay only closes; the click is not handled further.
		if (overlayLayout != null)
			backAction.start();
		else if (v != null) {
			TextView textView = null;
			// Only an exact TextView is used directly; any other view, including TextView
			// subclasses, is searched for its text child.
			if (v.getClass() == TextView.class)
				textView = (TextView) v;
			else
				textView = (TextView) v.findViewById(ViewIds.text);
			
			if (textView != null && textView.getText() != null) {
				// Shows the tapped text again as a dialog, with no speech text and no callback.
				output.showDialog(textView.getText().toString(), null, null);
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration aNewConfig) {
		super.onConfigurationChanged(aNewConfig);

		// Templates and backgrounds are reapplied for the new orientation.
		applyOrientation(aNewConfig.orientation);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final Thread.UncaughtExceptionHandler systemHandler = Thread.getDefaultUncaughtExceptionHandler();        
		// The new default handler receives the previous system handler, so uncaught exceptions can
		// still reach the platform handler.
		Thread.setDefaultUncaughtExceptionHandler(new GlobalExceptionHandler(this, systemHandler));	
        
		Preferences.context = this;
		instance = this;
		launchIntent = getIntent();		

		BackgroundService.stopBackground(this);
		
		setContentView(LayoutIds.main);
		rootLayout = (RelativeLayout) findViewById(ViewIds.rootLayout);
		contentLayout = (LinearLayout) findViewById(ViewIds.contentLayout);
		scrollView = (ScrollView) findViewById(ViewIds.scrollView);
		viewPager = (ViewPager) findViewById(ViewIds.viewPager);
		titleView = (TextView) findViewById(ViewIds.title);

		try {
			// Writing this system setting can throw when the app lacks the permission; the failure
			// is ignored.
			android.provider.Settings.System.putInt(getContentResolver(), android.provider.Settings.System.ALWAYS_FINISH_ACTIVITIES, 0);
		} catch (Throwable t) {
		}
		
		handler = new Handler();
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		
		// The starting pager page comes from "button_layout" (default 1, the voice-search page)
		// and is saved back in onDestroy.
		int buttonLayout = Preferences.getInt("button_layout", 1);
		ArrayList<ButtonInfo> buttonConfig = new ArrayList<ButtonInfo>();
		// Two button pages are configured: an animated button and a voice-search button with a
		// side animation, both with a progress bar as their sub-view.
		ButtonInfo buttonInfo = new ButtonInfo();
		buttonInfo.layoutId = LayoutIds.buttonAnim;
		buttonInfo.viewId = ViewIds.animButton;
		buttonInfo.viewClass = BTAnim.class;
		buttonInfo.subViewId = ViewIds.progress;
		buttonInfo.subViewClass = ProgressBar.class;
		buttonConfig.add(buttonInfo);
		buttonInfo = new ButtonInfo();
		buttonInfo.layoutId = LayoutIds.buttonVoiceSearch;
		buttonInfo.viewId = ViewIds.voiceSearchButton;
		buttonInfo.viewClass = BTAnimVoiceSearch.class;
		buttonInfo.sideViewId = ViewIds.voiceSearchAnim;
		buttonInfo.sideViewClass = BTAnimVoiceSearch.class;
		buttonInfo.subViewId = ViewIds.progress;
		buttonInfo.subViewClass = ProgressBar.class;
		buttonConfig.add(buttonInfo);

		pagerAdapter = new ButtonPagerAdapter(this, buttonStateDispatcher, buttonConfig);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(buttonLayout, false);
        
		// The icon and recognizer tones take the stored speaker state, default on.
		updateSpeakerIcon(Preferences.getBoolean("speaker_on_off", true));
		
		// Services must exist before templates and input handlers, since both write to
		// aliceService.
		initServices();
		initTemplates();	
				
		InputDelegate input = new SpeechInputStarter(this);
		input.recognizer = SystemSpeechRecognizer.getInstance(this);
		input.setLanguage(localeTag);
		// The handler map replaces any earlier one; its keys are what the "input_type" preference
		// and the other methods look up.
		aliceService.inputHandlers = new TreeMap<>();
		aliceService.inputHandlers.put("speech_input", input);
		applySpeakerState(Preferences.getBoolean("play_sound", true) && Preferences.getBoolean("speaker_on_off", true));

		VoiceInput voiceInput = new HeadsetSpeechStarter(this, this, this);
		voiceInput.setLanguage(localeTag);
		aliceService.inputHandlers.put("speech_input_with_box", voiceInput);

		EditText kiEditText = (EditText) rootLayout.findViewById(ViewIds.keyboardInput);
		SoftKeyboardInput softKeyboardIME = new SoftKeyboardInput(this, kiEditText);
		aliceService.inputHandlers.put("keyboard_input", softKeyboardIME);

		output.initialize();
		new Thread(new IdUploadRunnable(this)).start();  
		
		// Without a speech recognizer a notice is shown; if the store app is present the notice
		// links to installing one. With a recognizer, a notice is shown only when the Google
		// service is not active and there is no network.
		if (!SystemSpeechRecognizer.isAvailable(this)) {
			if (!AppManager.isMarketInstalled(activity))
				output.showNotice(getString(StringIds2.recognizerMissing));
			else {
				ViewAnimation tv = (ViewAnimation) output.showNotice(getString(StringIds2.installRecognizer));
				tv.view.setOnClickListener(new MarketClickListener(this));
			}
		} else {
			if (!SystemSpeechRecognizer.isGoogleServiceActive(activity) && !TelephonyHelper.hasNetworkConnection(this))
				output.showNotice(getString(StringIds2.noNetwork));
		}	
		
		callMonitor = CallStateMonitor.getInstance(this);
		callMonitor.addListener(stateListener);

		gestureDetector = new GestureDetector(this, this);		
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		screenReceiver = displayManager.createScreenReceiver();
		// One receiver is registered for both screen-on and screen-off, and onDestroy unregisters
		// it once.
		registerReceiver(screenReceiver, new IntentFilter(Intent.ACTION_SCREEN_ON));
		registerReceiver(screenReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));

		gcmIntentFilter = new IntentFilter();
		// This filter is kept for voiceReceiver, which is registered in onStart and unregistered
		// in onStop.
		gcmIntentFilter.addAction(this.getPackageName() + ".intent.GCM_RECEIVED_ACTION");

		IntentFilter startRecognitionFilter = new IntentFilter(this.getPackageName() + ".intent.START_RECOGNITION");
		startRecognitionReceiver = new HomeReceiver(this);
		registerReceiver(startRecognitionReceiver, startRecognitionFilter);
        
		new AdIdFetchThread(this).start();
		
		// Permissions are checked one second after creation through the handler.
		handler.postDelayed(new PermissionChecker(this), 1000L);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu is kept so that a language change can refresh it later.
		this.menu = menu;		
		getMenuInflater().inflate(MenuIds.mainMenu, menu);
		try {
			// The store menu item is hidden when no store app is installed; any error during that
			// check is ignored.
			if (!AppManager.isMarketInstalled(activity)) {
				MenuItem item = menu.findItem(ViewIds.menuStore);
				if (item != null)
					item.setVisible(false);
			}
		} catch(Throwable t) { }
		return true;
	}

	@Override
	protected void onDestroy() {
		// Unregisters what onCreate registered, in the same null-guarded form, since onCreate may
		// have failed before creating some of them.
		if (mediaButtonReceiver != null)
			audioManager.unregisterMediaButtonEventReceiver(mediaButtonReceiver);
		
		if (startRecognitionReceiver != null)
			unregisterReceiver(startRecognitionReceiver);
		
		if (callMonitor != null)
			callMonitor.removeListener(stateListener);
		
		if (screenReceiver != null)
			unregisterReceiver(screenReceiver);

		// The root layout and every inflated pager page are passed to showView before the activity
		// goes away.
		showView(findViewById(ViewIds.rootLayout));
		for (int i = 0; pagerAdapter != null && pagerAdapter.inflatedViews != null && i < pagerAdapter.inflatedViews.size(); i++) 
			showView((View) pagerAdapter.inflatedViews.get(i));
		
		BluetoothManager.disconnectAll();
		
		if (aliceService != null)
			((InputDelegate) aliceService.inputHandlers.get("speech_input")).recognizer.destroy(true);
		output.destroy();
		try {
			// The current pager page is saved so that the next onCreate opens the same button
			// layout.
			Preferences.putInt("button_layout", viewPager.getCurrentItem());
		} catch (Throwable t) {}
		
		if (aliceService != null) 
			aliceService.onDestroy();		
		com.google.android.gcm.a_2.a(this);
		displayManager.release();

		instance = null;		

		// A garbage collection is requested before the platform tears the activity down.
		System.gc();		
		super.onDestroy();
	}

	public boolean onDown(MotionEvent e) {
		return false;
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		boolean res = false;

		if (e1 == null || e2 == null)
			return res;
	
		// Only a vertical movement of more than 50 pixels upward opens the options menu, for
		// example from y=400 to y=300 (difference 100); every other direction returns false.
		if (e1.getY() - e2.getY() > 50) {
			openOptionsMenu();
			res = true;
		} else if (e2.getY() - e1.getY() > 50) {
		} else if (e1.getX() - e2.getX() > 50) {
		} else if (e2.getX() - e1.getX() > 50) {
			res = false; 
		}
		
		return res;
	}

	@Override
	public boolean onLongClick(View v) {
		// Any open overlay is closed first, so at most one overlay is shown at a time.
		if (overlayLayout != null)
			backAction.start();

		// The overlay is looked up inside the long-pressed item; items without one simply leave
		// overlayLayout null.
		overlayLayout = (LinearLayout) v.findViewById(ViewIds.overlay);
		if (overlayLayout != null) {
			Animation fadeIn = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
			overlayLayout.setAnimation(fadeIn);
			overlayLayout.setVisibility(View.VISIBLE);

			// The item's text is captured once and handed to the share, copy and repeat listeners.
			String text = ((TextView) v.findViewById(ViewIds.text)).getText().toString();
			v.findViewById(ViewIds.shareButton).setOnClickListener(new ShareTextClickListener(this, text));
			v.findViewById(ViewIds.copyButton).setOnClickListener(new AivcClickListener(this, text));
			v.findViewById(ViewIds.repeatButton).setOnClickListener(new ReloadClickListener(this, text));
		}
		// Always consumes the long click, so no normal click follows.
		return true;
	}

	public void onLongPress(MotionEvent e) {		
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// A new intent goes through the same routing as the launch intent.
		handleIntent(intent);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean res;

		if (item.getItemId() == ViewIds.menuHelp)
			openHelp(null);
		else if (item.getItemId() == ViewIds.menuClear)
			contentLayout.removeAllViews();
		else if (item.getItemId() == ViewIds.menuRecommendGames) {
			Intent activityIntent = new Intent(activity, RecommendGamesActivity.class);
			activity.startActivity(activityIntent);		   		
		} else if (item.getItemId() == ViewIds.menuKeyboard) {
			SwitchToKeyboardIME(null);
		} else if (item.getItemId() == ViewIds.menuCommands) {
			Intent imanager = new Intent(this, ManagerListActivity.class);
			startActivityForResult(imanager, 67891);
		} else if (item.getItemId() == ViewIds.menuSettings) {
			try {
				// The settings screen class is looked up by name under the app package; if it
				// cannot be loaded the item is reported as unhandled.
				Intent settings = new Intent(this, Class.forName(this.getPackageName() + ".Einstellungen"));
				startActivityForResult(settings, 67890);
			} catch (Exception x) {
				res = false;
				return res;
			}
		} else {
			// Unknown items are passed to the superclass, and its result is returned unchanged.
			res = super.onOptionsItemSelected(item);
			return res;
		}

		res = true;
		return res;
	}

	@Override
	public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		Intent intent = null;
		
		try {
			// Any failure while registering is swallowed and reported as a null result, which the
			// callers here do not check.
			intent = super.registerReceiver(receiver, filter);
		} catch (Throwable t) {}
		
		return intent;
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	public void onShowPress(MotionEvent e) {		
	}

	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	// Speaker/ Recognizer Callbacks
	// ------------------------------------------------------------------
	public void onSpeak() {
		// Clears the message area before deciding what the press means.
		output.showMessage("");
		// With an overlay open, the press only closes it and stops the input-done lifecycle.
		if (overlayLayout != null) {
			backAction.start();
			inputDoneAction.stop();
			return;
		}
		// Outside dialog mode, the dialog lifecycle is started on every press.
		if (!Preferences.getBoolean("dialog_modus", false)) {
			dialogAction.start();
		}

		ConfigStore store = aliceService.getSpeechInput();
		// A second press while input is running stops it, and a press during speech output stops
		// the speech; either way no new input starts.
		if (store.isActive()) {
			Log.d("AliceCommonActivity", "stopInput");			
			runOnUiThread(new StopTaskRunnable(this, store));
			return;
		} else if (SpeechOutput.isSpeaking()) {
			output.stopSpeaking();
			inputDoneAction.stop();
			return;
		}
		
		try {
			// Computed only on the first press: true when the display is not locked, otherwise
			// whatever canRelease reports.
			if (releaseUnlock == null) {
				releaseUnlock = false;
				releaseUnlock = !displayManager.isLocked();
				if (!releaseUnlock) {
					releaseUnlock = displayManager.canRelease();
				}
			}
			Log.d("AliceCommonActivity", "Release Unlock: " + releaseUnlock);
			displayManager.unlock();			
		} catch (Throwable t) {
			releaseUnlock = false;
		}

		// A pending sleep takes effect only when no session action is pending; a pending session
		// action is resumed instead of starting new input.
		if (aliceService.isSleepPending() && !aliceService.sessionHolder.hasPending()) {		
			aliceService.gotoSleep();
			Log.d("AliceCommonActivity", "goto_sleep");
			return;
		} else if (aliceService.sessionHolder.hasPending()) {		
			aliceService.sessionHolder.resumeAction();
			Log.d("AliceCommonActivity", "continueSpeechControl");
			return;
		}

		Log.d("AliceCommonActivity", "startInput: " + localeTag);		
		// Starting input is posted to the UI thread with the current speech input store.
		runOnUiThread(new StartTaskRunnable(this, store));
	}

	public void onSpeak(View v) {
		// The view-bound variant picks box or plain speech input from the "use_voice_search_box"
		// preference before starting.
		Preferences.putString("input_type", Preferences.getBoolean("use_voice_search_box", false) ? "speech_input_with_box" : "speech_input");
		onSpeak();
	}

	public void onStart() {
		super.onStart();
		
		// Reuses the intent captured in onCreate; since handleIntent removes handled extras, later
		// starts usually fall through to background listening.
		handleIntent(launchIntent);		
		SystemSpeechRecognizer.obtain(this).addListener(buttonStateDispatcher);
		ActiveAliceService.startService(this);
		// Paired with the unregister in onStop, so the receiver is registered only while the
		// activity is started.
		registerReceiver(voiceReceiver, gcmIntentFilter);

		BackgroundService.stopBackground(this);		

		// handleIntent has just set active, so the delayed update runs when no call is in progress
		// and either another activity was just left or none of the three start flags was set.
		if (!callMonitor.isInCall() && (returningFromActivity || !active || (active && !hasInputExtra  && !wokenByVoice && !listenOnStartUp))) {			
			final int timeout = 500;			
			handler.postDelayed(new ActivityUpdateRunnable(this), timeout);
		}
		
		// All four flags are reset so they affect only this one start.
		returningFromActivity = hasInputExtra = wokenByVoice = listenOnStartUp = false;
	}

	@Override
	protected void onStop() {
		SystemSpeechRecognizer.obtain(this).removeListener(buttonStateDispatcher);
		active = false;
		// Undoes the registration made in onStart.
		unregisterReceiver(voiceReceiver);
		
		Lifecycle lastCallback = null;
		if (SpeechOutput.isSpeaking())
			lastCallback = SpeechOutput.getCallback();
		
		// While speech with the default callback is playing nothing is scheduled; otherwise a stop
		// listener wraps the previous callback.
		if (!SpeechOutput.isSpeaking() || (lastCallback != null && lastCallback != output.defaultCallback)) {
			Lifecycle stopCallback = new SpeechStateListener(this, lastCallback);

			// Run the stop callback now, or once the current speech output is done
			if (!SpeechOutput.isSpeaking() && (aliceService == null || !aliceService.isSleepPending())) {
				stopCallback.start();
			} else {
				SpeechOutput.setCallback(stopCallback);
			}
		}
		 
		ActiveAliceService.startService(this);
		super.onStop();
	}

	public boolean onTouchEvent(MotionEvent event) {
		boolean res = false;
		
		// An open overlay swallows the touch and closes; only without one do gestures reach the
		// detector.
		if (overlayLayout != null) {
			backAction.start();
			res = true;
		} else {
			res = gestureDetector.onTouchEvent(event);
		}
		
		return res;
	}

	public void openHelp(View view) {
		Intent activity = new Intent(this, Help.class);
		startActivity(activity);
	}
	
	public void openOptionsMenu(View view) {
		openOptionsMenu();
	}
		
	@Override
	public void startActivity(Intent intent) {
		// Marks the start of another screen so that onStart on return runs its update.
		returningFromActivity = true;
		super.startActivity(intent);
	}
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		returningFromActivity = true;
		super.startActivityForResult(intent, requestCode);
	}
	
	@Override
	public void unregisterReceiver(BroadcastReceiver receiver) {
		try {
			super.unregisterReceiver(receiver);
		} catch (java.lang.IllegalArgumentException x) {}
	}
	
	/**
	 * Created with the instance and registered only between onStart and onStop.
	 */
	private BroadcastReceiver voiceReceiver = new MessageReceiver(this);
}
