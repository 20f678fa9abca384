/*
 * Lists the launcher activities of installed apps through the PackageManager and starts apps by
 * package name or launcher label. loadApps builds a fresh list and swaps it into entries at the
 * end. findByPackage and launch search whatever list is current, so lookups by label find nothing
 * until loadApps has run.
 */
package yourapp24.android.system;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * The installed apps: one {@link AppEntry} per launcher entry (appName is the application's
 * label, label the launcher entry's), and static package look-ups.
 */
public final class AppManager {
	/** The launcher entries, filled by {@link #loadApps()}. */
	public AppEntryList entries;

	private final Context context;

	public AppManager(Context context) {
		this.context = context;
		entries = new AppEntryList(this);
	}

	/** Reads every launchable entry of the installed apps into {@link #entries}. */
	public final void loadApps() {
		PackageManager pm = context.getPackageManager();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> infos = pm.queryIntentActivities(main, 0);
		// Filled locally and assigned only when complete, so entries never holds a half-built
		// list.
		AppEntryList list = new AppEntryList(this);
		for (ResolveInfo info : infos) {
			AppEntry entry = new AppEntry(this);
			try {
				entry.packageInfo = pm.getPackageInfo(info.activityInfo.packageName, 0);
				// A missing versionName becomes an empty string, so version is never null.
				entry.version = entry.packageInfo.versionName == null ? "" : entry.packageInfo.versionName;
				entry.appName = String.valueOf(entry.packageInfo.applicationInfo.loadLabel(pm));
			} catch (PackageManager.NameNotFoundException e) {
				// A package that vanished between the query and the lookup is left out.
				continue;
			}
			// An app with several launcher activities yields one entry per activity, each with its
			// own label and icon.
			entry.label = String.valueOf(info.loadLabel(pm));
			entry.icon = info.loadIcon(pm);
			list.add(entry);
		}
		entries = list;
	}

	/** The entry of the given package, or null. */
	public final AppEntry findByPackage(String packageName) {
		// Linear search; when one package has several entries, the first is returned.
		for (AppEntry entry : entries) {
			if (entry.packageInfo != null && entry.packageInfo.packageName.equals(packageName)) {
				return entry;
			}
		}
		return null;
	}

	/**
	 * Starts the app with the given package name, else the one whose entry has the given label.
	 * Throws if neither is found.
	 */
	public final void launch(String labelOrPackage) {
		PackageManager pm = context.getPackageManager();
		Intent intent = pm.getLaunchIntentForPackage(labelOrPackage);
		// If the argument is not a package with a launch intent, it is tried as a label instead.
		if (intent == null) {
			AppEntry entry = entries.findByLabel(labelOrPackage);
			if (entry == null || entry.packageInfo == null) {
				throw new IllegalArgumentException("no app " + labelOrPackage);
			}
			intent = pm.getLaunchIntentForPackage(entry.packageInfo.packageName);
			if (intent == null) {
				throw new IllegalArgumentException("no launcher for " + labelOrPackage);
			}
		}
		// Needed because context need not be an Activity, and starting an activity from another
		// context requires a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** The version code of an installed package, -1 if it is not installed. */
	public static int getVersionCode(Context context, String packageName) {
		try {
			return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
		} catch (Throwable e) {
			return -1;
		}
	}

	public static boolean isInstalled(Context context, String packageName) {
		return getVersionCode(context, packageName) != -1;
	}

	/** Whether the Play Store app is installed. */
	public static boolean isMarketInstalled(Context context) {
		return isInstalled(context, "com.android.vending");
	}
}
