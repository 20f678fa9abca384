/*
 * Holds one screen wake lock for the activity and reads keyguard and power state through the
 * system services. The lock is created on first use and then reused. acquire holds it with no
 * timeout and unlock holds it for a minute. expiresAt records which of the two was called last, so
 * isExpired can tell them apart, and release drops the lock however it was taken. ScreenReceiver
 * releases the lock when the screen goes off, once a caller has registered it.
 */
package yourapp24.android.system;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;

/**
 * Keeps the display on and lifts the keyguard while the assistant talks: a screen wake lock that
 * is held without end (acquire) or for a minute (unlock), and the keyguard state.
 */
public final class DisplayManagerAndroid {
	/**
	 * One minute in milliseconds, used both as the wake lock timeout in unlock and as the span
	 * added to expiresAt.
	 */
	private static final long UNLOCK_TIMEOUT = 60000L;

	private final Activity activity;
	private PowerManager.WakeLock wakeLock;
	/**
	 * Wall-clock time at which the current hold lapses. It starts at 0, so isExpired is true
	 * before any acquire or unlock.
	 */
	private long expiresAt;

	public DisplayManagerAndroid(Activity activity) {
		this.activity = activity;
	}

	private PowerManager.WakeLock wakeLock() {
		if (wakeLock == null) {
			PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
					| PowerManager.ACQUIRE_CAUSES_WAKEUP, "alice:display");
			// Without reference counting, one release undoes any number of earlier acquire or
			// unlock calls.
			wakeLock.setReferenceCounted(false);
		}
		return wakeLock;
	}

	private KeyguardManager keyguard() {
		return (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
	}

	/** Keeps the display on until {@link #release()}. */
	public final void acquire() {
		wakeLock().acquire();
		// Long.MAX_VALUE keeps isExpired false until a later unlock sets a real end time.
		expiresAt = Long.MAX_VALUE;
	}

	/** Turns the display on for a minute and asks to lift the keyguard. */
	public final void unlock() {
		wakeLock().acquire(UNLOCK_TIMEOUT);
		expiresAt = System.currentTimeMillis() + UNLOCK_TIMEOUT;
		// requestDismissKeyguard needs API 26, so older devices only get the screen turned on. The
		// null callback means the outcome of the dismiss request is not reported.
		if (Build.VERSION.SDK_INT >= 26 && keyguard().isKeyguardLocked()) {
			keyguard().requestDismissKeyguard(activity, null);
		}
	}

	/** Lets the display go off again. */
	public final void release() {
		// Skips the call when no lock was ever created or when the timed hold from unlock has
		// already ended.
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
	}

	public final boolean isHeld() {
		return wakeLock != null && wakeLock.isHeld();
	}

	/**
	 * For example, after unlock at time t this is false until t + 60000 and true from then on;
	 * after acquire it stays false.
	 */
	public final boolean isExpired() {
		return System.currentTimeMillis() >= expiresAt;
	}

	public final boolean isLocked() {
		return keyguard().isKeyguardLocked();
	}

	/** Whether the keyguard comes back by itself once released (it has no secure lock). */
	public final boolean canRelease() {
		return !keyguard().isKeyguardSecure();
	}

	public final boolean isDisplayOff() {
		return !((PowerManager) activity.getSystemService(Context.POWER_SERVICE)).isInteractive();
	}

	public final ScreenReceiver createScreenReceiver() {
		return new ScreenReceiver();
	}

	/** Releases the display when the user turns the screen off. */
	public final class ScreenReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
				release();
			}
		}
	}
}
