/*
 * Long-running service that holds the shared AliceContext, installs a background speaker and a
 * speech input handler, and runs a list of background modules. onCreate builds the modules, every
 * start command calls start on each, and onDestroy stops them after destroying the speaker. Static
 * helpers pick the service class to start and give other code the same AliceContext.
 */
package yourapp24.android.tools.alice.common;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.Log;

import java.util.ArrayList;
import java.util.Locale;
import java.util.TreeMap;

import yourapp24.android.system.CallStateMonitor;
import yourapp24.android.system.Preferences;
import yourapp24.android.system.speech.SystemSpeechRecognizer;
import yourapp24.android.tools.alice.common.bgmodules.BluetoothDeviceConnectionReceiverModule;
import yourapp24.android.tools.alice.common.bgmodules.LifecycleModule;
import yourapp24.android.tools.alice.common.bgmodules.LocationReminderModule;
import yourapp24.android.tools.alice.common.bgmodules.MediaButtonReceiverModule;
import yourapp24.android.tools.alice.common.bgmodules.MsgReceiverModule;
import yourapp24.android.tools.alice.common.bgmodules.PushMsgModule;
import yourapp24.android.tools.alice.common.bgmodules.ReminderModule;
import yourapp24.android.tools.alice.common.bgmodules.SMSReceiverModule;
import yourapp24.android.tools.alice.common.storage.AliceContext;
import yourapp24.android.tools.alice.common.tts.SpeechOutput;
import yourapp24.aivc.api.Lifecycle;

public class ActiveAliceService extends Service {

	/**
	 * Process-wide AliceContext; getHelper creates it on first use and onCreate reuses it.
	 */
	public static AliceContext helper;

	private static Intent serviceIntent = null;

	public static AliceContext getHelper(Context context) {
		if (helper == null) {
			helper = new AliceContext(context);
		}

		return helper;
	}

	public static void startService(Context context) {
		try {
			Log.d("ActiveAliceService", "Starting service");
			context.startService(getServiceIntent(context));
		} catch (Throwable e) {
			Log.d("ActiveAliceService", e.getClass().getSimpleName());
		}
	}

	/**
	 * Cached after the first call, so later callers get the intent built with the first context.
	 */
	private static Intent getServiceIntent(Context context) {
		if (serviceIntent == null) {
			// prefer the service subclass declared in the app's own package
			try {
				// The class name is the package name plus ".ActiveAliceService"; if no such class
				// loads, this base class is used.
				serviceIntent = new Intent(context, Class.forName(new StringBuilder(String.valueOf(context
						.getPackageName())).append(".ActiveAliceService").toString()));
			} catch (Throwable e) {
				serviceIntent = new Intent(context, ActiveAliceService.class);
			}
			serviceIntent.setFlags(0x1);
		}
		return serviceIntent;
	}

	/**
	 * Holds LifecycleModule instances; onStartCommand and onDestroy cast every entry to that type.
	 */
	public ArrayList modules = new ArrayList();
	public SpeechOutput notifier = new BackgroundSpeaker(this, this);
	protected String language = "de";
	protected String locale = "de-DE";
	protected Lifecycle speechListener = new StopOnEndCallback(this);

	public final void startBackgroundListening() {
		// Does nothing unless the listen_on_background preference is true; it defaults to false.
		if (Preferences.getBoolean("listen_on_background", false)) {
			BackgroundService.wakeUp(this);
		}
	}

	public final void stopBackgroundListening() {
		BackgroundService.stopBackground(this);
	}

	@Override
	public Resources getResources() {
		Resources r = super.getResources();
		try {
			Preferences.context = this;
			Locale loc = SpeechOutput.parseLocale(Preferences.getString("myLanguage", Locale.getDefault()
					.getLanguage()));
			AssetManager am = r.getAssets();
			DisplayMetrics dm = r.getDisplayMetrics();
			Configuration conf = new Configuration(r.getConfiguration());
			conf.locale = loc;
			Resources localized = new Resources(am, dm, conf);

			// The codes are read from r before it is replaced, so they come from the unlocalized
			// resources.
			this.locale = r.getString(StringResources.localeCode);
			this.language = r.getString(StringResources.languageCode);
			r = localized;
		} catch (Throwable e) {
		}

		return r;
	}

	@Override
	public IBinder onBind(Intent intent) {
		Log.d("ActiveAliceService", "onBind");
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.d("ActiveAliceService", "onCreate");

		CallStateMonitor.getInstance(this);
		helper = getHelper(this);
		// getString goes through the getResources override, so the language code comes from the
		// localized resources.
		helper.setLanguage(getString(StringResources.languageCode));

		// A new handler map replaces any left by an earlier service instance, since helper is
		// static.
		helper.inputHandlers = new TreeMap();
		helper.inputHandlers.put("speech_input", new ActiveInputDelegate(this, SystemSpeechRecognizer.getInstance(this)));
		helper.ui = notifier;

		// The speaker is set as the helper's ui and initialized before any module is built with
		// that helper.
		notifier.initialize();

		// Media button, Bluetooth and SMS modules are always added; the other four are added only
		// when use_active_alice is true, its default.
		modules.add(new MediaButtonReceiverModule(helper));

		if (helper.preferences.getBoolean("use_active_alice", true)) {
			modules.add(new LocationReminderModule(helper));
			modules.add(new ReminderModule(helper));
			modules.add(new MsgReceiverModule(helper, speechListener));
			modules.add(new PushMsgModule(helper));
		}

		modules.add(new BluetoothDeviceConnectionReceiverModule(helper));
		modules.add(new SMSReceiverModule(helper));

		Log.d("ActiveAliceService", "init done");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The speaker is destroyed before the modules are stopped.
		this.notifier.destroy();

		for (int i = 0; i < this.modules.size(); i++) {
			((LifecycleModule) this.modules.get(i)).stop();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Each start command calls start on every module again, so start must cope with being
		// called more than once.
		int result = super.onStartCommand(intent, flags, startId);
		Log.d("ActiveAliceService", "onStartCommand");
		for (int i = 0; i < this.modules.size(); i++) {
			((LifecycleModule) this.modules.get(i)).start();
		}

		return result;
	}

}
