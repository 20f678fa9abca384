/*
 * On a long press of a reminder card, opens a two-entry options dialog titled with the reminder's
 * title.
 */
package yourapp24.android.tools.alice.common.actions;

import android.app.AlertDialog;
import android.view.View;

import yourapp24.android.tools.alice.common.StringIds2;
import yourapp24.android.tools.alice.common.storage.LocationReminder;
import yourapp24.aivc.api.Lifecycle;

final class ItemLongClickListener implements View.OnLongClickListener {
	final ResultListBuilder parent;
	
	private final LocationReminder item;
	private final Lifecycle callback;
	
	ItemLongClickListener(ResultListBuilder parent, LocationReminder item, Lifecycle callback) {
		this.parent = parent;
		this.item = item;
		this.callback = callback;
	}
	
	@Override
	public final boolean onLongClick(View v) {
		// show options list
		AlertDialog.Builder b = new AlertDialog.Builder(parent.action.host.activity);
		
		// The order matters: ItemOptionListener treats index 0 as open and index 1 as delete.
		String[] options = {
				parent.action.host.activity.getString(StringIds2.openOption),
				parent.action.host.activity.getString(StringIds2.deleteOption)
		};
		b.setTitle(item.title);
		b.setItems(options, new ItemOptionListener(this, item, callback)).show();
		
		// Returning true consumes the long press, so the card's plain click handler does not also
		// run.
		return true;
	}
}
