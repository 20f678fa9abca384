/*
 * Builds signed query URLs. sign copies the caller's parameters into a key-sorted map, adds the
 * access key and a UTC timestamp, and encodes them into one query string. It then signs a
 * four-line text with the HMAC-SHA256 key set up once in the constructor and appends the Base64
 * signature. The same query string goes into both the signed text and the URL, so the two always
 * match.
 */
package yourapp24.search;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;
import java.util.TimeZone;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs Product Advertising API requests (signature version 2, HmacSHA256) and builds the URL of
 * the signed REST request for one endpoint host.
 */
public final class RequestSigner {
	private static final String PATH = "/onca/xml";

	private final String endpoint;
	private final String accessKey;
	/**
	 * One Mac serves every sign call; a Mac is not thread-safe, so calls on a shared signer must
	 * not overlap.
	 */
	private final Mac mac;

	private RequestSigner(String endpoint, String accessKey, String secretKey) throws NoSuchAlgorithmException, InvalidKeyException, UnsupportedEncodingException {
		this.endpoint = endpoint;
		this.accessKey = accessKey;
		byte[] key = secretKey.getBytes("UTF-8");
		// HMAC pads a key with zero bytes, so an empty key signs like a single zero byte.
		this.mac = Mac.getInstance("HmacSHA256");
		this.mac.init(new SecretKeySpec(key.length == 0 ? new byte[1] : key, "HmacSHA256"));
	}

	public static RequestSigner getInstance(String endpoint, String accessKey, String secretKey) throws NoSuchAlgorithmException, InvalidKeyException, UnsupportedEncodingException {
		return new RequestSigner(endpoint, accessKey, secretKey);
	}

	/**
	 * Adds AWSAccessKeyId and Timestamp to the parameters and returns the signed request URL.
	 */
	public String sign(Map params) throws UnsupportedEncodingException {
		// Copying into a TreeMap sorts the keys in String order and leaves the caller's map
		// unchanged; keys and values must be Strings.
		SortedMap sorted = new TreeMap(params);
		sorted.put("AWSAccessKeyId", accessKey);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		sorted.put("Timestamp", format.format(new Date()));

		StringBuilder query = new StringBuilder();
		for(Iterator it = sorted.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry)it.next();
			query.append(encode((String)entry.getKey())).append('=').append(encode((String)entry.getValue()));
			if(it.hasNext()) {
				query.append('&');
			}
		}
		String toSign = "GET\n" + endpoint + "\n" + PATH + "\n" + query;
		String signature = Base64.getEncoder().encodeToString(mac.doFinal(toSign.getBytes("UTF-8")));
		return "http://" + endpoint + PATH + "?" + query + "&Signature=" + encode(signature);
	}

	// RFC 3986 encoding, as the signature requires
	private static String encode(String value) throws UnsupportedEncodingException {
		// Form encoding turns a space into "+", while a literal "+" is already "%2B", so "a b*~"
		// ends as "a%20b%2A~".
		return URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
	}
}
