/*
 * Talks to a JSON-over-HTTP backend for login and profile data. Every call builds a URL from
 * BASE_URL, the user id and an API path, then goes through post, which puts three fixed pairs
 * carrying appKey, deviceId and appVersion ahead of the caller's pairs. It sends them with one
 * shared WebClient and copies the resulting cookies back into the CookieHolder. post never throws
 * for transport or parse failures; it returns JSON with success 2 and the exception class name as
 * msg. Callers treat only success 1 as success, and lastError keeps the latest msg.
 */
package yourapp24.aivc.api;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import yourapp24.network.CookieHolder;
import yourapp24.network.WebClient;

public class ApiClient {

	/**
	 * Milliseconds, applied to the shared WebClient before each request, so a change takes effect
	 * on the next call.
	 */
	public static int TIMEOUT_MS = 10000;
	/**
	 * Must end with a slash, because buildUrl appends the user id directly.
	 */
	public static String BASE_URL = "https://assistant.example/";
	WebClient httpClient = new WebClient();
	private String lastError = null;
	protected String userId;
	protected String deviceId;
	protected String appKey;
	protected CookieHolder session;
	protected int appVersion;

	/**
	 * Passing a CookieHolder lets cookies from an earlier session be reused and lets post store
	 * updated ones.
	 */
	public ApiClient(String deviceId, String userId, int appVersion, String appKey, CookieHolder session) {
		this.session = session;
		this.deviceId = deviceId;
		this.appKey = appKey;
		this.appVersion = appVersion;
		this.userId = userId;

		if (httpClient == null)
			httpClient = new WebClient();

		// recover existing cookies
		if (this.session != null)
			this.httpClient.cookieManager = this.session.getCookieManager();
	}

	/**
	 * Example: userId "u1", api "users/getProfile" and no params give BASE_URL +
	 * "u1/users/getProfile"; params "a","b" add "/a/b". Segments are joined without URL encoding.
	 */
	private static String buildUrl(String userId, String api, String... params) {
		String url = BASE_URL + userId + "/" + api;

		if (params != null) {
			for (String param : params) {
				url += "/" + param;
			}
		}
		return url;
	}

	/**
	 * lastError changes only when the reply has a msg or a failure occurs, so a reply without msg
	 * leaves the previous error in place.
	 */
	private JSONObject post(String url, BasicNameValuePair[] postData) throws JSONException {
		JSONObject jObj;

		try {
			// values sent with every request
			postData = mergePairs(new BasicNameValuePair[] { new BasicNameValuePair("b2645c8d735aeaa305da7d80d517a2ca53a6c918", appKey), new BasicNameValuePair("845aa8a61031bb359adcd1e2e874916e782b52a2", deviceId), new BasicNameValuePair("7778e69019d9b1161436d9fcf2cac96123ee1227", String.valueOf(appVersion)) }, postData);
			// The client is shared across calls, so the URL and timeout are set again before each
			// request.
			httpClient.configure(url, null, null);
			httpClient.setTimeout(TIMEOUT_MS);
			String json = httpClient.request(postData, null);

			// Cookies are saved back only when a body arrived.
			if (json != null && this.session != null) {
				// update cookies
				this.session.setCookieManager(this.httpClient.cookieManager);
			}

			jObj = new JSONObject(json);

			if (jObj.has("msg"))
				this.lastError = jObj.getString("msg");

		} catch (Throwable t) {
			this.lastError = t.getClass().getName();
			// Status 2 marks a local failure, keeping it apart from the server's statuses, and
			// every caller here treats anything but 1 as failure.
			jObj = new JSONObject().put("success", 2).put("msg", (Object) this.lastError);
		}

		return jObj;
	}

	/**
	 * Defaults come first, then the caller's values; with null values the defaults array itself is
	 * returned.
	 */
	private static BasicNameValuePair[] mergePairs(BasicNameValuePair[] defaults, BasicNameValuePair[] values) {
		BasicNameValuePair[] trimmed;

		if (values != null) {
			ArrayList<BasicNameValuePair> mergedList = new ArrayList<BasicNameValuePair>(Arrays.asList(defaults));
			mergedList.addAll(Arrays.asList(values));
			trimmed = mergedList.toArray(new BasicNameValuePair[0]);
		} else
			trimmed = defaults;

		return trimmed;
	}

	/**
	 * A null profile gives null, so the request carries only the default pairs. A missing birthday
	 * is sent as "0"; otherwise it is sent as epoch milliseconds.
	 */
	private static BasicNameValuePair[] profilePairs(UserProfile profile) {
		BasicNameValuePair[] pairs = null;

		if (profile == null)
			return null;

		Calendar cal = profile.getBirthday();
		long bday = 0;

		if (cal != null)
			bday = cal.getTimeInMillis();

		pairs = new BasicNameValuePair[] { new BasicNameValuePair("ca2e66ad7f69dfbf9f1fb1f588177d8fa25b71bf", profile.getCity()), new BasicNameValuePair("094961084751ad7f128af149395471bddbe322a1", profile.getPostalCode()), new BasicNameValuePair("e579150a91a7fe0cafc116d3c411a557fd137708", profile.getEmail()), new BasicNameValuePair("9b831e6db1df18849e299185189dedcc8416735d", profile.getPhone()), new BasicNameValuePair("d98f2c581b10506c6b7376434c945c4f7e87d11e", String.valueOf(bday)),
				new BasicNameValuePair("b02b5038c335950b985f9feef296eee65848b394", profile.getGender().toString()),
				new BasicNameValuePair("d3a9fb075d49be97f6eaec99399d8cfdd38c7361", profile.getCompany()), new BasicNameValuePair("71e79f1451575e72fa3785c26e623e96b7fe73df", profile.getState()), new BasicNameValuePair("9da8f1fa7d3a9fd015ae3c831a765e25ae03e4d7", profile.getJobTitle()), new BasicNameValuePair("36ab8326909953cd2ff2f63e260a503e1cb59abd", profile.getNickname()), new BasicNameValuePair("8139d11cf1bb41f143cc01db5931413f33fb3b38", profile.getAddress()), new BasicNameValuePair("fc80750091a3b3f649aff2ccc1bb2baba6c7269b", profile.getCountry()),
				new BasicNameValuePair("e71fd6f47a7ed9852de2e83c0ec78fd7156dfe56", profile.getHouseNumber()), new BasicNameValuePair("a88b7dcd1a9e3e17770bbaa6d7515b31a2d7e85d", profile.getWebsite()), new BasicNameValuePair("c319168436921b9413ee218cbfc4cb7ae23a07d0", profile.getFax()), new BasicNameValuePair("e5386aaf33f77674184d7c6a1898e349cb362b34", profile.getMobile()), new BasicNameValuePair("b75138315e46c68f99537599380ef25ebe52fef1", profile.getOccupation()), new BasicNameValuePair("4fd0d0649e02ab843726bdee46cbdb17201464b4", profile.getHobbies()) };
		return pairs;
	}

	/**
	 * Laedt die serverseitig gespeicherten Profildaten und uebernimmt sie in
	 * das uebergebene Profil.
	 * 
	 * @param profile
	 *            Profil, in das die gelieferten Werte geschrieben werden; darf
	 *            null sein.
	 * @return Operationsstatus "success", welcher bei einem erfolgreichen
	 *         Abruf den Wert 1 hat.
	 * @throws JSONException
	 *             wenn die Antwort nicht gelesen werden kann
	 */
	public final int fetchProfile(UserProfile profile) throws JSONException {
		// No caller pairs: only appKey, deviceId and appVersion are sent, and the server
		// identifies the user by URL and cookies.
		JSONObject jObj = post(buildUrl(userId, "users/getProfile"), null);

		// Each field is copied only when non-empty. A gender name that Gender.valueOf rejects
		// becomes UNKNOWN, and a birthday that parseCalendar cannot read is ignored.
		if (jObj.getInt("success") == 1 && profile != null) {
			String entry = null;

			// email
			entry = jObj.getString("email");

			if (entry != null && !entry.isEmpty())
				profile.setEmail(entry);

			// firstname
			entry = jObj.getString("firstname");

			if (entry != null && !entry.isEmpty())
				profile.setFirstName(entry);

			// lastname
			entry = jObj.getString("lastname");

			if (entry != null && !entry.isEmpty())
				profile.setLastName(entry);

			// gender
			entry = jObj.getString("gender");

			if (entry != null && !entry.isEmpty()) {
				Gender g;

				try {
					g = Gender.valueOf(entry);
				} catch (Throwable nfe) {
					g = Gender.UNKNOWN;
				}

				profile.setGender(g);
			}

			// birthday
			entry = jObj.getString("birthday");

			if (entry != null && !entry.isEmpty()) {
				Calendar cal = DateTimeSpeech.parseCalendar(entry);

				if (cal != null)
					profile.setBirthday(cal);
			}
		}
		// The status is returned even when profile is null, for example 2 after a local failure.
		return jObj.getInt("success");
	}

	public final String getLastError() {
		return this.lastError;
	}

	/**
	 * Any throwable, including a missing success key, turns into false with the exception class
	 * name in lastError.
	 */
	public final boolean loginWithGoogle(String username, UserProfile profile) {
		boolean s = true;
		String url = buildUrl(this.userId, "users/googleLogin");

		try {
			BasicNameValuePair[] postData;
			JSONObject jObj;

			// The username pair goes ahead of the profile pairs; with a null profile only the
			// username and the defaults are sent.
			postData = mergePairs(new BasicNameValuePair[] { new BasicNameValuePair("725ea0c0542c25ab1617792c2c455c00f837ba98", username) }, profilePairs(profile));
			jObj = post(url, postData);
			s = jObj.getInt("success") == 1;
		} catch (Throwable t) {
			s = false;
			this.lastError = t.getClass().getName();
		}

		return s;
	}

	/**
	 * Looks only at local cookies and makes no request: true needs both the token and the id
	 * cookie to be present.
	 */
	public final boolean hasSession() {
		boolean s = false;

		if (this.httpClient.cookieManager != null) {
			boolean hasToken = false;
			boolean hasId = false;

			for (HttpCookie cookie : this.httpClient.cookieManager.getCookieStore().getCookies()) {
				if (cookie.getName().equals("yourapp24_token"))
					hasToken = true;

				if (cookie.getName().equals("yourapp24_id"))
					hasId = true;
			}

			s = hasId && hasToken;
		}

		return s;
	}

	/**
	 * Speichert die lokal hinterlegten Profildaten auf dem Server.
	 * 
	 * @param profile
	 *            Profildaten, die gesendet werden.
	 * @return true, wenn der Server den Status "success" mit dem Wert 1
	 *         meldet.
	 * @throws JSONException
	 *             wenn die Antwort nicht gelesen werden kann
	 */
	public final boolean saveProfile(UserProfile profile) throws JSONException {
		BasicNameValuePair[] postData = null;

		postData = profilePairs(profile);

		// A null profile sends only the default pairs.
		JSONObject jObj = post(buildUrl(this.userId, "users/setProfile"), postData);
		return jObj.getInt("success") == 1;
	}
}
