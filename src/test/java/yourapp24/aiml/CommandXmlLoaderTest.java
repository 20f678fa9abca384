/*
 * Exercises CommandXmlLoader against the definition.xml test resource. load() encodes the resource
 * to Base64 and feeds those bytes to XmlUtils.parseXml, and setUp gives each test a fresh loader
 * built that way. The tests then check parse order, slot matching through find, template choice
 * through resolve, and the static escape and join helpers. load() is public and static so that the
 * service tests in other packages build their configuration from the same definition. One test
 * parses its own plain XML with the JDK parser instead, which skips the Base64 step.
 */
package yourapp24.aiml;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import yourapp24.aivc.api.XmlUtils;
import yourapp24.util.StringUtils;
import yourapp24.util.format.codec.Base64Codec;

public class CommandXmlLoaderTest {

	/** A variable that fails to load once made the loader loop forever. */
	@Rule
	public Timeout timeout = Timeout.seconds(10);

	private CommandXmlLoader loader;

	/** Reads the test definition from its Base64 form, as the assets are stored. */
	public static CommandXmlLoader load() throws Exception {
		// The name is resolved relative to this class's package, so the file must sit under the
		// test resources in yourapp24/aiml; a missing resource makes getResourceAsStream return
		// null.
		InputStream xml = CommandXmlLoaderTest.class.getResourceAsStream("definition.xml");
		String base64 = Base64Codec.encode(StringUtils.readStream(xml));
		CommandXmlLoader loader = new CommandXmlLoader();
		loader.parse(XmlUtils.parseXml(new ByteArrayInputStream(base64.getBytes("UTF-8"))));
		return loader;
	}

	@Before
	public void setUp() throws Exception {
		// A new loader for every test, so nothing one test reads or changes carries over into
		// another.
		loader = load();
	}

	private MatchResult find(String input) {
		// The second argument is always "1" here, the same string that the service subclasses in
		// the other tests return from getChannel.
		return loader.find(input, "1");
	}

	@Test
	public void parsesVariablesCommandsAndGroups() {
		// The test pins positions 0, 1 and 3 only, so a command added to the definition can shift
		// these indexes even when the order rule still holds.
		assertEquals(4, loader.actions.size());
		assertEquals(1, loader.commandGroups.size());
		CategoryGroup group = loader.commandGroups.get(0);
		assertEquals("wetter", group.name);
		// Each category keeps a reference to the very group object it was parsed into, which is
		// why this checks identity rather than equality.
		assertSame(group, group.categories.get(0).group);
		// group priority first, then command priority; the catch-all comes last
		assertEquals("ZUSTAND_WEATHER", loader.actions.get(0).action);
		assertEquals("ZUSTAND_GREET", loader.actions.get(1).action);
		assertEquals("ZUSTAND_SEND_TO_SERVER", loader.actions.get(3).action);
	}

	@Test
	public void badVariableIsSkippedAndLoadingGoesOn() {
		// Names are looked up with their percent signs. %BROKEN% is absent because its definition
		// fails to load, and the two names checked after it show that parsing went on past it.
		assertNull(loader.variables.findByName("%BROKEN%"));
		assertNotNull(loader.variables.findByName("%NUMERIC%"));
		assertNotNull(loader.variables.findByName("%SPEECH_OUT_TIME_DIFF_ELEM%"));
	}

	@Test
	public void matchesLiteralWordsAndSlots() {
		MatchResult m = find("wie wird das wetter morgen in berlin");
		assertEquals("ZUSTAND_WEATHER", m.meta.action);
		assertEquals("wie wird das wetter morgen in berlin", m.input);
		// The slot holds "+1", not the spoken word, so a matched word is stored as its mapped
		// value. %ORT% instead keeps the input text as it was typed.
		assertEquals("+1", m.fields.findByName("%DAY%").value);
		assertEquals("berlin", m.fields.findByName("%ORT%").value);

		m = find("wetter in köln");
		assertEquals("ZUSTAND_WEATHER", m.meta.action);
		// With no day word in the input, the match still succeeds and %DAY% is present in the
		// fields but empty.
		assertTrue(m.fields.findByName("%DAY%").isEmpty());
	}

	@Test
	public void commandAttributeIsDefault() {
		MatchResult m = find("hallo");
		assertEquals("ZUSTAND_GREET", m.meta.action);
		// The input names no type, so the value comes from the command's own attribute.
		assertEquals("gruss", m.fields.findByName("%TYPE%").value);
	}

	@Test
	public void numericSlotTakesDigitsAndNumberWordsInRange() {
		assertEquals("12", find("timer 12 minuten").fields.findByName("%MIN%").value);
		// A digit string and a number word give the same digit string in the slot.
		assertEquals("7", find("timer sieben minuten").fields.findByName("%MIN%").value);
		// out of range leaves the mandatory slot unbound, so the catch-all takes it
		assertEquals("ZUSTAND_SEND_TO_SERVER", find("timer 99 minuten").meta.action);
	}

	@Test
	public void resolvePicksTemplateAndFillsSlots() {
		// resolve matches the input first, then picks the template by the second argument and
		// fills it from the bound slots. The next two calls show that the no-answer result is
		// null, not an exception.
		assertEquals("Das Wetter in berlin.", loader.resolve("wetter morgen in berlin", "positive", "1"));
		assertNull(loader.resolve("wetter morgen in berlin", "negative", "1"));
		assertNull(loader.resolve("hallo", null, "1"));
	}

	@Test
	public void templateOfTextAndPlaceholdersIsOneAnswer() throws Exception {
		CommandXmlLoader own = new CommandXmlLoader();
		// The JDK's parser is used directly, without the Base64 step, so parse takes an already
		// parsed Document. ORT is declared without percent signs, while the templates use either
		// %ORT% or a get element.
		own.parse(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream((
				"<definition><commands><command action=\"A\"><pattern>wetter in %ORT%</pattern>"
				+ "<template name=\"positive\">Sonnig in %ORT%.</template>"
				+ "<template name=\"negative\">Hallo <get name=\"ORT\"/>, kein Wetter</template></command>"
				+ "<command action=\"B\"><pattern>sag %X%</pattern></command></commands>"
				+ "<variables><var name=\"ORT\"/></variables></definition>").getBytes("UTF-8"))));
		assertEquals("Sonnig in berlin.", own.resolve("wetter in berlin", "positive", "1"));
		// Text and the get element are joined into one string, and the spaces on each side of the
		// element are kept.
		assertEquals("Hallo berlin, kein Wetter", own.resolve("wetter in berlin", "negative", "1"));
		// a placeholder that the variables do not declare stays unbound
		assertEquals("B", own.find("sag hallo", "1").meta.action);
	}

	@Test
	public void escapeAndJoin() {
		// Ampersand, angle brackets and double quotes are replaced; an apostrophe is not covered
		// here.
		assertEquals("a &amp; &lt;b&gt; &quot;c&quot;", CommandXmlLoader.escapeXml("a & <b> \"c\""));
		assertNull(CommandXmlLoader.joinValues(null));
		// The children's values are joined with single spaces, and a null variable gives null.
		assertEquals("Sonntag Montag", CommandXmlLoader.joinValues(twoDays()));
	}

	private Variable twoDays() {
		// copy() leaves the loader's own %DAY% untouched; subList(2, size).clear() then keeps only
		// the first two children, so a list of five days shrinks to entries 0 and 1.
		Variable v = loader.variables.findByName("%DAY%").copy();
		v.children.subList(2, v.children.size()).clear();
		return v;
	}
}
