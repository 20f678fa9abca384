/*
 * Tests the reply dialog. open starts it through the common DialogActivity.start with sender and
 * message extras and a listener that records each submit or cancel into answers; it then builds
 * the recorded start into the lite DialogActivity. The test checks the texts shown, that a reply
 * typed and sent reaches onSubmit once, and that a dialog destroyed without sending reaches
 * onCancel.
 */
package yourapp24.android.tools.alice_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import yourapp24.AppTestRunner;
import yourapp24.android.tools.alice.common.InputListener;

/**
 * The dictation dialog as a reply to a message opens it: the message shown, the typed or dictated
 * reply handed back; leaving it without sending cancels.
 */
@RunWith(AppTestRunner.class)
public class DialogActivityTest extends FreshProcess {

	/**
	 * These fields are set up fresh for each test instance. answers collects listener calls in
	 * order, and a cancel is recorded as the word abgebrochen.
	 */
	final Application app = RuntimeEnvironment.getApplication();
	final List<String> answers = new ArrayList<String>();

	ActivityController<DialogActivity> open() {
		Intent args = new Intent().putExtra("msg_sender", "Anna").putExtra("msg_content", "Kommst du?");
		// The assertion below checks that the common start records a start of the lite
		// DialogActivity on the application.
		yourapp24.android.tools.alice.common.DialogActivity.start(app, args, new InputListener() {
			public void onCancel() { answers.add("abgebrochen"); }
			public void onSubmit(String text) { answers.add(text); }
		});
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(DialogActivity.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(DialogActivity.class, started).setup();
	}

	@Test
	public void sendsTheReplyOrCancels() throws Exception {
		// the background service asks for a reply to a message it read out
		ServiceController<ActiveAliceService> service = new ActiveAliceServiceTest().start();
		ActivityController<DialogActivity> dialog = open();
		DialogActivity reply = dialog.get();
		assertEquals("Anna", ((TextView) reply.findViewById(R.id.message_sender)).getText().toString());
		assertEquals("Kommst du?", ((TextView) reply.findViewById(R.id.message_content)).getText().toString());
		((EditText) reply.findViewById(R.id.message_edit)).setText("Bin gleich da");
		reply.findViewById(R.id.send_button).performClick();
		// The looper is idled after the send click so posted work reaches the listener before
		// destroy.
		shadowOf(Looper.getMainLooper()).idle();
		dialog.pause().stop().destroy();
		assertEquals("[Bin gleich da]", answers.toString());

		answers.clear();
		// A second dialog goes straight through pause, stop and destroy without sending, and must
		// give exactly one cancel.
		open().pause().stop().destroy();
		assertEquals("[abgebrochen]", answers.toString());
		service.destroy();
	}
}
