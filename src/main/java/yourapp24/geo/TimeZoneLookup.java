package yourapp24.geo;

import java.net.URL;

import org.json.JSONObject;

import yourapp24.network.SslConnections;
import yourapp24.util.StringUtils;

// Helper class for doing time zone lookups
public final class TimeZoneLookup {
	public static String getTimeZoneId(double latitude, double longitude) {
		try {
			// Perform the request with the needed parameters
			String url = "https://maps.googleapis.com/maps/api/timezone/json?location=" + latitude + "," + longitude + "&timestamp=" + Long.valueOf(System.currentTimeMillis() / 1000L).toString() + "&sensor=true";
			String json = StringUtils.readStream(SslConnections.openStream(new URL(url)));

			// Parse result and return value
			return new JSONObject(json).getString("timeZoneId");
		} catch(Throwable th) {
			// Any network or parse failure gives null instead of an exception.
			return null;
		}
	}
}
