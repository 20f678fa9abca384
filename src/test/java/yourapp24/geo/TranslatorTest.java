/*
 * Checks that Translator.translate counts its calls in the static retryCounter and picks the
 * service by that count.
 */
package yourapp24.geo;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TranslatorTest {

  @Test
  public void translatesOnTheKeylessAndOnTheKeyedService() throws Exception {
    Translator.retryCounter = 0;
    // Starting from 0, a keyless call leaves the counter at 1.
    assertEquals("Good Morning", Translator.translate("", "de", "en", "Guten Morgen"));
    assertEquals(1, Translator.retryCounter);

    // the ninth call goes to the keyed service
    Translator.retryCounter = 8;
    assertEquals("Bonjour Chat", Translator.translate("", "de", "fr", "Hallo Katze"));
    // After the keyed call the counter is back at 0, so the count starts over.
    assertEquals(0, Translator.retryCounter);
  }
}
