/*
 * Queries a weather service's XML interface for location searches and city forecasts, and maps the
 * results into WeatherLocation and WeatherForecast objects holding DailyForecast entries. Each
 * request URL carries userId and a cs value from Base64Codec.hash over userId, secret and the
 * request arguments. The static fields are read at call time, so changes apply to later calls.
 * Responses are parsed by newDocumentBuilder, and getTagText turns absent tags into empty strings.
 * A hash failure escapes as NoSuchAlgorithmException; every later failure makes the method return
 * null.
 */
package yourapp24.remote;

import java.net.URL;
import java.net.URLEncoder;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Get weather forecasts from http://www.wetter.com/. You need an API key from the website
 */
public final class WeatherApi
{
    public static String locationSearchUrl = "http://rwds2.wetter.com/location/index/";
    public static String coordinatesUrl = "http://rwds2.wetter.com/location/coordinates/";
    public static String forecastUrl = "http://rwds2.wetter.com/forecast/weather/city/";
    /**
     * userId appears both in the URL and in the hash input, while secret is only hashed and never
     * placed in the URL.
     */
    public static String userId = "";
    public static String secret = "";
    
    /**
     * Standard Fahrenheit conversion in double arithmetic: 100 gives 100*9/5+32 = 212, and 0 gives
     * 32.
     */
    public static double convertFromCelsius(double celsius)
    {
        return celsius * 9 / 5 + 32;
    }
    
    /**
     * Same parser settings as in SynonymSearch: no external entities, external DTDs, XInclude or
     * entity expansion.
     */
    private static DocumentBuilder newDocumentBuilder() throws ParserConfigurationException
    {
        DocumentBuilderFactory fac = DocumentBuilderFactory.newInstance();
        fac.setFeature("http://xml.org/sax/features/external-general-entities", false);
        fac.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        fac.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        fac.setXIncludeAware(false);
        fac.setExpandEntityReferences(false);
        return fac.newDocumentBuilder();
    }
    
    /**
     * Takes the first element with this name among all descendants and returns its first child's
     * value, so <tn>12</tn> gives "12". A missing tag, an empty element or a null parent throws
     * inside and yields "".
     */
    private static String getTagText(String tagName, Element parent)
    {
        try
        {
            return parent.getElementsByTagName(tagName).item(0).getChildNodes().item(0).getNodeValue();
        }
        catch(Throwable e)
        {
            return "";
        }
    }
    
    public static ArrayList findLocationsByCoordinates(double longitude, double latitude) throws
            NoSuchAlgorithmException
    {
        // Longitude and latitude are turned into text the same way for hash and URL: 8.5 and 47.25
        // add "8.547.25" to the hash input and ".../lon/8.5/lat/47.25/..." to the URL.
        String cs = yourapp24.util.format.codec.Base64Codec.hash(userId + secret + longitude + latitude);
        String url = coordinatesUrl + "lon/" + longitude + "/lat/" + latitude + "/user/" + userId + "/cs/" + cs;
        return fetchLocations(url);
    }
    
    public static ArrayList findLocations(String search) throws NoSuchAlgorithmException
    {
        String cs = yourapp24.util.format.codec.Base64Codec.hash(userId + secret + search);
        // The hash uses the raw search text while the URL uses the platform-default encoded form,
        // so "New York" is hashed as typed but sent as "New+York".
        String url = locationSearchUrl + "search/" + URLEncoder.encode(search) + "/user/" + userId + "/cs/" + cs;
        return fetchLocations(url);
    }
    
    public static WeatherForecast getForecast(String postCode, String language) throws NoSuchAlgorithmException
    {
        // The language is appended after cs and is not part of the hash input.
        String cs = yourapp24.util.format.codec.Base64Codec.hash(userId + secret + postCode);
        String url = forecastUrl + postCode + "/user/" + userId + "/cs/" + cs + "/language/" + language;
        try
        {
            WeatherForecast forecast = new WeatherForecast();
            DocumentBuilder builder = newDocumentBuilder();
            Document doc = builder.parse(new URL(url).openStream());
            // Without a city element, cityElement is null and every city field becomes "" instead
            // of failing.
            Element cityElement = (Element)doc.getElementsByTagName("city").item(0);
            forecast.cityName = getTagText("name", cityElement);
            forecast.postCode = getTagText("post_code", cityElement);
            forecast.regionCode = getTagText("region_code", cityElement);
            forecast.country = getTagText("country", cityElement);
            forecast.sunrise = getTagText("sunrise", cityElement);
            forecast.sunset = getTagText("sunset", cityElement);
            // Every date element anywhere in the document becomes one DailyForecast, appended in
            // document order.
            NodeList dailyForecasts = doc.getElementsByTagName("date");
            for(int i = 0; i < dailyForecasts.getLength(); i++)
            {
                Node currentDay = dailyForecasts.item(i);
                DailyForecast dayForecast = new DailyForecast();
                if(currentDay.getNodeType() == Node.ELEMENT_NODE)
                {
                    Node dateAttribute = currentDay.getAttributes().getNamedItem("value");
                    if(dateAttribute != null)
                    {
                        // A value that does not match year-month-day throws here and the whole
                        // forecast returns null.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        dayForecast.date = sdf.parse(dateAttribute.getNodeValue());
                    }
                    Element dayElement = (Element)currentDay;
                    dayForecast.weatherCode = getTagText("w", dayElement);
                    dayForecast.weatherText = getTagText("w_txt", dayElement);
                    dayForecast.minTemp = getTagText("tn", dayElement);
                    dayForecast.maxTemp = getTagText("tx", dayElement);
                    dayForecast.windSpeed = getTagText("ws", dayElement);
                }
                forecast.days.add(dayForecast);
            }
            return forecast;
        }
        catch(Throwable e)
        {
            return null;
        }
    }
    
    /**
     * Shared parser for both location searches: each item element becomes a WeatherLocation, with
     * the plz tag stored as postCode and missing tags stored as "".
     */
    private static ArrayList fetchLocations(String url)
    {
        try
        {
            ArrayList result = new ArrayList();
            DocumentBuilder builder = newDocumentBuilder();
            Document doc = builder.parse(new URL(url).openStream());
            NodeList locations = doc.getElementsByTagName("item");
            for(int i = 0; i < locations.getLength(); i++)
            {
                WeatherLocation location = new WeatherLocation();
                Node current = locations.item(i);
                if(current.getNodeType() == Node.ELEMENT_NODE)
                {
                    Element locationElement = (Element)current;
                    location.name = getTagText("name", locationElement);
                    location.postCode = getTagText("plz", locationElement);
                    location.cityCode = getTagText("city_code", locationElement);
                }
                result.add(location);
            }
            return result;
        }
        catch(Throwable e)
        {
            return null;
        }
    }
}
