/*
 * Opens help from the main activity and builds the help index from the intent that call started.
 * It then clicks the first topic and builds the detail activity from the second intent. Both
 * screens are checked against the string resources they are filled from.
 */
package yourapp24.android.tools.alice.common.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import yourapp24.AppTestRunner;
import yourapp24.android.tools.alice.common.StringIds;
import yourapp24.android.tools.alice.common.ViewIds;
import yourapp24.android.tools.alice_lite.AliceActivity;
import yourapp24.android.tools.alice_lite.Launcher;
import yourapp24.android.tools.alice_lite.SandboxResources;

/** The help index from the main screen's help button, and one topic's detail. */
@RunWith(AppTestRunner.class)
@Config(shadows = SandboxResources.class)
public class HelpTest {

	@Test
	public void indexListsTopicsAndOpensOne() throws Exception {
		ActivityController<AliceActivity> app = Launcher.start();
		AliceActivity main = app.get();
		// Called as the button would call it, with null for the view.
		main.openHelp(null);
		Help help = Robolectric.buildActivity(Help.class, shadowOf(main).getNextStartedActivity()).setup().get();
		ListView topics = (ListView) help.findViewById(ViewIds.help_list);
		String[] titles = help.getResources().getStringArray(StringIds.help_titles);
		// The list has one row for each entry of the help_titles array.
		assertEquals(titles.length, topics.getAdapter().getCount());

		shadowOf(topics).performItemClick(0);
		Intent detail = shadowOf(help).getNextStartedActivity();
		Help_Activity topic = Robolectric.buildActivity(Help_Activity.class, detail).setup().get();
		assertEquals(titles[0], ((TextView) topic.findViewById(ViewIds.help_title)).getText().toString());
		// The detail intent's key extra names a string array. Its first entry is the topic's
		// description, and each later entry becomes one child of the items layout, so an array of
		// 4 gives 3 items.
		String[] lines = help.getResources().getStringArray(help.getResources().getIdentifier(detail.getStringExtra("key"), "array", help.getPackageName()));
		assertEquals(lines[0], ((TextView) topic.findViewById(ViewIds.help_description)).getText().toString());
		assertEquals(lines.length - 1, ((LinearLayout) topic.findViewById(ViewIds.help_items)).getChildCount());
		app.pause().stop().destroy();
	}
}
