/*
 * Passes the Latitude and Longitude entries of the map from GeoCoder.geocodeLatLng straight into
 * TimeZoneLookup.getTimeZoneId, unboxed from Double. The two keys' spelling and value type must
 * therefore match what the test reads.
 */
package yourapp24.geo;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import yourapp24.AppTestRunner;

/** Under Robolectric, as the time handler runs it: geocode the place, then its time zone over HTTPS. */
@RunWith(AppTestRunner.class)
public class TimeZoneLookupTest {

  @Test
  public void findsTheTimeZoneOfAGeocodedPlace() {
    HashMap latLng = GeoCoder.geocodeLatLng("New York", "de");

    assertEquals(40.7128, (Double) latLng.get("Latitude"), 1e-9);
    assertEquals("America/New_York", TimeZoneLookup.getTimeZoneId(
        (Double) latLng.get("Latitude"), (Double) latLng.get("Longitude")));
  }
}
