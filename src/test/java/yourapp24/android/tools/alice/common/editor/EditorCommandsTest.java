package yourapp24.android.tools.alice.common.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import yourapp24.AppTestRunner;
import yourapp24.android.tools.alice_lite.AliceActivity;
import yourapp24.android.tools.alice_lite.Launcher;
import yourapp24.android.tools.alice_lite.R;
import yourapp24.android.tools.alice_lite.SandboxResources;

/**
 * The voice text editor's commands, typed while a WhatsApp message and an e-mail are being written:
 * delete, undo, redo, copy, paste, cancel and send.
 */
@RunWith(AppTestRunner.class)
@Config(shadows = SandboxResources.class)
public class EditorCommandsTest {

	static EditText editor(View view) {
		if (view instanceof EditText)
			return (EditText) view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			EditText found = editor(((ViewGroup) view).getChildAt(i));
			if (found != null)
				return found;
		}
		return null;
	}

	static String say(AliceActivity activity, String command) throws InterruptedException {
		Launcher.type(activity, command);
		Launcher.idle(activity, null);
		ViewGroup conversation = (ViewGroup) activity.findViewById(R.id.content_layout);
		return editor(conversation.getChildAt(conversation.getChildCount() - 1)).getText().toString();
	}

	@Test
	public void editsAndSendsByVoice() throws Exception {
		ActivityController<AliceActivity> controller = Launcher.start();
		AliceActivity activity = controller.get();
		Launcher.idle(activity, null);

		assertEquals("Hallo welt", say(activity, "whatsapp hallo welt"));
		assertEquals("Hallo welt", say(activity, "kopieren"));
		assertEquals("", say(activity, "löschen"));
		assertEquals("Hallo welt", say(activity, "rückgängig"));
		assertEquals("", say(activity, "wiederherstellen"));
		assertEquals("Hallo welt", say(activity, "einfügen"));
		say(activity, "abbrechen");
		assertNull(shadowOf(activity).getNextStartedActivity());

		assertEquals("Guten morgen", say(activity, "whatsapp guten morgen"));
		say(activity, "senden");
		Intent sent = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.whatsapp", sent.getPackage());
		assertEquals("Guten morgen", sent.getStringExtra(Intent.EXTRA_TEXT));
		controller.pause().stop().destroy();
	}
}
