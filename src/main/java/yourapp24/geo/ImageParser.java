package yourapp24.geo;

import java.util.ArrayList;

// Parses image search results from JSON
public final class ImageParser {
	// Parser method
	public static ArrayList parseImages(String json) throws org.a.b_2 {
		// Create array
		ArrayList images = new ArrayList();
		
		// First get the items array (contains info on images)
		org.a.a_2 items = new org.a.c(json).e("items");
	
		// Iterate items
		for(int i = 0; i < items.a(); i++) {
			// Parse image info
			ImageInfo imageInfo = new ImageInfo();
			org.a.c item = items.a(i);
			imageInfo.link = item.g("link");
			org.a.c thumb = item.f("image");
			// Sizes arrive as strings. A non-numeric value throws NumberFormatException, which the
			// declared exception does not cover.
			imageInfo.width = Integer.parseInt(thumb.g("width"));
			imageInfo.height = Integer.parseInt(thumb.g("height"));
			
			// Add image info
			images.add(imageInfo);
		}

		// Return parsed images
		return images;
	}
}
