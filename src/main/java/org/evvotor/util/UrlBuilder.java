/*
 * Appends query parameters to a base URL for a GET request.
 */
package org.evvotor.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Builds a GET URL: the base, then "?" and the parameters as name=value pairs, URL-encoded in
 * UTF-8 and joined with "&".
 */
public final class UrlBuilder {
	public static String build(String baseUrl, List<BasicNameValuePair> params) throws UnsupportedEncodingException {
		StringBuilder url = new StringBuilder(baseUrl);
		String separator = "?";
		// Example: base "base" with q="a b" and n="1" gives "base?q=a+b&n=1"; an empty list
		// returns the base unchanged.
		for (BasicNameValuePair param : params) {
			url.append(separator).append(URLEncoder.encode(param.getName(), "UTF-8"))
				.append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
			separator = "&";
		}
		return url.toString();
	}
}
