package yourapp24.android.system;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.regex.Pattern;

/**
 * Provides wrapped Android intents by handling exceptions.
 * 
 */
public final class IntentLauncher {
	private Context context;

	/**
	 * Constructs the IntentLauncher
	 * 
	 * @param context
	 */
	public IntentLauncher(Context context) {
		this.context = context;
	}

	/**
	 * Opens the app from a play store url.
	 * 
	 * @param appId
	 *            the id of the app
	 */
	public final void openAppStore(String appId) {
		// appId is appended unencoded. If no installed app handles market: URIs, startActivity
		// throws, and this method lets that reach the caller.
		Intent appStoreIntent = new Intent("android.intent.action.VIEW",
				Uri.parse("market://details?id=" + appId));
		context.startActivity(appStoreIntent);
	}

	/**
	 * Opens an URL in an internet browser application.
	 * 
	 * @param url
	 *            the url
	 * @return true on success
	 */
	public final boolean openInBrowser(String url) {
		// Stays false unless startActivity returns normally. Any Throwable, such as no browser
		// installed or a null url, is printed and reported as false.
		boolean result = false;
		try {
			if (isUrl(url)) {
				if (!url.contains("://")) {
					url = "http://" + url;
				}
				Intent intent = new Intent("android.intent.action.VIEW",
						Uri.parse(url));
				context.startActivity(intent);
				result = true;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Registers a listener for the request code and starts the intent for
	 * result.
	 * 
	 * @param intent
	 * @param requestCode
	 * @param activity
	 * @param registry
	 * @param callback
	 */
	public static void startForResult(Intent intent, int requestCode,
			Activity activity, ResultListenerRegistry registry,
			ActionCallback callback) {
		// The listener is registered before the launch so a result for requestCode finds it
		// waiting. It removes itself on the first matching result. If the launch throws, the
		// listener stays registered.
		registry.addListener(new RequestCodeResultListener(requestCode,
				registry, callback));
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Opens an url in a browser app.
	 * 
	 * @param url
	 *            the url
	 * @param activity
	 *            the activity
	 * @param registry
	 *            the registry
	 * @param callback
	 *            the callback
	 * @return true on success
	 */
	public static boolean openUrlInApp(String url, Activity activity,
			ResultListenerRegistry registry, ActionCallback callback) {
		boolean result = false;
		try {
			if (isUrl(url)) {
				if (!url.contains("://")) {
					url = "http://" + url;
				}
				Intent intent = new Intent("android.intent.action.VIEW",
						Uri.parse(url));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// Request codes only have to match the listener. Some are shared: 45685 by
				// recordSound and identifySong, 45686 by viewContact and pickContact, 45687 by
				// shareWhatsApp and sendSms, and 1619 by the two call methods.
				startForResult(intent, 45682, activity,
						registry, callback);
				result = true;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return result;
	}

	private static boolean isUrl(String url) {
		String regex = "([a-z]+://)?(www.)?[a-zA-Z0-9.-]+[.][a-zA-Z]{2,4}(/(.)*)?";
		Pattern pattern = Pattern.compile(regex);
		boolean result = pattern.matcher(url).matches();
		return result;
	}

	/**
	 * Searches the Play Store app for the specified text.
	 * 
	 * @param url
	 *            the search text
	 * @param activity
	 *            the activity
	 * @param registry
	 *            the registry
	 * @param callback
	 *            the callback
	 */
	public static void searchPlayStore(String url, Activity activity,
			ResultListenerRegistry registry, ActionCallback callback) {
		// The search text is appended to the market URI unencoded.
		Intent intent = new Intent("android.intent.action.VIEW",
				Uri.parse("market://search?q=" + url));
		startForResult(intent, 45679, activity, registry,
				callback);
	}

	/**
	 * Opens an url in Google Search (or another web search engine).
	 * 
	 * @param text
	 *            the text to search for
	 * @param searchEngine
	 *            0=Google, 1=Bing, 2=Yahoo
	 * @param activity
	 *            the activity
	 * @param registry
	 *            the registry
	 * @param callback
	 *            the callback
	 */
	public static void webSearch(String text, int searchEngine,
			Activity activity, ResultListenerRegistry registry,
			ActionCallback callback) {
		// Only 0, 1 and 2 build an intent. Any other value launches nothing and registers no
		// listener, so the callback never runs.
		Intent intent = null;
		if (searchEngine == 0) {
			// Engine 0 lets the system choose the search app. Engines 1 and 2 open fixed URLs with
			// the text appended unencoded.
			intent = new Intent(Intent.ACTION_WEB_SEARCH);
			intent.putExtra(SearchManager.QUERY, text);
		} else if (searchEngine == 1) {
			Uri uri = Uri.parse("http://www.bing.com/search?q=" + text);
			intent = new Intent("android.intent.action.VIEW", uri);
		} else if (searchEngine == 2) {
			Uri uri = Uri.parse("http://search.yahoo.com/search?p=" + text);
			intent = new Intent("android.intent.action.VIEW", uri);
		}
		if (intent != null) {
			startForResult(intent, 45678, activity, registry,
					callback);
		}
	}

	/**
	 * Opens the contacts app.
	 * 
	 * @param activity
	 *            the activity
	 * @param registry
	 *            the registry
	 * @param callback
	 *            the callback
	 */
	public static void viewContact(Activity activity,
			ResultListenerRegistry registry, ActionCallback callback) {
		Intent intent = new Intent(Intent.ACTION_VIEW,
				ContactsContract.Contacts.CONTENT_URI);
		startForResult(intent, 45686, activity, registry,
				callback);
	}

	/**
	 * Opens YouTube to search for the specified text.
	 * 
	 * @param text
	 *            the text to serarch for
	 * @param activity
	 *            the activity
	 * @param registry
	 *            the registry
	 * @param callback
	 *            the callback
	 */
	public static void searchYouTube(String text, Activity activity,
			ResultListenerRegistry registry, ActionCallback callback) {
		// Restricted to the YouTube package, so without that app startActivityForResult throws and
		// the catch takes over.
		Intent intent = new Intent(Intent.ACTION_SEARCH);
		intent.setPackage("com.google.android.youtube");
		intent.putExtra(SearchManager.QUERY, text);
		try {
			startForResult(intent, 45680, activity, registry,
					callback);
		} catch (Throwable e) {
			// The listener added by startForResult before the throw is still registered. The
			// fallback reuses 45680 so that listener gets the browser's result. Only this fallback
			// URL-encodes the text, using the platform default charset.
			try {
				// open mobile youtube webpage in mobile browser
				String url = "http://m.youtube.com/#/results?q="
						+ URLEncoder.encode(text,
								Charset.defaultCharset().name());
				activity.startActivityForResult(
						new Intent(Intent.ACTION_VIEW, Uri.parse(url)),
						45680);
			} catch (UnsupportedEncodingException ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Opens whatsapp to share the specified text.
	 * 
	 * @param text
	 *            the text
	 * @param activity
	 *            the activity
	 * @param registry
	 *            the registry
	 * @param callback
	 *            the callback
	 */
	public static void shareWhatsApp(String text, Activity activity,
			ResultListenerRegistry registry, ActionCallback callback) {

		// buildShareIntent always returns a new intent.
		Intent intent = buildShareIntent(text);
		if (intent != null) {
			startForResult(intent, 45687, activity, registry,
					callback);
		}
	}

	/**
	 * Shares the specified text in whatsapp.
	 * 
	 * @param text
	 *            the text
	 * @param context
	 *            the context
	 */
	public static void shareText(Context context, String text) {

		Intent intent = buildShareIntent(text);
		if (intent != null) {
			context.startActivity(intent);
		}
	}

	/**
	 * Builds the intent to share a text in whatsapp.
	 * 
	 * @param text
	 *            the text
	 * @return the intent
	 */
	private static Intent buildShareIntent(String text) {
		// Bound to the com.whatsapp package, so starting it throws when that app is missing.
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.setPackage("com.whatsapp");
		sendIntent.putExtra(Intent.EXTRA_TEXT, text);
		return sendIntent;
	}

	/**
	 * Opens a whatsapp chat with the specified number.
	 * 
	 * @param text
	 *            the number
	 * @param activity
	 *            the activity
	 * @param registry
	 *            the registry
	 * @param callback
	 *            the callback
	 */
	public static void sendSms(String text, Activity activity,
			ResultListenerRegistry registry, ActionCallback callback) {
		// The number is appended to an smsto: URI unencoded. Setting the package sends it to
		// com.whatsapp instead of an SMS app.
		Uri smsuri = Uri.parse("smsto:" + text);
		Intent intent = new Intent(Intent.ACTION_SENDTO, smsuri);
		intent.setPackage("com.whatsapp");
		startForResult(intent, 45687, activity, registry,
				callback);
	}

	/**
	 * Opens the ebay app (or ebay webpage) for the specified search text.
	 * 
	 * @param text
	 *            the text
	 * @param activity
	 *            the activity
	 * @param registry
	 *            the registry
	 * @param callback
	 *            the callback
	 */
	public static void searchEbay(String text, Activity activity,
			ResultListenerRegistry registry, ActionCallback callback) {
		// open ebay app or webpage for search
		Intent intent = new Intent(Intent.ACTION_SEARCH);
		intent.putExtra(SearchManager.QUERY, text);
		intent.setPackage("com.ebay.mobile");
		Intent webbrowser = new Intent(Intent.ACTION_VIEW,
				Uri.parse("http://www.ebay.de/sch/i.html?_nkw=" + text));
		// If the eBay app is missing, the first call has already registered a listener before
		// throwing. The fallback adds a second listener for 45688. If the browser launch also
		// throws, the exception reaches the caller.
		try {
			startForResult(intent, 45688, activity, registry,
					callback);
		} catch (Throwable e) {
			// TODO weder ebay noch browser... exception...
			startForResult(webbrowser, 45688, activity, registry,
					callback);
		}
	}

	/**
	 * Starts the app to capture an image.
	 * 
	 * @param activity
	 *            the activity
	 * @param registry
	 *            the registry
	 * @param callback
	 *            the callback
	 */
	public static void captureImage(Activity activity,
			ResultListenerRegistry registry, ActionCallback callback) {
		Intent imageintent = new Intent("android.media.action.IMAGE_CAPTURE");
		startForResult(imageintent, 45683, activity, registry,
				callback);
	}

	/**
	 * Starts the app to capture a video.
	 * 
	 * @param activity
	 *            the activity
	 * @param registry
	 *            the registry
	 * @param callback
	 *            the callback
	 */
	public static void captureVideo(Activity activity,
			ResultListenerRegistry registry, ActionCallback callback) {
		Intent imageintent = new Intent("android.media.action.VIDEO_CAPTURE");
		startForResult(imageintent, 45684, activity,
				registry, callback);
	}

	/**
	 * Starts the app to record a sound.
	 * 
	 * @param activity
	 *            the activity
	 * @param registry
	 *            the registry
	 * @param callback
	 *            the callback
	 */
	public static void recordSound(Activity activity,
			ResultListenerRegistry registry, ActionCallback callback) {
		// Shares 45685 with identifySong. A result for either completes whichever listener is
		// registered for that code.
		Intent soundintent = new Intent(
				"android.provider.MediaStore.RECORD_SOUND");
		startForResult(soundintent, 45685, activity,
				registry, callback);
	}

	/**
	 * Starts the app to Shazam a song.
	 * 
	 * @param activity
	 *            the activity
	 * @param registry
	 *            the registry
	 * @param callback
	 *            the callback
	 */
	public static void identifySong(Activity activity,
			ResultListenerRegistry registry, ActionCallback callback) {
		Intent soundintent = new Intent(
				"com.shazam.android.intent.actions.START_TAGGING");
		startForResult(soundintent, 45685, activity,
				registry, callback);
	}

	/**
	 * Opens the contact picker app.
	 * 
	 * @param activity
	 *            the activity
	 * @param registry
	 *            the registry
	 * @param callback
	 *            the callback
	 */
	public static void pickContact(final Activity activity,
			ResultListenerRegistry registry, ContactPickCallback callback) {
		// Uses its own listener instead of startForResult so that the picked contact's URI can be
		// read. Code 45686 is also used by viewContact.
		Intent intent = new Intent(Intent.ACTION_PICK,
				ContactsContract.Contacts.CONTENT_URI);
		registry.addListener(new ContactPickResultListener(registry, callback));
		activity.startActivityForResult(intent, 45686);
	}
}
