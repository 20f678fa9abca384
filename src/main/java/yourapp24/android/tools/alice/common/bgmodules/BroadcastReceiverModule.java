/*
 * Base for modules that are Android broadcast receivers and attach themselves at runtime. start
 * registers this object once per filter from getIntentFilters on the host context, and stop
 * removes all of those registrations with one unregister call. onReceive is the fixed entry point:
 * it creates the AppManager helper when the constructor could not, checks isEnabled, and only then
 * calls the subclass's handleBroadcast.
 */
package yourapp24.android.tools.alice.common.bgmodules;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import yourapp24.android.system.AppManager;
import yourapp24.android.tools.alice.common.storage.AliceContext;

public abstract class BroadcastReceiverModule extends BroadcastReceiver implements LifecycleModule {
	protected AppManager helper;
	public AliceContext host;
	
	public BroadcastReceiverModule(AliceContext host) {
		this.host = host;
		// A null host, as from the no-argument subclass constructors, leaves helper null until
		// onReceive supplies a context.
		if(this.host != null) {
			helper = new AppManager(this.host.context.getApplicationContext());
		}
	}

	public abstract void handleBroadcast(Context context, Intent intent);
	public abstract IntentFilter[] getIntentFilters();
	
	public boolean isEnabled() {
		return true;
	}
	
	@Override
	public void start() {
		IntentFilter filter;
		IntentFilter[] filters = getIntentFilters();
		// A null array registers nothing, and a registration that throws is skipped while the
		// remaining filters are still registered.
		for (int i = 0; filters != null && i < filters.length; i++) {
			filter = filters[i];
			try {
				host.context.registerReceiver(this, filter);
				Log.d("BroadcastReceiverModule", "Registered: " + filter.getAction(0));
			} catch (Throwable ex) {
			}
		}
	}
	
	@Override
	public void stop() {
		try {
			host.context.unregisterReceiver(this);
			Log.d("BroadcastReceiverModule", getClass().getSimpleName() + " unegistered");
		} catch (Throwable ex) {
		}
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		Log.d("BroadcastReceiverModule", "Intent: " + intent.getAction());
		
		if (helper == null) {
			helper = new AppManager(context);
		}
		
		Log.d("BroadcastReceiverModule", "Intent: " + intent.getAction() + " exec:true");
		if (isEnabled()) {
			try {
				handleBroadcast(context, intent);
			} catch (Exception e) {
			}
		}
	}
}
