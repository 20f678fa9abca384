/*
 * Fills a contact card view for one ConfigRecord once the view is ready, then announces the
 * contact and animates the card onto the screen. The photo is loaded from the contacts provider
 * and cached in the record's owner field. Each optional row is made visible only when its text is
 * non-null and non-empty, so rows with no data keep the visibility the layout gives them.
 */
package yourapp24.android.tools.alice.common.actions;

import android.graphics.Bitmap;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import yourapp24.android.animation.ViewAnimation;
import yourapp24.android.system.ContactsReader;
import yourapp24.android.tools.alice.common.StringIds;
import yourapp24.android.tools.alice.common.ViewIds;
import yourapp24.model.alias.ConfigRecord;

final class ResultViewBinder implements ViewCallback {
	final ContactsAction owner;
	private final ConfigRecord item;


	ResultViewBinder(final ContactsAction owner, final ConfigRecord item) {
		super();

		this.owner = owner;
		this.item = item;
	}

	@Override
	public final void onViewReady(final View view) {

		// Clicking the row hands the same record to ResultClickListener, which removes the
		// record's key from contacts.
		view.setOnClickListener(new ResultClickListener(this, this.item));

		// All ten text views are looked up in advance; each row container is fetched separately,
		// and only when its text is shown.
		final ImageView icon = (ImageView) view
				.findViewById(ViewIds.photo);

		final TextView line1 = (TextView) view.findViewById(ViewIds.line1Text);
		final TextView line2 = (TextView) view.findViewById(ViewIds.line2Text);
		final TextView line3 = (TextView) view.findViewById(ViewIds.line3Text);
		final TextView line4 = (TextView) view.findViewById(ViewIds.line4Text);
		final TextView line8 = (TextView) view.findViewById(ViewIds.line8Text);
		final TextView line6 = (TextView) view.findViewById(ViewIds.line6Text);
		final TextView line5 = (TextView) view.findViewById(ViewIds.line5Text);
		final TextView line7 = (TextView) view.findViewById(ViewIds.line7Text);
		final TextView line10 = (TextView) view.findViewById(ViewIds.line10Text);
		final TextView line9 = (TextView) view.findViewById(ViewIds.line9Text);


		// check if the item has a photo

		if (this.item != null) {

			// The loaded bitmap is cached in item.owner, so later bindings of the same record skip
			// the content resolver query; if loading returns null, the next binding tries again.
			if (this.item.owner == null) {

				this.item.owner = ContactsReader.loadContactPhoto(
						this.owner.host.activity.getContentResolver(),
						this.item.key);
			}

			if (this.item.owner != null) {

				icon.setImageBitmap((Bitmap) this.item.owner);
			}
		}

		// line 1

		String text = this.item.description;

		if ((text != null) && !text.equals("")) {

			line1.setText(text);
		}


		// line 2: Mobile

		text = (String) this.item.attributes.get(ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);

		if ((text != null) && !text.equals("")) {

			view.findViewById(ViewIds.line2Row).setVisibility(View.VISIBLE);

			line2.setText(text);			
		}

		// line 3: Home

		text = (String) this.item.attributes.get(ContactsContract.CommonDataKinds.Phone.TYPE_HOME);

		if ((text != null) && !text.equals("")) {

			view.findViewById(ViewIds.line3Row).setVisibility(View.VISIBLE);

			line3.setText(text);
		}

		// line 4: Work

		text = (String) this.item.attributes.get(ContactsContract.CommonDataKinds.Phone.TYPE_WORK);

		if ((text != null) && !text.equals("")) {

			view.findViewById(ViewIds.line4Row).setVisibility(View.VISIBLE);

			line4.setText(text);
		}

		// line 8

		text = (String) this.item.attributes.get(5);

		if ((text != null) && !text.equals("")) {

			view.findViewById(ViewIds.line8Row).setVisibility(View.VISIBLE);

			line8.setText(text);
		}

		// line 6

		text = (String) this.item.attributes.get(4);

		if ((text != null) && !text.equals("")) {

			view.findViewById(ViewIds.line6Row).setVisibility(View.VISIBLE);

			line6.setText(text);
		}

		ArrayList<String> list = this.item.children;

		if ((list != null) && (list.size() > 0)) {

			// line 5

			text = list.get(0);

			if ((text != null) && !text.equals("")) {

				view.findViewById(ViewIds.line5Row).setVisibility(View.VISIBLE);

				line5.setText(text);
			}
		}

		list = this.item.items;

		if ((list != null) && (list.size() > 0)) {

			// line 7

			text = (String) this.item.items.get(0);

			if ((text != null) && !text.equals("")) {

				view.findViewById(ViewIds.line7Row).setVisibility(View.VISIBLE);

				line7.setText(text);
			}
		}

		if ((this.item.history != null) && (this.item.history.size() > 0)) {

			// line 10

			text = (String) this.item.history.get(0);

			if ((text != null) && !text.equals("")) {

				view.findViewById(ViewIds.line10Row).setVisibility(View.VISIBLE);

				line10.setText(text);
			}
		}

		// The update date is turned into spoken text by host.dateSpeech, through a
		// GregorianCalendar in the default time zone and locale.
		final Date date = this.item.updatedAt;

		if ((date != null) && !date.equals("")) {

			final Calendar cal = new GregorianCalendar();
			cal.setTime(this.item.updatedAt);

			final String dateString = this.owner.host.dateSpeech.formatSpokenDate(cal);

			view.findViewById(ViewIds.line9Row).setVisibility(View.VISIBLE);

			line9.setText(dateString);			
		}

		// show info message

		text = String.format(this.owner.host.resources
				.randomResourceString(StringIds.contactShown), this.item.description);

		// The contactShown phrase takes the description as its single argument and is passed as
		// both message arguments, along with the action's callback.
		this.owner.showMessage(text, text, this.owner.callback);

		// The card is wrapped with host.inAnimation and passed to ui.showScreen only after the
		// message has been issued.
		final ViewAnimation viewAnimation = new ViewAnimation(
				view, this.owner.host.inAnimation);

		// start animation
		this.owner.host.ui.showScreen(viewAnimation);
	}
}
