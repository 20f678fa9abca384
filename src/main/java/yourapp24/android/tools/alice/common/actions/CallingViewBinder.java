/*
 * Fills the calling dialog once CallingProgressTask's layout is inflated. It looks up a contact
 * for the number, stores the found views on the task, wires the buttons and the matching voice
 * commands, loads the contact photo and shows the screen. The task's later steps read the fields
 * set here, so this must run before progress updates or cancelCall. Spoken commands wrap the same
 * listener objects as the buttons, so saying a command and tapping its button run the same code.
 */
package yourapp24.android.tools.alice.common.actions;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import yourapp24.aivc.api.ResultMap;
import yourapp24.aivc.api.TimeAction;
import yourapp24.android.animation.ViewAnimation;
import yourapp24.android.system.ContactsReader;
import yourapp24.android.tools.alice.common.ViewIds;
import yourapp24.model.alias.ConfigRecord;
import yourapp24.model.alias.ContactList;

final class CallingViewBinder implements ViewCallback {
	final CallingProgressTask parent;
	private final String number;

	CallingViewBinder(CallingProgressTask callingProgressTask, String number) {
		this.parent = callingProgressTask;
		this.number = number;

		}

	@Override
	public void onViewReady(View view) {
		ConfigRecord contact = null;
		
		ContactList contacts = this.parent.parent.host.contacts.findContacts(this.number);
		
		// Only the first matching contact is used; with none, displayName stays the raw number and
		// no photo is loaded.
		if (contacts != null && contacts.size() > 0) {
			contact = (ConfigRecord)contacts.get(0);
			this.parent.displayName = contact.description;
		}

		this.parent.nameView = (TextView) view.findViewById(ViewIds.contactName);
		this.parent.numberView = (TextView) view.findViewById(ViewIds.contactNumber);
		this.parent.progressBar = (ProgressBar) view.findViewById(ViewIds.callProgress);
		this.parent.cancelButton = (Button) view.findViewById(ViewIds.callButton);
		this.parent.confirmButton = (Button) view.findViewById(ViewIds.cancelButton);
		this.parent.avatarView = (ImageView) view.findViewById(ViewIds.contactPhoto);

		this.parent.nameView.setText(this.parent.displayName);
		this.parent.numberView.setText(this.number);

		CallCancelClickListener cancelClickListener = new CallCancelClickListener(this);
		CallConfirmClickListener confirmClickListener = new CallConfirmClickListener(this);
		
		this.parent.cancelButton.setOnClickListener(confirmClickListener);
		this.parent.confirmButton.setOnClickListener(cancelClickListener);
		
		// Each command wraps a click listener, so the spoken command runs the button's code. Its
		// trigger is the config variable of the same name that serves as its map key.
		TimeAction cancelAction = new CallCancelCommand(this,cancelClickListener);
		
		cancelAction.trigger = this.parent.parent.host.getCurrentConfig().variables.findByName("%COMMAND_CANCEL%");
		
		TimeAction confirmAction = new CallConfirmCommand(this,confirmClickListener);
		
		confirmAction.trigger = this.parent.parent.host.getCurrentConfig().variables.findByName("%COMMAND_CALL%");
		
		ResultMap actions = new ResultMap();
		
		actions.put("%COMMAND_CALL%", confirmAction);
		actions.put("%COMMAND_CANCEL%", cancelAction);
		
		ImageButton dialButton = (ImageButton) view.findViewById(ViewIds.commandsButton);
		
		dialButton.setOnClickListener(new DialClickListener(this,actions));

		// The same map goes to the session holder for voice matching and to DialClickListener,
		// which shows help for these commands.
		this.parent.parent.host.sessionHolder.syncActions(actions);
		
		// load the contact photo once and cache it on the contact
		if (contact != null) {
			// owner caches the photo on the contact record, so it is read from the content
			// resolver only the first time. A null result leaves it null, and a later call tries
			// again.
			if (contact.owner == null) {
				contact.owner = ContactsReader.loadContactPhoto(this.parent.parent.host.activity.getContentResolver(),contact.key);
			}

			if (contact.owner != null) {
				this.parent.avatarView.setImageBitmap((Bitmap) contact.owner);
			}
		}

		// Matches the 100 steps the task counts, so progress 100 fills the bar.
		this.parent.progressBar.setMax(this.parent.maxProgress);
		// Kept on the task so cancelCall can show the same screen again.
		this.parent.view = new ViewAnimation(view,
				this.parent.parent.host.inAnimation);
		this.parent.parent.host.ui.showScreen(this.parent.view);
		}
	}
