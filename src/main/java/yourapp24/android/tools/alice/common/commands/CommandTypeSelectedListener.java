/*
 * Shows or hides AddCommandActivity's three exec layouts according to the spinner position chosen
 * for the command type.
 */
package yourapp24.android.tools.alice.common.commands;

import android.view.View;
import android.widget.AdapterView;

final class CommandTypeSelectedListener implements AdapterView.OnItemSelectedListener
{
	final AddCommandActivity activity;

	CommandTypeSelectedListener(final AddCommandActivity activity)
	{
		this.activity = activity;
	}

	public final void onItemSelected(final AdapterView<?> parent,
			final View view,
			final int position,
			final long id)
	{
		switch (position)
		{
			// Position 0 hides all three layouts.
			case 0:
				activity.exec2Layout.setVisibility(View.GONE);
				activity.exec1Layout.setVisibility(View.GONE);
				activity.exec3Layout.setVisibility(View.GONE);
				break;
			// Positions 1 and 2 give the same result: exec1 and exec2 are shown and exec3 is
			// hidden.
			case 1:
				activity.exec2Layout.setVisibility(View.VISIBLE);
				activity.exec1Layout.setVisibility(View.VISIBLE);
				activity.exec3Layout.setVisibility(View.GONE);
				break;
			case 2:
				activity.exec2Layout.setVisibility(View.VISIBLE);
				activity.exec1Layout.setVisibility(View.VISIBLE);
				activity.exec3Layout.setVisibility(View.GONE);
				break;
			// Position 3 hides exec2 and shows exec3; exec1Layout is not set here, so it keeps the
			// visibility left by the previous selection.
			case 3:
				activity.exec2Layout.setVisibility(View.GONE);
				activity.exec3Layout.setVisibility(View.VISIBLE);
				break;
			// Position 4 shows only exec2. Positions above 4 match no case and leave every layout
			// unchanged.
			case 4:
				activity.exec2Layout.setVisibility(View.VISIBLE);
				activity.exec1Layout.setVisibility(View.GONE);
				activity.exec3Layout.setVisibility(View.GONE);
				break;
		}
	}

	/**
	 * Clearing the selection leaves the layouts as they are.
	 */
	public final void onNothingSelected(final AdapterView<?> parent)
	{
	}
}
