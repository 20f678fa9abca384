/*
 * Runnable that reports an installed package. It gets the server API from ActiveAliceService's
 * helper for the stored context and passes the running app's own package name with the help item's
 * package name.
 */
package yourapp24.android.tools.alice_lite;

import android.content.Context;

import yourapp24.android.tools.alice.common.ActiveAliceService;
import yourapp24.android.tools.alice.common.help.HelpItem;

/**
 * Tells the app's server that the app of an unlock was installed (AivcClient.reportInstalledApp).
 */
final class ServiceSyncTask implements Runnable {
	final AppInstallerReceiver receiver;
	private final Context context;
	private final HelpItem item;

	ServiceSyncTask(AppInstallerReceiver receiver, Context context, HelpItem item) {
		this.receiver = receiver;
		this.context = context;
		this.item = item;
	}

	@Override
	public final void run() {
		// item must be non-null, because its packageName is read only when run executes, not at
		// construction.
		ActiveAliceService.getHelper(context).serverApi.reportInstalledApp(context.getPackageName(), item.packageName);
	}
}
