/*
 * Binds the button of each home screen widget to open the package's WidgetActivity.
 */
package yourapp24.android.tools.alice.common;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

public class AliceWidgetProvider extends AppWidgetProvider {

	/**
	 * Holds the context from the latest update call.
	 */
	Context context;

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		this.context = context;
		for (int appWidgetId : appWidgetIds) {
			// A failure for one widget is swallowed and the loop moves on to the next.
			try {
				Intent intent = new Intent(context,
						Class.forName(new StringBuilder(String.valueOf(context.getPackageName()))
								.append(".WidgetActivity").toString()));
				// Request code 0 and flags 0 make every widget share the same PendingIntent.
				PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
				RemoteViews views = new RemoteViews(context.getPackageName(), LayoutIds.widget);
				views.setOnClickPendingIntent(ViewIds.widgetButton, pendingIntent);
				appWidgetManager.updateAppWidget(appWidgetId, views);
			} catch (Throwable t) {
			}
		}
	}
}
