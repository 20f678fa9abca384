package yourapp24.android.tools.alice.common.storage;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;

import yourapp24.aivc.api.Lifecycle;
import yourapp24.android.tools.alice.common.help.HelpItem;

/** Open the link associated with the help card. 
 * 
 */
final class UnlockOpenListener implements DialogInterface.OnClickListener {
	/** The reference to the outer object. */
	final UnlockCardDialog owner;
	/** The help item whose link is opened. */
	private final HelpItem info;
	/** The checkbox whose state is stored into the settings. */
	private final CheckBox checkBox;
	/** The additional callback if "OK" was pressed. */
	private final Lifecycle listener;
	/**
	 * Store the owner, info and checkbox references.
	 * @param owner the outer class, not-null
	 * @param info the help item
	 * @param checkBox the checkbox reference
	 * @param listener the callback to notify on OK pressed
	 */
	UnlockOpenListener(UnlockCardDialog owner, HelpItem info, CheckBox checkBox,
			Lifecycle listener) {
		this.owner = owner;
		this.info = info;
		this.checkBox = checkBox;
		this.listener = listener;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		String link = info.link;
		String unid = owner.owner.preferences.getString("advertisingID", "");
		String aurl;
		// The ID is appended with '&', so the link must already carry a query string. For example,
		// link x?a=1 with ID abc gives x?a=1&unid=abc. An empty or null ID leaves the link
		// unchanged.
		if (unid != null && !unid.equals("")) {
			aurl = link + "&unid=" + unid;
		} else {
			aurl = link;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(aurl));
		// NO_HISTORY keeps the opened activity off the back stack once the user leaves it.
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		owner.owner.activity.startActivity(intent);
		owner.owner.permissions.saveApp(info);
		boolean checked = checkBox.isChecked();
		// As with No, the checkbox state is stored. Then the dialog is dismissed and start() is
		// notified.
		owner.owner.preferences.putBoolean("show_unlock_card", checked);
		dialog.dismiss();
		if (listener != null) {
			listener.start();
		}
	}
}
