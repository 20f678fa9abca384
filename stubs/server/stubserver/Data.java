/*
 * Records of the replacement web server (see WebServer), read from data.txt beside this class.
 */
package stubserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Data {

  private final Map<String, List<String[]>> records = new HashMap<String, List<String[]>>();

  static Data load() throws IOException {
    Data data = new Data();
    try (BufferedReader in = new BufferedReader(new InputStreamReader(
        Data.class.getResourceAsStream("data.txt"), StandardCharsets.UTF_8))) {
      for (String line; (line = in.readLine()) != null;) {
        if (line.isEmpty() || line.startsWith("#")) continue;
        String[] fields = line.split("\\|", -1);
        data.records.computeIfAbsent(fields[0], k -> new ArrayList<String[]>()).add(fields);
      }
    }
    return data;
  }

  /** Every record of a type; field 0 is the type. */
  public List<String[]> all(String type) {
    List<String[]> list = records.get(type);
    return list == null ? new ArrayList<String[]>() : list;
  }

  /** The first record of a type whose field has the value, or null. */
  public String[] find(String type, int field, String value) {
    for (String[] record : all(type)) {
      if (record[field].equals(value)) return record;
    }
    return null;
  }
}
