/*
 * Fills the product result screen once its layout is ready. Each product becomes a row whose HTML
 * title and description are reduced to plain text, whose price goes on the row's button, and whose
 * image, if it has a URL, loads on its own thread. Every row is followed by a pager page block,
 * and the list ends with a pager button. The spoken message comes from a template for the request
 * input, filled with the first product's title and price, or else from a random found string.
 */
package yourapp24.android.tools.alice.common.actions;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.jsoup.Jsoup;

import yourapp24.android.animation.ViewAnimation;
import yourapp24.android.tools.alice.common.LayoutIds;
import yourapp24.android.tools.alice.common.StringIds;
import yourapp24.android.tools.alice.common.StringIds2;
import yourapp24.android.tools.alice.common.ViewIds;
import yourapp24.android.tools.alice.common.input.Pager;
import yourapp24.search.AmazonItem;

/**
 * Populates the list layout with the found items.
 */

final class ListPopulator implements ViewCallback {

	final ListActionHandler parent;

	private final ArrayList items;

	ListPopulator(final ListActionHandler parentParam, final ArrayList<AmazonItem> itemsParam) {
		parent = parentParam;
		items = itemsParam;
	}

	@Override
	public final void onViewReady(View content) {

		LinearLayout contentLayout = (LinearLayout) content;

		LinearLayout linearLayout = (LinearLayout) contentLayout.findViewById(ViewIds.listContainer);
		TextView nameText = (TextView) contentLayout.findViewById(ViewIds.listTitle);
		nameText.setVisibility(View.VISIBLE);
		nameText.setText(StringIds2.resultsTitle);
		
		// Set padding of list element

		linearLayout.setPadding(10, 10, 10, 10);

		// Add response to list
		
		final int total = items.size();
		
		final Pager pager = new Pager(parent.host.activity, total);

		for (int i = 0; i < total; i++) {
			
			AmazonItem f = (AmazonItem) items.get(i);
			
			// Inflating against the container with attachToRoot false gives the row the
			// container's layout params while it is still added by hand below.
			RelativeLayout l = (RelativeLayout) parent.host.activity.getLayoutInflater().inflate(LayoutIds.productItem, linearLayout, false);

			TextView tv = (TextView) l.findViewById(ViewIds.itemTitle);
			TextView av = (TextView) l.findViewById(ViewIds.itemDescription);
			ImageView image = (ImageView) l.findViewById(ViewIds.itemImage);
			Button button = (Button) l.findViewById(ViewIds.itemButton);
		
			if(f.title != null) {
				// Jsoup parsing followed by text() strips tags and decodes entities, so an escaped
				// ampersand shows as a plain ampersand.
				tv.setText(Jsoup.parse(f.title, "").text());
			}
			
			if(f.editorialContent != null) {
				av.setText(Jsoup.parse(f.editorialContent, "").text());
			}
			
			if(f.formattedPrice != null) {
				button.setText(f.formattedPrice);
			}
			
			if(f.imageUrl != null && ! f.imageUrl.equals("")) {

				// One thread is started per product with an image URL, so a long list starts that
				// many downloads at once.
				Thread t = new Thread(new ProductIconLoader(this, f, image));
				t.start();
			}
			
			ProductClickListener oc = new ProductClickListener(this, f);
			l.setOnClickListener(oc);
			// The same listener serves the row and its price button, so tapping either triggers
			// the same action.
			button.setOnClickListener(oc);

			linearLayout.addView(l);
			
			// Add page block layout

			linearLayout.addView(pager.createPageLayout());
		}

		// Add pager button

		linearLayout.addView(pager.createButton());

		// Attach the layout to the pager and update page visibility

		pager.layout = linearLayout;
		pager.updatePageVisibility();
		
		// With a null default, a missing or empty template falls back to the random found string.
		String template = parent.host.resolveString(parent.request.input, (String) null);
		
		String message;
		
		if(template != null && ! template.isEmpty()) {
			AmazonItem item = (AmazonItem) items.get(0);
			message = String.format(template, item.title, item.formattedPrice);
		} else {
			message = parent.host.resources.randomResourceString(StringIds.productsFound);
		}

		parent.showMessage(message, null, parent.callback);

		ViewAnimation ani = new ViewAnimation(contentLayout, parent.host.inAnimation);
		parent.host.ui.showScreen(ani);
	}
}
