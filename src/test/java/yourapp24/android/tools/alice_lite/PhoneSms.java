/*
 * Gives SmsManager.divideMessage a working body under Robolectric, so code that sends long texts
 * gets parts of real size.
 */
package yourapp24.android.tools.alice_lite;

import android.telephony.SmsManager;
import android.telephony.SmsMessage;

import java.util.ArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSmsManager;

/**
 * The phone's SMS service, which Robolectric has not: a text longer than one SMS is divided into
 * the parts of a multipart SMS, each as long as SmsMessage.calculateLength gives a part.
 */
@Implements(SmsManager.class)
public class PhoneSms extends ShadowSmsManager {

	@Implementation
	protected ArrayList<String> divideMessage(String text) {
		// count of parts, code units used, code units left in the last part
		int[] length = SmsMessage.calculateLength(text, false);
		// Dividing used plus left by the count gives one part's capacity. For example, 200 plain
		// characters give 2 parts, 200 used and 106 left, so 306 / 2 = 153 per part and parts of
		// 153 and 47. A text that fits in one SMS stays one part.
		int part = (length[1] + length[2]) / length[0];
		ArrayList<String> parts = new ArrayList<String>();
		for (int start = 0; start < text.length(); start += part)
			parts.add(text.substring(start, Math.min(text.length(), start + part)));
		return parts;
	}
}
