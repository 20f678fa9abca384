/*
 * Thin wrapper over one TelephonyManager that is fetched once at construction and asked directly
 * on every call.
 */
package yourapp24.android.system;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Reads and switches mobile data through the TelephonyManager (switching needs a privileged app
 * on current Android; a refusal throws to the caller).
 */
public final class MobileDataManager {
	private final TelephonyManager telephony;

	public MobileDataManager(Context context) {
		telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public final boolean isMobileDataOn() {
		return telephony.isDataEnabled();
	}

	public final void setMobileData(boolean enable) {
		telephony.setDataEnabled(enable);
	}

	/**
	 * Reading and writing are two separate calls, so a change made by something else between them
	 * is overwritten with the opposite of the state that was read.
	 */
	public final void toggleMobileData() {
		setMobileData(!isMobileDataOn());
	}
}
