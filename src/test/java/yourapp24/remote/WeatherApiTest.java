/*
 * Finds a city by name and by coordinates with WeatherApi, then fetches the forecast by the found
 * location's cityCode. The forecast must have five DailyForecast days, a sunrise written as HH:MM
 * and a minimum no higher than the maximum, with temperatures held as integer strings. An unknown
 * city code yields null.
 */
package yourapp24.remote;

import static org.junit.Assert.*;

import org.junit.Test;

public class WeatherApiTest {
	@Test
	public void findsTheCityAndItsForecast() throws Exception {
		WeatherLocation location = (WeatherLocation) WeatherApi.findLocations("München").get(0);
		assertEquals("80331", location.postCode);
		assertEquals("Stuttgart", ((WeatherLocation) WeatherApi.findLocationsByCoordinates(8.5, 49.0).get(0)).name);
		WeatherForecast forecast = WeatherApi.getForecast(location.cityCode, "de");
		assertEquals("München", forecast.cityName);
		assertTrue(forecast.sunrise.matches("\\d\\d:\\d\\d"));
		assertEquals(5, forecast.days.size());
		DailyForecast today = (DailyForecast) forecast.days.get(0);
		assertTrue(Integer.parseInt(today.minTemp) <= Integer.parseInt(today.maxTemp));
	}

	@Test
	public void anUnknownCityGivesNoForecast() throws Exception {
		assertNull(WeatherApi.getForecast("XX0000000", "de"));
	}
}
