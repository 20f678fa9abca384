/*
 * Carries out the option picked for one group. Index 0 opens AddCommandGroupActivity with the
 * group's name as the name extra. Index 1 finds the group by name in the shared definition,
 * removes it, drops each of its categories from the global actions by matching category.source as
 * a pattern, and refreshes the group list.
 */
package yourapp24.android.tools.alice.common.commands;

import android.content.DialogInterface;
import android.content.Intent;

import java.util.ArrayList;

import yourapp24.aiml.Category;
import yourapp24.aiml.CategoryGroup;

final class GroupOptionsClickListener implements DialogInterface.OnClickListener
{
	final GroupLongClickListener owner;
	private final ArrayList names;
	private final int position;

	GroupOptionsClickListener(final GroupLongClickListener owner,
			final ArrayList names,
			final int position)
	{
		this.owner = owner;
		this.names = names;
		this.position = position;
	}

	public final void onClick(final DialogInterface dialog, final int which)
	{
		if (which == 0)
		{
			final Intent intent = new Intent(owner.activity.context, AddCommandGroupActivity.class);
			intent.putExtra("name", (String) names.get(position));
			// Uses the same request code as GroupItemClickListener, so CommandGroupActivity
			// receives both results under one code.
			owner.activity.startActivityForResult(intent, 1234);
		} else
		{
			if (which == 1)
			{
				final String name = (String) names.get(position);
				final CategoryGroup group = CommandsManagerActivity.definition.commandGroups.findByName(name);

				// An unknown name leaves the definition and the list unchanged.
				if (group != null)
				{
					CommandsManagerActivity.definition.commandGroups.remove(group);

					// also remove the group's commands from the global list
					for (final Category category : group.categories)
					{
						// A category whose source has no match in actions is skipped, and the loop
						// carries on with the rest.
						final Category c = CommandsManagerActivity.definition.actions.findByPattern(category.source);
						if (c != null)
						{
							CommandsManagerActivity.definition.actions.remove(c);
						}
					}
					owner.activity.refreshGroupList();
				}
			}
		}

		// Reached for every index, including values other than 0 and 1.
		dialog.dismiss();
	}
}
