/*
 * Posts two notifications through NotificationHelper's static methods and reads them back from the
 * shadow NotificationManager by their ids. The first is checked for the caller's flag and for a
 * content PendingIntent that wraps the given intent; the second is checked only for its text.
 */
package yourapp24.android.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import yourapp24.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class NotificationHelperTest {

	@Test
	public void postsAnOngoingNotificationThatOpensTheGivenScreen() {
		Application app = RuntimeEnvironment.getApplication();
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

		// The id passed here is the key getNotification uses below; the last argument must end up
		// set in the notification's flags.
		NotificationHelper.showNotification(app, 16594241, android.R.drawable.ic_dialog_info, "Alice",
				"hört zu", new Intent(Intent.ACTION_VIEW), Notification.FLAG_ONGOING_EVENT);
		// A null intent is accepted here, and none of the values after the text are checked.
		NotificationHelper.showNotificationWithLights(app, 92759332, android.R.drawable.ic_dialog_info,
				"Erinnerung", "Milch kaufen", null, new long[] { 100, 200 }, 0xffff00ff, 1000, 300);

		Notification ongoing = shadowOf(manager).getNotification(16594241);
		assertTrue((ongoing.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		assertEquals(Intent.ACTION_VIEW, shadowOf(ongoing.contentIntent).getSavedIntent().getAction());
		assertEquals("Milch kaufen", shadowOf(manager).getNotification(92759332).extras.getString(Notification.EXTRA_TEXT));
	}
}
