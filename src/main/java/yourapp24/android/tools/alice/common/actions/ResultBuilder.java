/*
 * Builds the screen that lists the host's app entries, or reports that none were found. Each entry
 * gets an inflated row with its name, optional label, icon, and click and long-click listeners.
 * Each row is followed by a pager page layout, and the pager button is added after the last row.
 * Cached icons are set through the UI thread, while missing ones are loaded on a new thread by
 * IconLoader with the same setter. In silent mode the first row is clicked at once; otherwise a
 * random "apps found" message is shown before the screen is animated in.
 */
package yourapp24.android.tools.alice.common.actions;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import yourapp24.android.animation.ViewAnimation;
import yourapp24.android.system.AppEntry;
import yourapp24.android.system.AppEntryList;
import yourapp24.android.tools.alice.common.LayoutIds;
import yourapp24.android.tools.alice.common.StringIds;
import yourapp24.android.tools.alice.common.ViewIds;
import yourapp24.android.tools.alice.common.input.Pager;

final class ResultBuilder implements Runnable
{
	final ShowAppsCallback controller;
	
	ResultBuilder(final ShowAppsCallback callback)
	{
		this.controller = callback;
	}

	@Override
	public final void run()
	{
		final AppEntryList found = controller.action.host.apps.entries;
		final LinearLayout main = (LinearLayout)controller.action.host.activity.getLayoutInflater().inflate(LayoutIds.appList, null);
		final LinearLayout layout = (LinearLayout)main.findViewById(ViewIds.contentLayout);
		layout.setPadding(10, 10, 10, 10);
		
		if(found != null)
		{
			// The pager is sized to the number of entries, so it counts app rows only, not the
			// page layouts that are added between them.
			final Pager pager = new Pager(controller.action.host.activity, found.size());
			
			for(int i = 0; i < found.size(); i++)
			{
				final AppEntry app = (AppEntry)found.get(i);
				final LinearLayout item = (LinearLayout)controller.action.host.activity.getLayoutInflater().inflate(LayoutIds.appListItem, null);
				final TextView nameText = (TextView)item.findViewById(ViewIds.titleText);
				final TextView labelText = (TextView)item.findViewById(ViewIds.descriptionText);
				final ImageView iconImage = (ImageView)item.findViewById(ViewIds.appIcon);
				// One setter per row serves both icon paths: it runs right away on the UI thread,
				// or IconLoader receives it to use once the icon is loaded.
				final BackgroundSetter setter = new BackgroundSetter(this, iconImage, app);
				
				// icons that are not cached yet are loaded in the background
				if(app.icon != null)
				{
					controller.action.host.activity.runOnUiThread(setter);
				}
				else
				{
					final Thread t = new Thread(new IconLoader(this, app, setter));
					
					t.start();
				}
				
				nameText.setText(app.appName);
				final String label = app.label;
				
				if(label != null && !label.equals(""))
				{
					labelText.setText(label);
				}
				else
				{
					labelText.setVisibility(View.GONE);
				}
				
				// Both listeners get appName as their package name argument, the same value that
				// is shown as the row title.
				final String packageName = app.appName;
				item.setOnClickListener(new TextClickListener(this, label, packageName));
				
				item.setOnLongClickListener(new TextLongClickListener(this, label, packageName));
				
				layout.addView(item);
				layout.addView(pager.createPageLayout());
			}
			
			if(controller.action.silent == true)
			{
				// Index 0 is the first app row because every row is added before its page layout.
				final View view = layout.getChildAt(0);
				
				view.performClick();
			}
			else
			{
				// String.format without arguments only resolves format escapes in the resource
				// text, such as %% to %.
				String message = String.format(controller.action.host.resources.randomResourceString(StringIds.appsFound));
				
				controller.action.showMessage(message, null, controller.action.callback);
			}
			
			// The pager gets the layout only after all rows, page layouts and its button are in
			// place, then sets which pages show.
			layout.addView(pager.createButton());
			pager.layout = layout;
			pager.updatePageVisibility();
			final ViewAnimation animation = new ViewAnimation(main, controller.action.host.inAnimation);
			
			controller.action.host.ui.showScreen(animation);
		}
		else
		{
			String message = String.format(controller.action.host.resources.randomResourceString(StringIds.noAppsFound));
			
			controller.action.showMessage(message, null, controller.action.callback);
		}
	}
}
