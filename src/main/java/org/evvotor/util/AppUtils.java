/*
 * Static helpers that read manifest meta-data, run a playback's command, convert
 * density-independent pixels and encode Base64.
 */
package org.evvotor.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Base64;

import org.evvotor.beans.ApiException;
import org.evvotor.voice.ApiConfig;

/**
 * Helpers of the SDK. The API key and the voice are read from the app's manifest meta-data
 * "apikey" and "voice".
 */
public final class AppUtils {

	/**
	 * A missing piece, whether an unknown package or no meta-data bundle, gives null rather than
	 * an exception.
	 */
	private static String getMetaData(Context context, String name) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = info.metaData;
			return metaData == null ? null : metaData.getString(name);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static String getApiKey(Context context) {
		return getMetaData(context, "apikey");
	}

	public static String getVoice(Context context) {
		return getMetaData(context, "voice");
	}

	/**
	 * The context is ignored; the flag comes from ApiConfig.testMode.
	 */
	public static boolean isDevMode(Context context) {
		return ApiConfig.testMode;
	}

	/** Runs the command of a finished playback; none when null. */
	public static void processCommand(Context context, Command command) throws ApiException {
		// An ApiException from the command reaches the caller.
		if (command != null) {
			command.run(context);
		}
	}

	/**
	 * Scales by the screen density: 48 dp at density 2.0 gives 96.0 px.
	 */
	public static float dpToPx(int dp, Context context) {
		return dp * context.getResources().getDisplayMetrics().density;
	}

	/** Base64 without line breaks. */
	public static byte[] encode(byte[] data) {
		return Base64.encode(data, Base64.NO_WRAP);
	}
}
