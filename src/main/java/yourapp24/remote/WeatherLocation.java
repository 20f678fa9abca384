/*
 * One location match from a weather location search, every field as text.
 */
package yourapp24.remote;

public final class WeatherLocation
{
    public String name;
    public String postCode;
    public String cityCode;
}
