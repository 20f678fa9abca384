package yourapp24.android.tools.alice.common.storage;

import android.content.Context;
import android.provider.ContactsContract;

import java.util.Locale;

import yourapp24.aivc.api.StringTransformer;
import yourapp24.util.format.MathUtil;

/**
 * Provides localized strings from the application's resources.
 */
public final class ResourceStringProvider implements StringTransformer {
	/** Context. */
	private Context context;
	/**
	 * Constructor.
	 * @param context the application/activity context.
	 */
	public ResourceStringProvider(Context context) {
		this.context = context;
	}
	/**
	 * Returns a version by capitalizing the string's first character.
	 * 
	 * @param s the input
	 * @return the capitalized string version
	 */
	public static String capitalize(String s) {
		// Trimming comes first, so "  hi " becomes "Hi", and a blank string returns empty. A null
		// input throws.
		s = s.trim();
		String result = s;
		if (s.length() > 0) {
			// Uses the device's default locale, so first-letter casing follows that locale's
			// rules.
			result = "" + s.substring(0, 1).toUpperCase(Locale.getDefault()) + s.substring(1, s.length());
		}
		return result;
	}
	/**
	 * Get a random string from a string array resource, or the string resource
	 * itself if the id isn't a non-empty string array.
	 * 
	 * @param resid
	 *            The resource id
	 * 
	 * @return the random string
	 */
	public String randomResourceString(int resid) {
		try {
			// getStringArray throws when resid is not an array. The catch then falls through to
			// the plain string lookup.
			String[] arr = context.getResources().getStringArray(resid);
			if (arr != null && arr.length > 0) {
				return arr[MathUtil.randomInt(arr.length)];
			}
		} catch (Throwable t) {
			// ignored
		}
		// An id that is neither an array nor a string makes getString throw
		// Resources.NotFoundException, which is not caught here.
		return context.getResources().getString(resid);
	}
	/**
	 * Retrieve a specific element by its index from a string array resource.
	 * @param resid the resource id of the string array
	 * @param index the element index
	 * @return the string from the indexed array position
	 */
	public String getArrayItem(int resid, int index) {
		String[] arr = context.getResources().getStringArray(resid);
		// index is not range-checked. An out-of-range value throws ArrayIndexOutOfBoundsException.
		return arr[index];
	}
	/**
	 * Transform the {@code key} to a string resource via a resource identifier and a resource type to string transformation.
	 * First look for a string and if failed, look for a string array and return a random element.
	 * May return {@code null} if neither was found under the given resource name.
	 * 
	 * @param key the string key
	 * @return the translation string
	 */
	@Override
	public String getString(String key) {
		// getIdentifier returns 0 when no resource with this name and type exists in the package.
		// A string takes precedence over an array of the same name.
		int ident = context.getResources().getIdentifier(key, "string", context.getPackageName());
		String result;
		if (ident != 0) {
			result = context.getString(ident);
		} else {
			ident = context.getResources().getIdentifier(key, "array", context.getPackageName());
			if (ident != 0) {
				result = randomResourceString(ident);
			} else {
				result = null;
			}
		}
		return result;
	}
	/** Nothing to release. */
	@Override
	public void finalize() {
	}
	/**
	 * Get the localized label for the given {@code phoneType}.
	 * 
	 * @param phoneType the phone type number
	 * @return the phone label
	 */
	public String getPhoneLabel(int phoneType) {
		// An empty custom label is passed, so the text comes from the platform's own phone type
		// labels.
		return (String) ContactsContract.CommonDataKinds.Phone.getTypeLabel(context.getResources(), phoneType, "");
	}
}
