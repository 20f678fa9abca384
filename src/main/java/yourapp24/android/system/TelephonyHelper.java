package yourapp24.android.system;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.provider.CallLog;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Provides communication features (call, video call, send email, sms, whatsapp,
 * wifi, mobile data).
 * 
 */
public final class TelephonyHelper {
	/** The context. */
	Context context;

	/**
	 * Instantiates a new telephony helper.
	 * 
	 * @param context
	 *            the context
	 */
	public TelephonyHelper(Context context) {
		this.context = context;
	}

	/**
	 * Starts a video call.
	 * 
	 * @param phoneNumber
	 *            the phone number
	 * @param activity
	 *            the activity
	 * @param registry
	 *            the registry
	 * @param callback
	 *            the callback
	 */
	public static void startVideoCall(String phoneNumber, Activity activity,
			ResultListenerRegistry registry, ActionCallback callback) {
		// The number is appended to the tel: URI unencoded. This shares request code 1619 with
		// startCall.
		Intent rimintent = new Intent("com.android.phone.videocall");
		rimintent.putExtra("videocall", true);
		rimintent.setData(Uri.parse("tel:" + phoneNumber)); // Videoanruf
		IntentLauncher.startForResult(rimintent, 1619, activity,
				registry, callback);
	}

	/**
	 * Calls the specified number. Enables speaker phone after delay.
	 * 
	 * @param phoneNumber
	 *            the phone number
	 * @param enableSpeaker
	 *            the enable speaker
	 */
	public final void callNumber(String phoneNumber, boolean enableSpeaker) {
		// ACTION_CALL dials without confirmation. Without CALL_PHONE permission, startActivity
		// throws SecurityException.
		Intent intent = new Intent("android.intent.action.CALL",
				Uri.parse("tel:" + phoneNumber));
		// in manifest: <user-permission
		// android:name="android.permission.CALL_PHONE" />
		context.startActivity(intent);
		if (enableSpeaker) {
			DelayedSpeakerEnabler runnable = new DelayedSpeakerEnabler(this);
			// new Handler() needs a Looper on the calling thread. The posted enabler sleeps 1000
			// ms on that thread before turning the speaker on.
			new Handler().post(runnable);
		}
	}

	/**
	 * Gets the number of the last outgoing call. Requires android.permission.
	 * READ_CALL_LOG in manifest.
	 * 
	 * @return the string
	 */
	public final String getLastOutgoingNumber() {
		// Needs READ_CALL_LOG. The platform returns an empty string when no outgoing call is
		// logged.
		String result = CallLog.Calls.getLastOutgoingCall(context);
		return result;
	}

	/**
	 * Gets the number of the last voicemail (not actual).
	 * 
	 * @return the string
	 */
	public final String getLastVoicemailNumber() {
		String number = queryVoicemailNumber(context);
		return number;
	}

	/**
	 * Gets the number of the last missed call (not actual).
	 * 
	 * @return
	 */
	public final String getLastMissedCallNumber() {
		String number = queryMissedCallNumber(context);
		return number;
	}

	/**
	 * Gets the last missed call number.
	 * 
	 * @param context
	 *            the context
	 * @return the string
	 */
	private static String queryMissedCallNumber(Context context) {
		String number = null;
		Cursor callCursor = null;
		try {
			String queryUri = "content://call_log/calls";
			// Rows come newest first. This picks the first row whose type is 3
			// (CallLog.Calls.MISSED_TYPE) and whose "new" flag is above 0. A null cursor, a
			// missing column or an unparsable value ends in null. The cursor is closed on every
			// path.
			callCursor = context.getContentResolver().query(
					Uri.parse(queryUri), null, null, null, "date DESC");
			while (callCursor.moveToNext()) {
				String tmpNumber = callCursor.getString(callCursor
						.getColumnIndex("number"));
				String tmpType = callCursor.getString(callCursor
						.getColumnIndex("type"));
				String tmpMail = callCursor.getString(callCursor
						.getColumnIndex("new"));
				if (Integer.parseInt(tmpType) == 3 && Integer.parseInt(tmpMail) > 0) {
					number = tmpNumber;
					break;
				}
			}
		} catch (Exception e) {
			// disposable
			number=null;
		} finally {
			if (callCursor != null) {
				callCursor.close();
			}
		}
		return number;
	}

	/**
	 * Gets the voicemail number.
	 * 
	 * @param context
	 *            the context
	 * @return the string
	 */
	private static String queryVoicemailNumber(Context context) {
		String number = null;
		Cursor callCursor = null;
		try {
			String queryUri = "content://call_log/calls";
			// Same scan as queryMissedCallNumber, but for type 4 (CallLog.Calls.VOICEMAIL_TYPE)
			// with "new" above 0. Null when nothing matches or the query fails.
			callCursor = context.getContentResolver().query(
					Uri.parse(queryUri), null, null, null, "date DESC");
			while (callCursor.moveToNext()) {
				String tmpNumber = callCursor.getString(callCursor
						.getColumnIndex("number"));
				String tmpType = callCursor.getString(callCursor
						.getColumnIndex("type"));
				String tmpMail = callCursor.getString(callCursor
						.getColumnIndex("new"));
				if (Integer.parseInt(tmpType) == 4 && Integer.parseInt(tmpMail) > 0) {
					number = tmpNumber;
					break;
				}
			}
		} catch (Exception e) {
			// disposable
			number=null;
		} finally {
			if (callCursor != null) {
				callCursor.close();
			}
		}
		return number;
	}

	/**
	 * Starts a call.
	 * 
	 * @param phoneNumber
	 *            the phone number
	 * @param startSpeakerAfter
	 *            the start speaker after
	 * @param activity
	 *            the activity
	 * @param registry
	 *            the registry
	 * @param callback
	 *            the callback
	 */
	public static void startCall(String phoneNumber, boolean startSpeakerAfter,
			Activity activity, ResultListenerRegistry registry,
			ActionCallback callback) {
		Intent intent = new Intent(Intent.ACTION_CALL);
		intent.setData(Uri.parse("tel:" + phoneNumber));
		IntentLauncher.startForResult(intent, 1619, activity,
				registry, callback);
		if (startSpeakerAfter) {
			SpeakerOnRunnable runnable = new SpeakerOnRunnable(activity);
			// The delay is in postDelayed here, so the calling thread is not held. The speaker
			// turns on about 1000 ms after the call intent is sent.
			new Handler().postDelayed(runnable, 1000);
		}
	}

	/**
	 * Checks if is connected to the internet.
	 * 
	 * @return true, if connected
	 */
	public final boolean isConnected() {
		boolean result = hasNetworkConnection(context);
		return result;
	}

	/**
	 * Checks if device has a connection.
	 * 
	 * @param context
	 *            the context
	 * @return true, if there is
	 */
	public static boolean hasNetworkConnection(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] netInfo = cm.getAllNetworkInfo();
		boolean networkOK = false;
		boolean wifiConnected = false;
		boolean mobileDataConnected = false;
		// Only type names WIFI and MOBILE count. Other connected types such as ETHERNET or VPN
		// return false.
		for (NetworkInfo ni : netInfo) {
			if (ni.getTypeName().equalsIgnoreCase("WIFI")) {
				if (ni.isConnected()) {
					wifiConnected = true;
				}
			}
			if (ni.getTypeName().equalsIgnoreCase("MOBILE")) {
				if (ni.isConnected()) {
					mobileDataConnected = true;
				}
			}
		}
		networkOK = (wifiConnected || mobileDataConnected);
		return networkOK;
	}

	/**
	 * Enables or disables wifi and mobile data and registers a receiver for
	 * connectivity changes.
	 */
	public final void setWifiEnabled(boolean enable,
			CompletionListener callback) {
		// The receiver is built with the state before the toggle and registered before it, so the
		// broadcast the toggle triggers is not missed.
		boolean wasConnected = hasNetworkConnection(context);
		// instantiating event hanlder
		final BroadcastReceiver wifiReceiver = new UnregisteringReceiver(this,
				wasConnected, callback);

		IntentFilter intentFilter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);
		ContextUtils.registerReceiverSafely(context, wifiReceiver,
				intentFilter);

		MobileDataManager mobDataManager = new MobileDataManager(context);
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		// With no WifiManager only mobile data is switched.
		if (wifiManager != null) {
			try {
				wifiManager.setWifiEnabled(enable);
				// setWifiEnabled returns value AND/OR sets broadcasted intent
				// (WIFI_STATE_CHANGED_ACTION)
			} catch (Throwable e) {
				// If the wifi toggle throws, the receiver is unregistered, onError runs, and
				// mobile data is left as it was.
				try {
					context.unregisterReceiver(wifiReceiver);
				} catch (Throwable e1) {
					// disposable
				}
				if (callback != null) {
					callback.onError();
				}
				return;
			}
		}
		try {
			// Mobile data failures are ignored, and the callback is not told.
			mobDataManager.setMobileData(enable);
		} catch (Throwable e) {
			// disposable
		}
	}

	/**
	 * SmsManager sendTextMessage(String destinationAddress, String scAddress,
	 * String text, PendingIntent sentIntent, pendingIntent deliveryIntent) In
	 * Android.xml muss folgendes hinzugefügt werden: <uses-permission
	 * android:name="android.permission.SEND_SMS"></uses-permission> Monitoring
	 * actual size of message is done by intent. Dropping or reframing is done
	 * by cell stations.
	 * 
	 * @param number
	 *            the number
	 * @param message
	 *            the message
	 * @return true if the sms was sent, false if the sms app was opened instead
	 */
	public final boolean sendSms(String number, String message) {
		boolean result = true;
		SmsManager smsManager = SmsManager.getDefault();
		try {
			// Sends a single SMS, or multipart when the text is longer than one message. Any
			// failure retries as multipart. If multipart also fails, the SMS app opens prefilled,
			// nothing is stored, and false is returned.
			if (SmsMessage.calculateLength(message, false)[0] > 1) {
				smsManager.sendMultipartTextMessage(number, null, smsManager.divideMessage(message), null, null);
			} else {
				smsManager.sendTextMessage(number, null, message, null, null);
			}
		} catch (Throwable e) {
			try { // if message is too long
				ArrayList<String> messageList = smsManager.divideMessage(message);
				smsManager.sendMultipartTextMessage(number, null, messageList,
						null, null);
			} catch (Throwable e1) {
				// message too long for multipart sending
				Intent localIntent = new Intent(Intent.ACTION_VIEW);
				localIntent.setData(Uri.parse("sms:"));
				localIntent.setType("vnd.android-dir/mms-sms");
				localIntent.putExtra("address", number);
				localIntent.putExtra("sms_body", message);
				context.startActivity(localIntent);
				return false;
			}
		}
		try {
			// store sms in "outbox" folder
			ContentValues values = new ContentValues();
			values.put("address", number); // number from
			values.put("body", message); // text entered
			context.getContentResolver().insert(Uri.parse("content://sms/sent"),
					values);
		} catch (Throwable e) {
			// disposable
		}
		return result;
	}

	/**
	 * Finalizes the TelephonyHelper.
	 * 
	 */
	@Override
	public final void finalize() {
	}

	/**
	 * Sends an email.
	 * 
	 * @param emailAddress
	 *            the email address
	 * @param subject
	 *            the subject
	 * @param text
	 *            the text
	 * @param attachments
	 *            file paths of attachments
	 * @param activity
	 *            the activity
	 * @param registry
	 *            the registry
	 * @param listener
	 *            the listener
	 */
	public static void sendEmail(String emailAddress, String subject,
			String text, List attachments, Activity activity,
			ResultListenerRegistry registry, ResultListener listener) {
		// Registered before launch. EmailResultListener removes itself on any result for 23456.
		registry.addListener(new EmailResultListener(listener, registry));
		Intent intent = new Intent(Intent.ACTION_SEND);
		// Only two or more attachments switch to ACTION_SEND_MULTIPLE. A single attachment still
		// goes as an EXTRA_STREAM list under ACTION_SEND.
		if (attachments != null && attachments.size() > 1) {
			intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
		}

		// android MIME email clients support an html mime-type and binary
		// attachments:
		intent.setType("text/html");
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] { emailAddress });
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text); // android MIME defaults to
													// text
		// attachment
		if (attachments != null && attachments.size() > 0) {
			ArrayList<Uri> uris = new ArrayList<Uri>();
			for (Iterator it = attachments.iterator(); it.hasNext();) {
				// Each element must be a String file path, or the cast throws. Paths become file:
				// URIs.
				uris.add(Uri.fromFile(new File((String) it.next())));
			}
			intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
		}
		activity.startActivityForResult(intent, 23456);
	}

}
