/*
 * Looks up places through the Google Maps geocoding web service, turning a text query or a
 * coordinate pair into Address objects or a latitude/longitude map. The JSON methods fetch with
 * SslConnections and read results with org.json, while geocodeXml fetches XML through WebClient
 * and walks its DOM. The public methods share no state, and geocodeLocation simply sends the
 * coordinates as the address query of geocodeAddresses. The JSON methods catch every Throwable and
 * return null, so callers must check for null rather than catch exceptions.
 */
package yourapp24.geo;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import yourapp24.network.SslConnections;
import yourapp24.network.WebClient;
import yourapp24.util.StringUtils;

// Helper class for doing geocode requests
public final class GeoCoder {
	/**
	 * Coordinates are joined with Double's default text, e.g. 48.1 and 11.5 give the query
	 * 48.1,11.5, which the service geocodes like any address string.
	 */
	public static ArrayList geocodeLocation(double lat, double lon, String language) {
		return geocodeAddresses(lat + "," + lon, language);
	}
	
	/**
	 * Fetches the URL and fills an Address from the first result element only, returning null when
	 * there is none; longName and shortName persist across components, so each type element takes
	 * whichever names were read before it.
	 */
	private static Address parseGeocodeXml(String url) {
		String siblingName;
		String longName = "";
		String shortName = "";

        // Get document
		WebClient client = new WebClient();
		client.fetch(url, "", "");
		Document doc = client.document;
		
		// Geocoding database might return several results.
		// Use only the first one
		Address result = null;
		// getElementsByTagName finds result elements at any depth, in document order.
		NodeList nodeList = doc.getElementsByTagName("result");
		if(nodeList != null && nodeList.getLength() != 0) {
			for(int s = 0; nodeList != null && s <= 0; s++) {
				Node n = nodeList.item(s);
				result = new Address();
				Node desc = n.getFirstChild();
				// Walks only the direct children of the result and skips text nodes between
				// elements.
				while(desc != null) {
					if(desc.getNodeType() ==  Node.ELEMENT_NODE) {
						siblingName = desc.getNodeName();
						if(siblingName.equals("formatted_address")) {
							// Formatted address
							result.formattedAddress = desc.getTextContent();
						}
						if(siblingName.equals("address_component")) {
							// Address component
							Node ac = desc.getFirstChild();
							while(ac != null) {
								if(ac.getNodeType() ==  Node.ELEMENT_NODE) {
									String value = ac.getTextContent();
									String componentName = ac.getNodeName();
									if(componentName.equals("long_name")) {
										longName = value;
									}
									if(componentName.equals("short_name")) {
										shortName = value;
                                    }
									// A component can carry several type elements, each copying
									// the same last-read long name; country also stores the short
									// name as countryCode.
									if(componentName.equals("type")) {
										if(value.equals("street_number")) {
											result.streetNumber = longName;
										}
										if(value.equals("route")) {
											result.route = longName;
										}
										if(value.equals("neighborhood")) {
											result.neighborhood = longName;
										}
										if(value.equals("locality")) {
											result.locality = longName;
										}
										if(value.equals("administrative_area_level_3")) {
											result.adminAreaLevel3 = longName;
										}
										if(value.equals("administrative_area_level_2")) {
											result.adminAreaLevel2 = longName;
										}
										if(value.equals("administrative_area_level_1")) {
											result.adminAreaLevel1 = longName;
										}
										if(value.equals("country")) {
											result.country = longName;
											result.countryCode = shortName;
										}
										if(value.equals("postal_code")) {
											result.postalCode = longName;
										}
									}
								}
								ac = ac.getNextSibling();
							}
						}
						if(siblingName.equals("geometry")) {
							// Geometry
							// Example:
							/*
							 * <geometry>
							 *   <location>
							 *     <lat>...</lat>
							 *     <lng>...</lng>
							 *   </location>
							 *   <location_type>APPROXIMATE</location_type>
							 * </geometry>
							 */
							Node loc = desc.getFirstChild();
							while(loc != null) {
								if(loc.getNodeType() ==  Node.ELEMENT_NODE) {
									String value = loc.getNodeName();
									if(value.equals("location")) {
										Node lat = loc.getFirstChild();
										while(lat != null) {
											value = lat.getNodeName();
											if(value.equals("lat")) {
												result.latitude = Double.parseDouble(lat.getTextContent());
												lat = lat.getNextSibling();
											}
											value = lat.getNodeName();
											if(value.equals("lng")) {
												result.longitude = Double.parseDouble(lat.getTextContent());
												// Returns as soon as lng is read, so elements after
												// geometry in this result are not examined.
												return result;
											}
											lat = lat.getNextSibling();
										}
									}
								}
								loc = loc.getNextSibling();
							}

						}
					}
					desc = desc.getNextSibling();
				}
			}
		}
        // Reached only when no lng value was found; the Address may still be partly filled.
        return result;
	}

	
	/**
	 * Replaces umlauts before URL-encoding with the platform default charset name; the encode call
	 * throws UnsupportedEncodingException if that name is not accepted.
	 */
	public static Address geocodeXml(String queryString, String languageCode) throws UnsupportedEncodingException {
		// Request geocode XML from web service
		String encoding = "";
		// Get encoding for search string
		try {
			encoding = Charset.defaultCharset().name();
		} catch (Throwable th) {
		}

		// Call geocoding API
		return parseGeocodeXml("http://maps.googleapis.com/maps/api/geocode/xml?address=" + URLEncoder.encode(StringUtils.replaceUmlauts(queryString), encoding) + "&sensor=true&language=" + languageCode);
	}

	/**
	 * Returns a map with Latitude and Longitude Double values from the first JSON result only; any
	 * failure, including an empty results array, yields null.
	 */
	public static HashMap geocodeLatLng(String queryString, String languageCode) {
		try {
			// Call geocoding API
			String url = "http://maps.googleapis.com/maps/api/geocode/json?address=" + URLEncoder.encode(queryString, "UTF-8") + "&sensor=true&language=" + languageCode;
			String json = StringUtils.readStream(SslConnections.openStream(new URL(url)));

			// Parse answer
			JSONObject address = new JSONObject(json).getJSONArray("results").getJSONObject(0).getJSONObject("geometry").getJSONObject("location");
		
		    // Add lat-lng to list
		    HashMap latLng = new HashMap();
		    // Values are read as strings and then parsed, e.g. lat 48.137 becomes the Double
		    // 48.137.
		    latLng.put("Latitude", Double.valueOf(address.getString("lat")));
		    latLng.put("Longitude", Double.valueOf(address.getString("lng")));
		    return latLng;
		} catch(Throwable th) {
			return null;
		}
	}
	
	/**
	 * Returns one Address per JSON result in service order, an empty list for zero results, or
	 * null on any failure.
	 */
	public static ArrayList geocodeAddresses(String queryString, String languageCode) {
		try {
			// Call geocoding API
			String url = "http://maps.googleapis.com/maps/api/geocode/json?address=" + URLEncoder.encode(queryString, "UTF-8") + "&sensor=true&language=" + languageCode;
			String json = StringUtils.readStream(SslConnections.openStream(new URL(url)));
			JSONArray results = new JSONObject(json).getJSONArray("results");

			// Get results
		    ArrayList geocodes = new ArrayList();
		    for(int i = 0; i < results.length(); i++) {
		    	// Parse all address details
		        JSONArray addressComponents = results.getJSONObject(i).getJSONArray("address_components");
		    	Address address = new Address();

		    	// Get values for array
		    	for(int j = 0; j < addressComponents.length(); j++) {
		    		JSONObject addressComp = addressComponents.getJSONObject(j);
					// types is tested as the text of its JSON array, e.g.
					// ["sublocality","political"]; quoting the name keeps sublocality from
					// matching "locality", while unquoted names match any type containing them.
					String type = addressComp.getString("types").toString();
		    		
					// Look for interesting values
					if(type.contains("\"sublocality\"")) {
						address.sublocality = addressComp.getString("long_name");
					}
					if(type.contains("\"locality\"")) {
						address.locality = addressComp.getString("long_name");
					}
					if(type.contains("administrative_area_level_1")) {
						address.adminAreaLevel1 = addressComp.getString("long_name");
					}
					if(type.contains("administrative_area_level_2")) {
						address.adminAreaLevel2 = addressComp.getString("long_name");
					}
					if(type.contains("country")) {
						address.country = addressComp.getString("long_name");
					}
					if(type.contains("country")) {
						address.countryCode = addressComp.getString("short_name");
					}
					if(type.contains("\"postal_code\"")) {
						address.postalCode = addressComp.getString("long_name");
					}
					if(type.contains("route")) {
						address.route = addressComp.getString("long_name");
					}
					if(type.contains("street_number")) {
						address.streetNumber = addressComp.getString("long_name");
					}
		    	}
		    	// Stored so that formatAddress returns the service's own text unchanged.
		    	address.formattedAddress = results.getJSONObject(i).get("formatted_address").toString();
		    	
				// Extract coordinates
				JSONObject latLon = results.getJSONObject(i).getJSONObject("geometry").getJSONObject("location");
		    	if(latLon != null) {
		            address.latitude = latLon.getDouble("lat");
		            address.longitude = latLon.getDouble("lng");
		    	}
		    		
		        // Add address to list
		        geocodes.add(address);
		    }
		    return geocodes;
		} catch(Throwable th) {
			return null;
		}
	}
}
