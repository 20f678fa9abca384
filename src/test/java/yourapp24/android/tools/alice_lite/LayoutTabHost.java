package yourapp24.android.tools.alice_lite;

import android.app.TabActivity;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowTabActivity;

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
		return (TabHost) real.findViewById(android.R.id.tabhost);
	}
}
