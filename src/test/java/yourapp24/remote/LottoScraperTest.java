/*
 * Checks the scraped latest draw for six distinct numbers from 1 to 49 and for the text formats of
 * the date, super number, Spiel 77 and Super 6 fields. It also checks that generated draws come
 * out in ascending order and, over 500 runs, reach every number from 1 to 49.
 */
package yourapp24.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

public class LottoScraperTest {

  @Test
  public void readsTheLatestDraw() {
    LottoResult result = LottoScraper.fetchResult();

    // A set of the six strings has size 6 only if no number repeats.
    assertEquals(6, new HashSet<String>(Arrays.asList(result.numbers)).size());
    for (String number : result.numbers) {
      assertTrue(number, Integer.parseInt(number) >= 1 && Integer.parseInt(number) <= 49);
    }
    assertTrue(result.drawDate.startsWith("Lottozahlen vom Samstag"));
    assertTrue(result.superNumber.matches("\\d"));
    assertTrue(result.spiel77.matches("\\d{7}"));
    assertTrue(result.super6.matches("\\d{6}"));
  }

  @Test
  public void generatedNumbersCoverOneToFortyNine() {
    HashSet<Integer> seen = new HashSet<Integer>();
    for (int i = 0; i < 500; i++) {
      String[] numbers = LottoScraper.generateNumbers();
      for (int k = 0; k < 6; k++) {
        seen.add(Integer.valueOf(numbers[k]));
        // Each number must be larger than the one before, so every draw is strictly ascending,
        // which also rules out repeats.
        assertTrue(k == 0 || Integer.parseInt(numbers[k - 1]) < Integer.parseInt(numbers[k]));
      }
    }
    // 500 draws give 3000 numbers, so a generator that can never pick some value between 1 and 49
    // fails here.
    assertEquals(49, seen.size());
    assertTrue(seen.contains(1) && seen.contains(49));
  }
}
