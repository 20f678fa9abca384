/*
 * Robolectric shadows that make a TabActivity's tab host act as on a device. getTabHost looks the
 * host up in the activity's content view, so the content must be set before it is called. Tabs
 * moves each tab's indicator into that host's tab widget, and on clearAllTabs it resets both
 * Robolectric's records and the real host.
 */
package yourapp24.android.tools.alice_lite;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.TabActivity;
import android.view.View;
import android.widget.TabHost;

import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabActivity;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The host's part for TabActivity.getTabHost: on a phone it is the TabHost of the activity's
 * layout (android:id/tabhost, set up when the content is set); Robolectric's own shadow hands out
 * a new, empty TabHost instead, on which CommandsManagerActivity's clearAllTabs fails.
 */
@Implements(TabActivity.class)
public class LayoutTabHost extends ShadowTabActivity {
	@RealObject
	TabActivity real;

	@Implementation
	protected TabHost getTabHost() {
		// Yields null when the content has no view with that id.
		return (TabHost) real.findViewById(android.R.id.tabhost);
	}

	/**
	 * The host's part for TabHost, beside Robolectric's: a tab's title goes into the tab row
	 * (android:id/tabs), where a tap on it switches to its tab, and clearAllTabs drops the tabs, so
	 * that the tabs added next begin again at the first, as on a phone.
	 */
	@Implements(TabHost.class)
	public static class Tabs extends ShadowTabHost {
		@RealObject
		TabHost host;

		@Implementation
		protected void addTab(TabHost.TabSpec spec) {
			super.addTab(spec);
			View title = Shadow.<ShadowTabSpec>extract(spec).getIndicatorAsView();
			// The indicator is detached first, since addView rejects a view that still has a
			// parent.
			host.removeView(title);
			host.getTabWidget().addView(title);
		}

		@Implementation
		protected void clearAllTabs() {
			// Resets Robolectric's private bookkeeping, so the next added tab is counted from
			// index 0 again.
			ReflectionHelpers.<List<?>>getField(this, "tabSpecs").clear();
			ReflectionHelpers.setField(this, "currentTab", 0);
			// Runs the framework's own clearAllTabs; calling it through this shadow would recurse.
			reflector(TabHostReflector.class, host).clearAllTabs();
		}
	}

	@ForType(TabHost.class)
	interface TabHostReflector {
		/**
		 * Direct bypasses the shadow and reaches the real TabHost method.
		 */
		@Direct
		void clearAllTabs();
	}
}
