/*
 * City details plus the DailyForecast entries that WeatherApi.getForecast appends to days in
 * order.
 */
package yourapp24.remote;

import java.util.ArrayList;

public final class WeatherForecast
{
    public String cityName;
    public String postCode;
    public String regionCode;
    public String country;
    public String sunrise;
    public String sunset;
    public ArrayList days = new ArrayList();
}
