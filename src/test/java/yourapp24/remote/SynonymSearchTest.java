/*
 * Checks that SynonymSearch.findSynonyms returns one String array per synonym set, the first set
 * starting with the searched word.
 */
package yourapp24.remote;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;

public class SynonymSearchTest {

  @Test
  public void findsTheSynonymSets() {
    ArrayList sets = SynonymSearch.findSynonyms("Haus");

    assertEquals(2, sets.size());
    assertArrayEquals(new String[] {"Haus", "Gebäude", "Bau", "Bauwerk"}, (String[]) sets.get(0));
  }
}
