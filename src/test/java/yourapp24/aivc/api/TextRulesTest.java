/*
 * Builds TextRules from the same definition resource that the loader tests use, Base64-encoded as
 * the stored assets are. It checks the punctuation rules, which turn spoken punctuation words into
 * marks attached to the word before them, separately from the word rules, which swap one whole
 * word for another anywhere in the sentence.
 */
package yourapp24.aivc.api;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;

import org.junit.Test;

import yourapp24.aiml.CommandXmlLoaderTest;
import yourapp24.util.StringUtils;
import yourapp24.util.format.codec.Base64Codec;

public class TextRulesTest {

	@Test
	public void replacesSpokenPunctuationAndWordsAnywhere() throws Exception {
		String xml = StringUtils.readStream(CommandXmlLoaderTest.class.getResourceAsStream("definition.xml"));
		TextRules rules = new TextRules(new ByteArrayInputStream(Base64Codec.encode(xml).getBytes("UTF-8")));

		assertEquals("hallo, wie geht es.", rules.applyPunctuationRules("hallo komma wie geht es punkt"));
		// a point written earlier without a space in front does not keep the new one's space
		assertEquals("Dr. Berg ist da.", rules.applyPunctuationRules("Dr. Berg ist da punkt"));
		assertEquals("gut :-) danke", rules.applyWordRules("gut smiley danke"));
	}
}
