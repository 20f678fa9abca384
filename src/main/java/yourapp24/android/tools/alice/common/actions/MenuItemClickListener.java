/*
 * Acts on the long-press menu choice for one event. Index 0 opens it through the calendar query
 * and index 1 starts the delete confirmation; for any index the dialog is then dismissed.
 */
package yourapp24.android.tools.alice.common.actions;

import android.content.DialogInterface;

import yourapp24.aivc.api.Lifecycle;
import yourapp24.android.system.CalendarEvent;

final class MenuItemClickListener implements DialogInterface.OnClickListener {
	final LongClickMenuListener parent;
	
	private final CalendarEvent entry;
	
	private final Lifecycle action;
	
	MenuItemClickListener(LongClickMenuListener longClickMenuListener,
			CalendarEvent event, Lifecycle confirmAction) {
		this.parent = longClickMenuListener;
		this.entry = event;
		this.action = confirmAction;
	}

	public void onClick(DialogInterface dialog, int item) {
		  // Indexes follow the items array built in LongClickMenuListener: open first, delete
		  // second.
		  if(item == 0) {
			  this.parent.parent.parent.host.calendarQuery.open(this.entry);
          	 }
        else if(item == 1) {
          	// ask before deleting the event
          	this.action.start();
        }
        dialog.dismiss();
	}
}
