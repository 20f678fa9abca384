/*
 * Each listener holds a single AmazonItem fixed at construction, so its click always refers to
 * that item. It passes null for the last two arguments of showMessage.
 */
package yourapp24.android.tools.alice.common.actions;

import android.view.View;

import yourapp24.android.tools.alice.common.editor.EditorUtils;
import yourapp24.search.AmazonItem;

final class ProductClickListener implements View.OnClickListener {

	final ListPopulator populator;

	private final AmazonItem item;

	ProductClickListener(final ListPopulator populatorParam, final AmazonItem itemParam) {
		populator = populatorParam;
		item = itemParam;
	}

	@Override
	public final void onClick(View view) {
		// Shows the item's detail page URL through EditorUtils with the handler.
		EditorUtils.showMessage(populator.parent, item.detailPageUrl, null, null);
	}
}
