/*
 * Parses the German command assets through the resolver the app uses. It checks that sample
 * sentences match their expected action and field values, and that the answer templates and day
 * names are present. It also checks that the error file loads and that the punctuation rules
 * apply.
 */
package yourapp24.android.tools.alice.common.storage;

import static org.junit.Assert.*;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import yourapp24.AppTestRunner;
import yourapp24.aiml.CommandXmlLoader;
import yourapp24.aiml.MatchResult;
import yourapp24.aiml.Variable;
import yourapp24.aivc.api.TextRules;

/** The German command data the app ships, read as AliceContext reads it. */
@RunWith(AppTestRunner.class)
public class CommandDataTest {

	/**
	 * Resolves the file among the de language assets and parses it into a new loader on every
	 * call.
	 */
	private static CommandXmlLoader load(String file) {
		CommandXmlLoader config = new CommandXmlLoader();
		config.parse(new AssetDocumentResolver(RuntimeEnvironment.getApplication(), "de").loadDocument(file));
		return config;
	}

	/** Sentence, action key, then pairs of a field and the value it must have. */
	private static final String[][] SENTENCES = {
		{ "neue aufgabe milch kaufen", "ZUSTAND_TASK", "%TYPE%", "addTask", "%TEXT%", "milch kaufen" },
		{ "zeige meine aufgaben", "ZUSTAND_TASK", "%TYPE%", "showTask" },
		{ "zeige meine wecker", "ZUSTAND_ALARM", "%TYPE%", "show" },
		{ "stelle einen wecker", "ZUSTAND_ALARM" },
		{ "rechne 3 plus 4", "ZUSTAND_CALCULATOR", "%TEXT%", "3 plus 4" },
		{ "welche termine habe ich morgen", "ZUSTAND_CALENDAR", "%TYPE%", "read", "%DAY%", "+1" },
		{ "suche im kalender nach zahnarzt", "ZUSTAND_CALENDAR", "%TYPE%", "search", "%TEXT%", "zahnarzt" },
		{ "trage morgen um 10 uhr zahnarzt ein", "ZUSTAND_CALENDAR", "%TYPE%", "write", "%HOUR%", "10", "%TEXT%", "zahnarzt" },
		{ "erinnere mich in berlin an blumen", "ZUSTAND_CALENDAR", "%TYPE%", "write", "%LOCATION%", "berlin" },
		{ "schreibe eine e-mail an anna dass ich später komme", "ZUSTAND_EMAIL", "%NAME%", "anna", "%TEXT%", "ich später komme" },
		{ "öffne whatsapp", "ZUSTAND_LAUNCH_APP", "%APP_NAME%", "whatsapp" },
		{ "zeige meine apps", "ZUSTAND_SHOW_APPS" },
		{ "speichere den spitznamen mama für anna", "ZUSTAND_NICKNAME", "%TYPE%", "set", "%TEXT%", "mama", "%NAME%", "anna" },
		{ "wer ist meine mama", "ZUSTAND_NICKNAME", "%TYPE%", "get", "%TEXT%", "mama" },
		{ "lösche den spitznamen mama", "ZUSTAND_NICKNAME", "%TYPE%", "delete", "%TEXT%", "mama" },
		{ "schick eine sms an anna dass ich später komme", "ZUSTAND_SMS", "%NAME%", "anna", "%TEXT%", "ich später komme" },
		{ "zeige meine kontakte", "ZUSTAND_SHOW_CONTACTS", "%TYPE%", "all" },
		{ "stelle einen timer auf 1 stunde 30 minuten", "ZUSTAND_COUNTDOWN", "%HOUR%", "1", "%MIN%", "30" },
		{ "timer fünf minuten", "ZUSTAND_COUNTDOWN", "%MIN%", "5" },
		{ "wann ist weihnachten", "ZUSTAND_DATE", "%DAY_OF_MONTH%", "25", "%MONTH%", "12" },
		{ "wann war silvester", "ZUSTAND_DATE", "%TYPE%", "past" },
		{ "übersetze guten morgen auf englisch", "ZUSTAND_TRANSLATE", "%TEXT%", "guten morgen", "%LANG_TO%", "englisch" },
		{ "wie weit ist es von berlin nach hamburg", "ZUSTAND_DIRECTION", "%ORT_VON%", "berlin", "%ORT_NACH%", "hamburg" },
		{ "wie wird das wetter morgen in köln", "ZUSTAND_WEATHER", "%DAY%", "+1", "%ORT%", "köln" },
		{ "was ist der sinn des lebens", "ZUSTAND_SEND_TO_SERVER", "%TEXT%", "was ist der sinn des lebens" },
	};

	@Test
	public void germanSentencesFindTheirCommand() {
		CommandXmlLoader config = load("commands.xml");
		for (String[] row : SENTENCES) {
			// A missing match fails with the sentence as its message, so the report names the
			// failing row.
			MatchResult m = config.find(row[0], "1");
			assertNotNull(row[0], m);
			assertEquals(row[0], row[1], m.meta.action);
			// Fields start at index 2 and come in name and value pairs, so each row has an even
			// length. For the timer row, i takes 2 and then 4, checking %HOUR% and then %MIN%.
			for (int i = 2; i < row.length; i += 2) {
				Variable field = m.fields.findByName(row[i]);
				assertNotNull(row[0] + " " + row[i], field);
				// joinValues turns the matched field into one string, which is compared with the
				// expected text.
				assertEquals(row[0] + " " + row[i], row[i + 1], CommandXmlLoader.joinValues(field));
			}
		}
		// the templates the handlers fill
		assertEquals("Ich weiß nicht, wer %s ist.", config.resolve("wer ist meine mama", "read_error", "1"));
	}

	/** The variables the engine formats its answers with, and the other two files. */
	@Test
	public void datesAreSpokenAndTheOtherFilesLoad() throws Exception {
		CommandXmlLoader config = load("commands.xml");
		// The %DAY% children are indexed by Calendar's day constant minus one. SUNDAY is 1 and
		// gives index 0, and SATURDAY is 7 and gives index 6.
		assertEquals("Sonntag", config.variables.findByName("%DAY%").children.get(0).text);
		assertEquals("Samstag", config.variables.findByName("%DAY%").children.get(Calendar.SATURDAY - 1).text);
		assertNotNull(config.variables.findByName("%LANG_FROM%"));

		// errors.xml parses with the same loader and matches a sentence of its own.
		assertNotNull(load("errors.xml").find("geburtstag anna", "1"));
		TextRules rules = new TextRules(RuntimeEnvironment.getApplication().getAssets().open("de/rules.xml"));
		// Spoken sign names become the signs, with no space before them: komma gives a comma and
		// fragezeichen gives a question mark.
		assertEquals("hallo, wie gehts?", rules.applyPunctuationRules("hallo komma wie gehts fragezeichen"));
		assertEquals("heute komme ich", rules.applyPunctuationRules("heute komme ich")); // words near a sign's name stay
	}
}
