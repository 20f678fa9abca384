package yourapp24.android.tools.alice.common.storage;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import yourapp24.aivc.api.Lifecycle;
import yourapp24.android.system.image.BitmapLoadTask;
import yourapp24.android.tools.alice.common.LayoutIds;
import yourapp24.android.tools.alice.common.StringIds;
import yourapp24.android.tools.alice.common.StringIds2;
import yourapp24.android.tools.alice.common.ViewIds;
import yourapp24.android.tools.alice.common.help.HelpItem;

/** Shows the unlock card dialog. */
final class UnlockCardDialog implements Runnable {
	/** The owner object's reference. */
	final ActivityContext owner;
	/** The help info displayed. */
	private final HelpItem info;
	/** The title of the unlockable function. */
	private final String title;
	/** Show the "don't show this anymore" checkbox if true. */
	private final boolean notAllowed;
	/** The callback to notify when one of the buttons was pressed. */
	private final Lifecycle listener;
	/**
	 * Initializing constructor.
	 * 
	 * @param owner the owner object
	 * @param info the help info
	 * @param title the title of the item
	 * @param notAllowed if true, show the 'don't show this anymore' checkbox,
	 *            otherwise hide it
	 * @param listener if not null, notify when a button was pressed
	 */
	UnlockCardDialog(ActivityContext owner, HelpItem info, String title, boolean notAllowed, Lifecycle listener) {
		this.owner = owner;
		this.info = info;
		this.title = title;
		this.notAllowed = notAllowed;
		this.listener = listener;
	}
	@Override
	public void run() {
		// Any Throwable is swallowed. A failure before show() leaves no dialog, and the listener
		// is never notified.
		try {
			// The show time is stored before any view work. UnlockCardChecker therefore waits
			// another twelve hours even if building the dialog fails below.
			owner.preferences.putLong("last_show", System.currentTimeMillis());
			LayoutInflater li = owner.activity.getLayoutInflater();
			View root = li.inflate(LayoutIds.unlockCard, owner.container, false);
			TextView textFeature = (TextView)root.findViewById(ViewIds.featureText);
			String template = owner.resources.randomResourceString(StringIds.unlockCardMessage);
			// The template takes two values: the help item's name first, then the feature title.
			textFeature.setText(String.format(template, info.name, title));
			ImageView imgNote = (ImageView)root.findViewById(ViewIds.noteImage);
			CheckBox cbDontShow = (CheckBox)root.findViewById(ViewIds.dontShowCheckBox);
			// The checkbox is shown only when notAllowed is true.
			if (!notAllowed) {
				cbDontShow.setVisibility(View.GONE);
			}
			// The image loads asynchronously into imgNote, and the dialog does not wait for it.
			BitmapLoadTask model = new BitmapLoadTask(imgNote);
			model.execute(info.note);
			AlertDialog.Builder db = new AlertDialog.Builder(owner.activity);
			db.setTitle(String.format(owner.activity.getResources().getString(StringIds2.unlockCardTitle), title));
			// No goes to UnlockCheckListener and Yes to UnlockOpenListener. Both store the
			// checkbox state and then notify the listener.
			db.setNegativeButton(owner.activity.getResources().getString(StringIds2.buttonNo), new UnlockCheckListener(this, cbDontShow, listener));
			db.setPositiveButton(owner.activity.getResources().getString(StringIds2.buttonYes), new UnlockOpenListener(this, info, cbDontShow, listener));
			db.setView(root);
			
			AlertDialog d = db.create();
			// The owner receives the dialog reference before it is shown.
			owner.setDialog(d);
			d.show();
		} catch (Throwable t) {
			// ignore
		}
	}
}
