/*
 * Adapts a list of HelpItem objects to list rows that show an icon, a title and an HTML subtitle.
 * getView inflates a row only when no recycled view is offered and stores a HelpViewHolder as the
 * row's tag. For each position it then rebinds the holder's three views from the item.
 */
package yourapp24.android.tools.alice.common.help;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import yourapp24.android.tools.alice.common.LayoutIds;

public final class HelpAdapter extends BaseAdapter {

	Context context;
	/**
	 * Raw list whose elements getView casts to HelpItem, so any other element type fails there.
	 */
	List items;

	public HelpAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Returns the index of the first equal element. HelpItem keeps identity equality, so this
		// equals position unless the same object appears in the list twice.
		return items.indexOf(getItem(position));
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View viewToUse = null;

		HelpViewHolder holder = null;
		if (convertView == null) {
			viewToUse = inflater.inflate(LayoutIds.help_list_item, null);
			holder = new HelpViewHolder(this);
			holder.titleView = (TextView) viewToUse
					.findViewById(yourapp24.android.tools.alice.common.ViewIds.item_title);
			holder.subtitleView = (TextView) viewToUse
					.findViewById(yourapp24.android.tools.alice.common.ViewIds.item_subtitle);
			holder.iconView = (ImageView) viewToUse
					.findViewById(yourapp24.android.tools.alice.common.ViewIds.item_icon);
			viewToUse.setTag(holder);
		} else {
			// A recycled row already carries its holder as its tag, so the view lookups are not
			// repeated.
			viewToUse = convertView;
			holder = (HelpViewHolder) viewToUse.getTag();
		}

		final HelpItem hi = (HelpItem) getItem(position);
		holder.titleView.setText(hi.title);
		// Icon id 0 means no drawable was found, so the icon view is removed from the layout.
		if (hi.iconRes == 0) {
			holder.iconView.setVisibility(View.GONE);
		} else {
			holder.iconView.setImageResource(hi.iconRes);
			holder.iconView.setVisibility(View.VISIBLE);
		}
		// A null subtitle hides its view. GONE must be set here too, because a recycled row may
		// have shown a subtitle before.
		if (hi.subtitle != null) {
			holder.subtitleView.setText(Html.fromHtml(hi.subtitle));
			holder.subtitleView.setVisibility(View.VISIBLE);
		} else {
			holder.subtitleView.setVisibility(View.GONE);
		}

		return viewToUse;
	}

}
