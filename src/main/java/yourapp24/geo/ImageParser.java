package yourapp24.geo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Parses image search results from JSON
public final class ImageParser {
	// Parser method
	public static ArrayList parseImages(String json) throws JSONException {
		// Create array
		ArrayList images = new ArrayList();
		
		// First get the items array (contains info on images)
		JSONArray items = new JSONObject(json).getJSONArray("items");
	
		// Iterate items
		for(int i = 0; i < items.length(); i++) {
			// Parse image info
			ImageInfo imageInfo = new ImageInfo();
			JSONObject item = items.getJSONObject(i);
			imageInfo.link = item.getString("link");
			JSONObject thumb = item.getJSONObject("image");
			// Sizes arrive as strings. A non-numeric value throws NumberFormatException, which the
			// declared exception does not cover.
			imageInfo.width = Integer.parseInt(thumb.getString("width"));
			imageInfo.height = Integer.parseInt(thumb.getString("height"));
			
			// Add image info
			images.add(imageInfo);
		}

		// Return parsed images
		return images;
	}
}
