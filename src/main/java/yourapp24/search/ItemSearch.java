package yourapp24.search;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

// Helper class for doing AWS search queries
public final class ItemSearch {
	// AWS country endpoints
	static TreeMap endpoints = new TreeMap();
	static {
		endpoints = new TreeMap();
		endpoints.put("US", "ecs.amazonaws.com");
		endpoints.put("CA", "ecs.amazonaws.ca");
		endpoints.put("UK", "ecs.amazonaws.co.uk");
		endpoints.put("DE", "ecs.amazonaws.de");
		// Several country codes share one host, so LI, CH and AT search the same store as DE.
		endpoints.put("LI", "ecs.amazonaws.de");
		endpoints.put("CH", "ecs.amazonaws.de");
		endpoints.put("AT", "ecs.amazonaws.de");
		endpoints.put("FR", "ecs.amazonaws.fr");
		endpoints.put("JP", "ecs.amazonaws.jp");
	}
	
	// 2 letter country code
	String countryCode;
	
	// Keys
	String secretKey;
	String accessKey;
	String associateTag;
	
	/**
	 * The country code is only looked up at search time, so an unknown code is not rejected here.
	 */
	public ItemSearch(String accessKey, String secretKey, String associateTag, String countryCode) {
		this.countryCode = countryCode;
		this.secretKey = secretKey;
		this.accessKey = accessKey;
		this.associateTag = associateTag;
	}
	
	// Does the lookup
	public final ArrayList searchItems(String keywords) throws IOException, InvalidKeyException, NoSuchAlgorithmException, ParserConfigurationException, SAXException {
		// Build a list of parameters
		Map params = new HashMap();
		params.put("Service", "AWSECommerceService");
		params.put("Version", "2009-03-31");
		params.put("Operation", "ItemSearch");
		params.put("SearchIndex", "All"); // All
		params.put("Keywords", keywords); // Keywords
		params.put("ResponseGroup", "Images,Medium"); // Get all needed info
		// The map is built fresh above, so this check always passes and the tag given to the
		// constructor is always sent.
		if(!params.containsKey("AssociateTag")) {
			// No associate tag found. Add the default one.
			params.put("AssociateTag", associateTag);
		}

		// Create signer for given country
		String signerUrl;
		// A null country code makes TreeMap.containsKey throw NullPointerException. Any other code
		// not in the table falls back to the US endpoint.
		if(endpoints.containsKey(countryCode)) {
			signerUrl = (String)endpoints.get(countryCode);
		} else {
			signerUrl = (String)endpoints.get("US");
		}

		// Perform search
		return AmazonItem.parseItems(RequestSigner.getInstance(signerUrl, accessKey, secretKey).sign(params));
	}
}
