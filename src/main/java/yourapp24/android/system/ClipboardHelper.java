package yourapp24.android.system;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Provides methods to read from and write to clipboard.
 * 
 */
@SuppressWarnings("deprecation")
public final class ClipboardHelper {
	/**
	 * Gets the clipboard text.
	 * 
	 * @param context
	 *            the context
	 * @return the clipboard text
	 */
	public static String getClipboardText(Context context) {
		String result;
		try {
			ClipboardManager clipboard;
			clipboard = (ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			// Any failure here falls to the older API. That includes an empty clipboard
			// (getPrimaryClip returning null) or a first item without text.
			result = clipboard.getPrimaryClip().getItemAt(0).getText()
					.toString();
		} catch (Throwable e) {
			try { // in case previous solution fails?
				// The same service object also implements the older android.text interface.
				android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context
						.getSystemService(Context.CLIPBOARD_SERVICE);
				result = clipboard.getText().toString();
			} catch (Throwable e1) {
				// Null means neither API produced text.
				result = null;
			}
		}
		return result;
	}

	/**
	 * Copies a text to clipboard.
	 * 
	 * @param context
	 *            the context
	 * @param label
	 *            the label
	 * @param text
	 *            the text
	 * @return true, if successful
	 */
	public static boolean copyToClipboard(Context context, String label,
			String text) {
		boolean result;
		try {
			ClipboardManager clipboard;
			clipboard = (ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			// The label only describes the clip. The fallback path stores just the text.
			ClipData clip = ClipData.newPlainText(label, text);
			clipboard.setPrimaryClip(clip);
			result = true;
		} catch (Throwable e) {
			try { // in case previous solution fails?
				android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context
						.getSystemService(Context.CLIPBOARD_SERVICE);
				clipboard.setText(text);
				result = true;
			} catch (Throwable e1) {
				result = false;
			}
		}
		return result;
	}
}
