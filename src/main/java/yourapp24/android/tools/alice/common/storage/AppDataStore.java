package yourapp24.android.tools.alice.common.storage;

import android.content.Context;

import yourapp24.aivc.api.ApiClient;
import yourapp24.android.system.AppManager;
import yourapp24.android.system.DeviceUtils;
import yourapp24.android.tools.alice.common.StringIds2;

/**
 * An {@link ApiClient} built from the application's {@link DeviceUtils#getDeviceId(Context)},
 * {@link StringIds2#apiHost}, {@link AppManager#getVersionCode(Context, String)}, the package name
 * and a {@link CookieDatabase}.
 */
public final class AppDataStore extends ApiClient {
	/** The application's context */
	Context context;
	/**
	 * Create the instance.
	 * 
	 * @param context the application's context
	 */
	public AppDataStore(Context context) {
		// The package name is used twice, once to look up the app's version and once as its own
		// argument. Building the CookieDatabase opens its SQLite file, so this constructor touches
		// disk.
		super(
			DeviceUtils.getDeviceId(context),
			context.getString(StringIds2.apiHost),
			AppManager.getVersionCode(context, context.getPackageName()),
			context.getPackageName(),
			new CookieDatabase(context)
		);
		// The context can only be stored after super() returns, so the superclass constructor
		// never sees this field.
		this.context = context;
	}
}
