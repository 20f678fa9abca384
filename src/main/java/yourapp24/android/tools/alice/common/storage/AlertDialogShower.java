package yourapp24.android.tools.alice.common.storage;

import android.app.AlertDialog;
import android.content.DialogInterface;

/** 
 * Just a Runnable to show a modal dialog to the user.
 */
final class AlertDialogShower implements Runnable {
	/** The owner object's reference. */
	final ActivityContext owner;
	/** The dialog's title. */
	private final String title;
	/** The content message. */
	private final String message;
	/** The positive button's text, if null, omit the button. */
	private final String positiveText;
	/** The second button's text, if null, omit the button. */
	private final String negativeText;
	/** The action to execute if the positive button was pressed. */
	private final DialogInterface.OnClickListener positiveListener;
	/** The action to execute if the second button was pressed. */
	private final DialogInterface.OnClickListener negativeListener;
	/**
	 * Construct a one-button dialog with the given title, message and button text.
	 * @param owner the owner object
	 * @param title the dialog's title
	 * @param message the message body
	 * @param positiveText the positive button text, or {@code null} to omit the button altogether
	 */
	AlertDialogShower(ActivityContext owner, final String title, final String message, final String positiveText) {
		this.owner = owner;
		this.title = title;
		this.message = message;
		this.positiveText = positiveText;
		// This constructor never sets listeners, so pressing the button only closes the dialog.
		// The second button is always left out because its text is null.
		this.positiveListener = null;
		this.negativeText = null;
		this.negativeListener = null;
	}
	@Override
	public void run() {
		AlertDialog.Builder b = new AlertDialog.Builder(owner.activity).setTitle(title).setMessage(message);
		if (positiveText != null) {
			b.setPositiveButton(positiveText, positiveListener);
		}
		if (negativeText != null) {
			b.setNegativeButton(negativeText, negativeListener);
		}
		
		// The dialog is created and handed to the owner before it is shown, so the owner holds the
		// shown dialog and can close it.
		AlertDialog d = b.create();
		owner.setDialog(d);
		d.show();
	}
}
