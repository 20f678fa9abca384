/*
 * Checks GeoCoder's lookup paths: an address through geocodeAddresses, coordinates through
 * geocodeLocation, and an address through geocodeXml. geocodeAddresses and geocodeLocation return
 * raw ArrayLists whose entries are cast to Address. For an unknown place each path gives its own
 * empty answer: an empty list from geocodeAddresses, and null from geocodeXml and geocodeLatLng.
 */
package yourapp24.geo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;

public class GeoCoderTest {

  @Test
  public void geocodesAnAddressFromJson() {
    ArrayList results = GeoCoder.geocodeAddresses("Marienplatz 8, München", "de");

    Address address = (Address) results.get(0);
    assertEquals("Marienplatz", address.route);
    assertEquals("8", address.streetNumber);
    assertEquals("München", address.locality);
    assertEquals("Bayern", address.adminAreaLevel1);
    assertEquals("DE", address.countryCode);
    assertEquals("80331", address.postalCode);
    assertEquals("Marienplatz 8, 80331 München, Deutschland", address.formattedAddress);
    // The longitude is parsed as a double and must match to within 1e-9.
    assertEquals(11.5756, address.longitude, 1e-9);
  }

  @Test
  public void geocodesCoordinatesToTheNearestPlace() {
    // The arguments are latitude, then longitude, and the nearest place is the first entry of the
    // list.
    Address address = (Address) GeoCoder.geocodeLocation(47.4, 8.5, "de").get(0);

    assertEquals("Zürich", address.locality);
    assertEquals("CH", address.countryCode);
  }

  @Test
  public void geocodesAnAddressFromXml() throws Exception {
    Address address = GeoCoder.geocodeXml("Unter den Linden 5, Berlin", "de");

    assertEquals("Unter den Linden", address.route);
    assertEquals("5", address.streetNumber);
    assertEquals("Berlin", address.locality);
    assertEquals("Deutschland", address.country);
    assertEquals(52.52, address.latitude, 1e-9);
  }

  @Test
  public void anUnknownPlaceGivesNoAddress() throws Exception {
    assertTrue(GeoCoder.geocodeAddresses("Nirgendwo", "de").isEmpty());
    assertNull(GeoCoder.geocodeXml("Nirgendwo", "de"));
    assertNull(GeoCoder.geocodeLatLng("Nirgendwo", "de"));
  }
}
