/*
 * Creates home-screen widgets through Robolectric's AppWidgetManager shadow, inflates their views
 * and clicks their buttons, then reads what the app started or stored. The WidgetHost shadow is
 * installed by @Config and routes provider-wide updates to every widget of that provider, so
 * getViewFor returns the views as each click left them. The control-panel test shares Preferences
 * with the app by setting Preferences.context. Its wake-up button acts differently before and
 * after installPartnerApp registers a partner app.
 */
package yourapp24.android.tools.alice_lite;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.RemoteViews;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

import yourapp24.AppTestRunner;
import yourapp24.android.system.Preferences;

/**
 * The two home-screen widgets as the widget host shows them: their views, and their clicks
 * delivered back to the app.
 */
@RunWith(AppTestRunner.class)
@Config(shadows = WidgetsTest.WidgetHost.class)
public class WidgetsTest extends FreshProcess {

	/** The widget host's part: an update for the provider goes to each of its widgets. */
	@Implements(AppWidgetManager.class)
	public static class WidgetHost extends ShadowAppWidgetManager {
		/**
		 * Turns an update addressed to a provider into the per-id update for every id that
		 * getAppWidgetIds returns for it, so the views read through getViewFor follow the update.
		 */
		@Implementation
		protected void updateAppWidget(ComponentName provider, RemoteViews views) {
			updateAppWidget(getAppWidgetIds(provider), views);
		}
	}

	final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Shadow of the widget manager, used to create widgets by provider and layout and to read
	 * their current views.
	 */
	final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

	/**
	 * Clicks the view with the given id inside the widget, then idles the main looper so the
	 * click's effects are recorded before the caller checks them.
	 */
	void click(View widget, int id) {
		widget.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startWidgetOpensListening() {
		View widget = widgets.getViewFor(widgets.createWidget(AliceWidgetProvider.class, R.layout.widget));
		click(widget, R.id.widget_button);
		assertEquals(WidgetActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void controlPanelSwitchesWifiAndWakeUp() {
		// Preferences reads and writes through this context; setting it lets the test read what
		// the widget's clicks stored.
		Preferences.context = app;
		int id = widgets.createWidget(WidgetControlPanelProvider.class, R.layout.widget_control_panel);
		View widget = widgets.getViewFor(id);
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		// The starting Wi-Fi state is kept so that the check after the click only needs the state
		// to flip, whichever way it began.
		boolean wifiOn = wifi.isWifiEnabled();

		click(widget, R.id.widget_wifi_button);
		assertEquals(!wifiOn, wifi.isWifiEnabled());

		// wake-up is locked in the lite edition: no indicator, and no listener starts
		click(widget, R.id.widget_wake_up_button);
		assertTrue(Preferences.getBoolean("listen_on_background", false));
		assertNull(shadowOf(app).getNextStartedService());
		// The views are read again through getViewFor after each click, so the check sees any
		// update the click caused rather than the views from creation.
		assertEquals(View.GONE, widgets.getViewFor(id).findViewById(R.id.widget_wake_up_indicator).getVisibility());
		// Once a partner app is installed, the same button works in two steps: the first click
		// turns listen_on_background off and shows the indicator, and the second starts
		// BackgroundService.
		ActiveAliceServiceTest.installPartnerApp(app, "ZUSTAND_WAKEUP", "com.example.partner");
		click(widgets.getViewFor(id), R.id.widget_wake_up_button);
		assertFalse(Preferences.getBoolean("listen_on_background", true));
		assertEquals(View.VISIBLE, widgets.getViewFor(id).findViewById(R.id.widget_wake_up_indicator).getVisibility());
		click(widgets.getViewFor(id), R.id.widget_wake_up_button);
		assertEquals(BackgroundService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		click(widgets.getViewFor(id), R.id.widget_start_up_button);
		assertEquals(WidgetActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
