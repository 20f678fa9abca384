/*
 * Drives the main screen with typed commands and checks the voice editor through two helpers: say
 * returns the text of the newest conversation entry, and speak returns what was spoken. The
 * Robolectric shadows show what the app handed on: a started intent for the messenger and for
 * mail, a recorded text for SMS, and a posted status after sign-in. Editor state carries from one
 * command to the next within a test, so each assertion depends on the order of the commands before
 * it.
 */
package yourapp24.android.tools.alice.common.editor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSmsManager.TextSmsParams;

import twitter4j.Status;
import yourapp24.AppTestRunner;
import yourapp24.android.tools.alice.common.tts.SpeechOutput;
import yourapp24.android.tools.alice_lite.AliceActivity;
import yourapp24.android.tools.alice_lite.Launcher;
import yourapp24.android.tools.alice_lite.R;
import yourapp24.android.tools.alice_lite.SandboxResources;
import yourapp24.resources.ViewIds;

/**
 * The voice text editor's commands, typed while a WhatsApp message, an SMS, an e-mail and a tweet
 * are being written: delete, undo, redo, copy, paste, read, change the recipient, cancel and send.
 */
@RunWith(AppTestRunner.class)
@Config(shadows = SandboxResources.class)
public class EditorCommandsTest {

	/**
	 * Reads the first field of the conversation's last child, which is the entry the command just
	 * added. Nothing checks that an entry was added, so a command with no visible answer returns
	 * the entry before it.
	 */
	static String say(AliceActivity activity, String command) throws InterruptedException {
		Launcher.type(activity, command);
		Launcher.idle(activity, null);
		ViewGroup conversation = (ViewGroup) activity.findViewById(R.id.content_layout);
		return Launcher.firstField(conversation.getChildAt(conversation.getChildCount() - 1)).getText().toString();
	}

	/** What the app speaks on the command. */
	static List<String> speak(AliceActivity activity, String command) throws InterruptedException {
		// This fresh list is handed to Launcher.idle and returned as it is, so it holds only what
		// was spoken while this one command was worked off.
		List<String> spoken = new ArrayList<String>();
		Launcher.type(activity, command);
		Launcher.idle(activity, spoken);
		return spoken;
	}

	/** The app on a phone with the start's contacts (stubs/phone/phone.txt), that plays the spoken audio it downloads (a third of a second). */
	static ActivityController<AliceActivity> start() throws Exception {
		// The contacts provider is created before the activity starts, so name lookups during the
		// test reach it.
		Robolectric.buildContentProvider(Launcher.Contacts.class).create(ContactsContract.AUTHORITY);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
		ActivityController<AliceActivity> controller = Launcher.start();
		Launcher.idle(controller.get(), null);
		return controller;
	}

	@Test
	public void editsAndSendsByVoice() throws Exception {
		// Calls Launcher.start directly and skips the contacts and media player setup of start().
		ActivityController<AliceActivity> controller = Launcher.start();
		AliceActivity activity = controller.get();
		Launcher.idle(activity, null);

		// The commands below trace one buffer. Copy keeps the text, delete empties it, undo brings
		// it back, redo empties it again, and paste inserts the copied text into the empty buffer.
		assertEquals("Hallo welt", say(activity, "whatsapp hallo welt"));
		assertEquals(List.of("Deine Nachricht: Hallo welt"), speak(activity, "vorlesen"));
		assertEquals("Hallo welt", say(activity, "kopieren"));
		assertEquals("", say(activity, "löschen"));
		assertEquals("Hallo welt", say(activity, "rückgängig"));
		assertEquals("", say(activity, "wiederherstellen"));
		assertEquals("Hallo welt", say(activity, "einfügen"));
		say(activity, "abbrechen");
		// Cancelling starts no activity, so the shadow's queue of started intents is empty.
		assertNull(shadowOf(activity).getNextStartedActivity());

		assertEquals("Guten morgen", say(activity, "whatsapp guten morgen"));
		say(activity, "senden");
		// Sending hands the text to the messenger as an intent limited to its package, with the
		// text in EXTRA_TEXT.
		Intent sent = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.whatsapp", sent.getPackage());
		assertEquals("Guten morgen", sent.getStringExtra(Intent.EXTRA_TEXT));
		controller.pause().stop().destroy();
	}

	@Test
	public void smsIsReadToItsRecipientWhoCanBeChanged() throws Exception {
		ActivityController<AliceActivity> controller = start();
		AliceActivity activity = controller.get();
		// A contact without a mobile number is refused before any text is taken.
		assertEquals(List.of("Tom Kurz hat keine Handynummer."), speak(activity, "sms an Tom dass hallo"));
		say(activity, "sms an Anna dass bis gleich");
		assertEquals(List.of("Das Senden wurde abgebrochen."), speak(activity, "abbrechen"));
		// The message was cancelled before sending, so the shadow SmsManager holds no sent
		// message.
		assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());

		assertEquals("Hallo du", say(activity, "sms an Anna dass hallo du"));
		assertEquals(List.of("Nachricht an Anna Berg: Hallo du"), speak(activity, "vorlesen"));
		assertEquals(List.of("An wen soll die Nachricht gehen?"), speak(activity, "Empfänger ändern"));
		// The name answers the recipient question, and reading back then shows the new contact
		// with the same text.
		speak(activity, "Max");
		assertEquals(List.of("Nachricht an Max Vogt: Hallo du"), speak(activity, "vorlesen"));
		assertEquals(List.of("Die Nachricht wurde gesendet."), speak(activity, "senden"));
		TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		// The SMS goes to the changed recipient's number, not to the first one's.
		assertEquals("01709876543", sms.getDestinationAddress());
		assertEquals("Hallo du", sms.getText());
		controller.pause().stop().destroy();
	}

	@Test
	public void mailAsksItsSubjectAndGoesToTheChangedRecipient() throws Exception {
		ActivityController<AliceActivity> controller = start();
		AliceActivity activity = controller.get();
		assertEquals(List.of("Für Tom Kurz habe ich keine Einträge gefunden."), speak(activity, "mail an Tom"));
		speak(activity, "mail an Anna dass bis gleich");
		// This answers the subject question, so the draft is complete when it is cancelled.
		speak(activity, "Termin");
		assertEquals(List.of("Die Nachricht wurde verworfen."), speak(activity, "abbrechen"));
		assertNull(shadowOf(activity).getNextStartedActivity());

		assertEquals(List.of("Wie lautet der Betreff?"), speak(activity, "mail an Anna dass hallo du"));
		speak(activity, "Gruß");
		assertEquals(List.of("Hallo du"), speak(activity, "vorlesen"));
		assertEquals(List.of("An wen soll ich schreiben?"), speak(activity, "Empfänger ändern"));
		speak(activity, "Max");
		speak(activity, "senden");
		Intent mail = shadowOf(activity).getNextStartedActivity();
		assertArrayEquals(new String[] { "max@example.com" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Gruß", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Hallo du", mail.getStringExtra(Intent.EXTRA_TEXT));
		// the e-mail app returns; the app says so at once, on the main thread
		SpeechOutput.currentKey = null;
		shadowOf(activity).receiveResult(mail, Activity.RESULT_OK, null);
		assertEquals("Die Nachricht wurde gesendet.", SpeechOutput.currentKey);
		controller.pause().stop().destroy();
	}

	@Test
	public void tweetIsPostedAfterSignIn() throws Exception {
		ActivityController<AliceActivity> controller = start();
		AliceActivity activity = controller.get();
		speak(activity, "twitter hallo welt");
		// the sign-in page's one link, followed as the login dialog's browser would
		WebView login = (WebView) activity.aliceService.twitter.dialog.findViewById(ViewIds.loginWebView);
		String page;
		// The page the WebView last loaded is fetched as a browser would fetch it, because the
		// shadow WebView renders nothing.
		try (InputStream in = new URL(shadowOf(login).getLastLoadedUrl()).openStream()) {
			page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(page);
		// The result of find is not checked, so with no link on the page group(1) throws
		// IllegalStateException.
		link.find();
		// HTML attribute values write & as &amp;, so the link is unescaped before it goes to the
		// client as the navigation it would intercept.
		shadowOf(login).getWebViewClient().shouldOverrideUrlLoading(login, link.group(1).replace("&amp;", "&"));
		Launcher.idle(activity, null);

		assertEquals(List.of("Dein Tweet: Hallo welt"), speak(activity, "vorlesen"));
		assertEquals("", say(activity, "löschen"));
		// Sending the empty text that delete left fails, and each later attempt starts a new
		// tweet.
		assertEquals(List.of("Der Tweet konnte nicht gesendet werden."), speak(activity, "senden"));
		speak(activity, "twitter hallo welt");
		assertEquals(List.of("Der Tweet wurde verworfen."), speak(activity, "abbrechen"));
		speak(activity, "twitter hallo welt");
		assertEquals(List.of("Der Tweet wurde gesendet."), speak(activity, "senden"));
		// The posted status is the first entry of the home timeline, fetched through the same
		// client.
		assertEquals("Hallo welt", ((Status) activity.aliceService.twitter.fetchHomeTimeline().get(0)).getText());
		controller.pause().stop().destroy();
	}
}
