/*
 * One forecast day filled by WeatherApi.getForecast; date stays null without a value attribute.
 */
package yourapp24.remote;

import java.util.Date;

public final class DailyForecast
{
    public Date date;
    public String weatherCode;
    public String weatherText;
    public String maxTemp;
    public String minTemp;
    public String windSpeed;
}
