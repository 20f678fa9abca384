/*
 * Guards hand-written resource id constants against the ids aapt generates in R. The first test
 * compares them directly. The second loads each resource through the constants and checks its
 * shape: the XML root tag, the raw file header, a menu item, the view classes in the main layout
 * and a formatted string. A failure means a constant no longer points at the resource that its
 * users cast or parse.
 */
package yourapp24.android.tools.alice.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import yourapp24.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

import yourapp24.android.tools.alice_lite.R;
import yourapp24.resources.DrawableIds;
import yourapp24.resources.ResourceIds;
import yourapp24.resources.StyleableIds;

/** The numeric ids written in the code and the holders resolve to the app's resources. */
@RunWith(AppTestRunner.class)
public class ResourceIdsTest {

	@Test
	public void numericIdsInTheCodeAreTheIdsAaptGives() {
		assertEquals(R.attr.firstAttr0, StyleableIds.attrsFirst[0]);
		assertEquals(R.attr.secondAttr2, StyleableIds.attrsSecond[2]);
		assertEquals(R.drawable.ic_launcher, DrawableIds.icLauncher);
		assertEquals(R.layout.twitter_login_dialog, yourapp24.resources.LayoutIds.twitterLoginDialog);
		assertEquals(R.layout.image_viewer, yourapp24.resources.LayoutIds.imageViewer);
		assertEquals(R.xml.einstellungen, XmlIds.einstellungen);
		assertEquals(R.raw.speech_end, RawIds.speechEnd);
		assertEquals(R.style.DialogTheme, StyleIds.dialogTheme);
		assertEquals(R.menu.commands_manager_menu, MenuIds.commandsManagerMenu);
		assertEquals(R.menu.image_viewer_menu, ResourceIds.imageViewerMenu);
	}

	@Test
	public void pinnedIdsAndHoldersResolveToTheirResources() throws Exception {
		Context context = RuntimeEnvironment.getApplication();

		// settings screen: a PreferenceScreen holding the keys Einstellungen reads
		XmlResourceParser xml = context.getResources().getXml(XmlIds.einstellungen);
		// Skips the document start and any other events until the first element, which is the root
		// tag.
		while (xml.next() != XmlPullParser.START_TAG) {
		}
		assertEquals("PreferenceScreen", xml.getName());

		// recognizer start beep and countdown sound: WAV data
		for (int id : new int[] { RawIds.countdown, RawIds.speechStart }) {
			InputStream in = context.getResources().openRawResource(id);
			// Only the first four bytes are read, the RIFF chunk id that opens a WAV file, and a
			// shorter read fails the count check.
			byte[] head = new byte[4];
			assertEquals(4, in.read(head));
			assertEquals("RIFF", new String(head, "US-ASCII"));
			in.close();
		}

		// main options menu with the items AliceCommonActivity handles
		PopupMenu popup = new PopupMenu(context, new View(context));
		popup.getMenuInflater().inflate(MenuIds.mainMenu, popup.getMenu());
		assertTrue(popup.getMenu().findItem(ViewIds.menuSettings) != null);

		// main screen with the views AliceCommonActivity casts
		View main = LayoutInflater.from(context).inflate(LayoutIds.main, null);
		// Inflating with a null parent is enough for findViewById, and the instanceof checks catch
		// ids that now point at another view type.
		assertTrue(main.findViewById(ViewIds.contentLayout) instanceof ViewGroup);
		assertTrue(main.findViewById(ViewIds.scrollView) instanceof ScrollView);
		assertTrue(main.findViewById(ViewIds.viewPager) instanceof ViewPager);
		assertTrue(main.findViewById(ViewIds.title) instanceof TextView);

		// a bubble's text is the view both the output and the click handler use
		assertEquals(ViewIds.bubbleText, ViewIds.text);
		// The wake greeting takes the name as its single format argument.
		assertEquals("Hallo Tom, was kann ich für dich tun?",
				String.format(context.getString(StringIds2.wakeGreeting), "Tom"));
	}
}
