/*
 * Answers weather questions from a background fetch: handle starts a WeatherFetcher thread, which
 * finds a location and forecast and calls showWeather. showWeather has three outcomes. For
 * "sunrise" or "sunset" it formats the time. For any other forecast it fills and shows the weather
 * layout for the first five forecast days and picks a reply for the requested day. With no
 * forecast it reports the place as not found. The icons map turns numeric condition codes into
 * asset file names, used both for pictures and for the yes/no condition check. Every outcome ends
 * with showMessage on the action's callback.
 */
package yourapp24.android.tools.alice.common.actions;

import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TreeMap;

import yourapp24.android.animation.ViewAnimation;
import yourapp24.android.tools.alice.common.LayoutIds;
import yourapp24.android.tools.alice.common.StringIds;
import yourapp24.android.tools.alice.common.ViewIds;
import yourapp24.aiml.MatchResult;
import yourapp24.aivc.api.AbstractService;
import yourapp24.aivc.api.DateTimeSpeech;
import yourapp24.aivc.api.Lifecycle;
import yourapp24.remote.DailyForecast;
import yourapp24.remote.WeatherApi;
import yourapp24.remote.WeatherForecast;
import yourapp24.util.format.MathUtil;

public final class WeatherAction extends BaseAction {

    // Weather condition code -> icon file name
    TreeMap icons = new TreeMap();

    /**
     * Several codes share one file; 2, 3, 20 and 30 all give cloudy.png. Because the condition
     * check matches words in the file name, the file decides the answer, not the code.
     */
    public WeatherAction() {
        icons.put(0, "sunny.png");
        icons.put(1, "partly_cloudy.png");
        icons.put(2, "cloudy.png");
        icons.put(3, "cloudy.png");
        icons.put(10, "partly_cloudy.png");
        icons.put(20, "cloudy.png");
        icons.put(30, "cloudy.png");
        icons.put(4, "fog.png");
        icons.put(40, "fog.png");
        icons.put(45, "fog.png");
        icons.put(48, "fog.png");
        icons.put(49, "fog.png");
        icons.put(5, "chance_of_rain.png");
        icons.put(50, "chance_of_rain.png");
        icons.put(51, "chance_of_rain.png");
        icons.put(53, "chance_of_rain.png");
        icons.put(55, "rain.png");
        icons.put(56, "chance_of_rain.png");
        icons.put(57, "mist.png");
        icons.put(6, "rain.png");
        icons.put(60, "chance_of_rain.png");
        icons.put(61, "chance_of_rain.png");
        icons.put(63, "rain.png");
        icons.put(65, "mist.png");
        icons.put(66, "chance_of_rain.png");
        icons.put(67, "rain.png");
        icons.put(68, "sleet.png");
        icons.put(69, "sleet.png");
        icons.put(7, "snow.png");
        icons.put(70, "flurries.png");
        icons.put(71, "flurries.png");
        icons.put(73, "snow.png");
        icons.put(75, "snow.png");
        icons.put(8, "rain.png");
        icons.put(80, "chance_of_rain.png");
        icons.put(81, "mist.png");
        icons.put(82, "rain.png");
        icons.put(83, "sleet.png");
        icons.put(84, "sleet.png");
        icons.put(85, "sleet.png");
        icons.put(86, "snow.png");
        icons.put(9, "thunderstorm.png");
        icons.put(90, "thunderstorm.png");
        icons.put(95, "chance_of_tstorm.png");
        icons.put(96, "thunderstorm.png");
        icons.put(999, "sunny.png");
    }

    @Override
    public final boolean isLocal() {
        return false;
    }

    @Override
    public final boolean handle(AbstractService host,
                          MatchResult result,
                          boolean silent,
                          Lifecycle callback) {
        super.handle(host, result, silent, callback);

        WeatherFetcher fetcher = new WeatherFetcher(this);
        // The fetch runs on a new thread so the network calls stay off the caller; handle returns
        // true before any result exists.
        new Thread(fetcher).start();

        return true;
    }

    /**
     * Both checked exceptions come from parsing the sunrise or sunset time and from opening icon
     * assets; the callers catch them and report the error.
     */
    static void showWeather(
            WeatherAction action,
            WeatherForecast forecast,
            String locationName,
            long timestamp,
            final String input,
            String type) throws IOException, ParseException {
        String value;
        String message;

        if (forecast != null) {
            // Sunrise and sunset skip the layout. The template for the type is formatted with the
            // time, and message and value are the same string.
            if (type != null && (type.equals("sunrise") || type.equals("sunset"))) {
                // hh is the 12-hour field; a string like "07:45" parses to 7:45 on the epoch day,
                // so only hour and minute reach the time formatter.
                SimpleDateFormat parser = new SimpleDateFormat("hh:mm");
                Date date = parser.parse(type.equals("sunrise") ? forecast.sunrise : forecast.sunset);

                String time = DateTimeSpeech.formatHourSpokenMillis(date.getTime(), action.host.currentKey);
                message = String.format(action.host.resolveString(input, type), time);
                value = message;

            } else {
                View layout = action.host.activity.getLayoutInflater().inflate(
                        LayoutIds.weather,
                        null);
                // Preference "0" means Celsius; any other value shows Fahrenheit and converts each
                // temperature below.
                boolean isCelsius = action.host.preferences.getString("weather_measure_type", "0").equals("0");
                String unit = isCelsius ? "° C" : "° F";

                Calendar cal = new GregorianCalendar();
                cal.setTimeInMillis(timestamp);
                // Clears only hour and minute; seconds and milliseconds stay, but rounding the day
                // difference to whole days absorbs them. A timestamp two days after the first
                // forecast date gives 2.0 days and index 2, while a date before it gives a
                // negative index.
                cal.set(Calendar.HOUR_OF_DAY, 0);
                cal.set(Calendar.MINUTE, 0);
                // Day offset of the requested date from the first forecast day
                int index = (int) MathUtil.round(
                        (double) (cal.getTimeInMillis() - ((DailyForecast) forecast.days.get(0)).date.getTime()) / 1000 / 60 / 60 / 24,
                        0);

                // Only index 0 takes its icon here. Indexes 1–4 take theirs in the loop, and any
                // other index leaves it null.
                String todayIcon = null;
                if (index == 0) {
                    todayIcon = (String) action.icons.get(Integer.parseInt(
                            ((DailyForecast) forecast.days.get(0)).weatherCode));
                }

                TextView cityTextView = (TextView) layout.findViewById(ViewIds.weather_city);
                String country = forecast.country;
                // Country names come in German; translate the common ones for other languages
                if (!action.host.currentKey.equals("de")) {
                    // The replacements are substring edits, so "Deutschland" becomes "Germany"; a
                    // name not in the list stays as given.
                    if (country != null && !country.equals("")) {
                        country = country.replace("Vereinigte Staaten von Amerika", "United States of America");
                        country = country.replace("Deutschland", "Germany");
                        country = country.replace("Frankreich", "France");
                        country = country.replace("Spanien", "Spain");
                        country = country.replace("Türkei", "Turkey");
                        country = country.replace("Mexiko", "Mexico");
                        country = country.replace("Italien", "Italy");
                    }
                }

                cityTextView.setText(forecast.cityName + ", " + country);

                String todayMaxTemp = ((DailyForecast) forecast.days.get(0)).maxTemp;
                String todayMinTemp = ((DailyForecast) forecast.days.get(0)).minTemp;
                // Forecast temperatures arrive as Celsius strings. After conversion they are
                // rounded to whole degrees, so a converted 68.4 shows as 68.
                if (!isCelsius) {
                    todayMaxTemp = String.valueOf((int) MathUtil.round(WeatherApi.convertFromCelsius(Double.parseDouble(todayMaxTemp)), 0));
                    todayMinTemp = String.valueOf((int) MathUtil.round(WeatherApi.convertFromCelsius(Double.parseDouble(todayMinTemp)), 0));
                }

                TextView textView = (TextView) layout.findViewById(ViewIds.weather_temperature);
                textView.setText(todayMaxTemp + unit);

                textView = (TextView) layout.findViewById(ViewIds.weather_condition);
                textView.setText(((DailyForecast) forecast.days.get(0)).weatherText);

                textView = (TextView) layout.findViewById(ViewIds.weather_min_max);
                // Produces a line like "N: 12° C / H: 20° C" from day 0's minimum and maximum.
                textView.setText("N: " + todayMinTemp + unit + " / " + "H: " + todayMaxTemp + unit);

                ImageView imageView = (ImageView) layout.findViewById(ViewIds.weather_image);
                // Large icon for day 0; code "2" gives weather/large/cloudy.png. An unmapped code
                // gives a path ending in "null", and assets.open throws.
                String path = "weather/large/" + (String) action.icons.get(
                        Integer.parseInt(((DailyForecast) forecast.days.get(0)).weatherCode));
                AssetManager assets = action.host.activity.getAssets();
                imageView.setImageBitmap(BitmapFactory.decodeStream(assets.open(path)));

                // Slot 0 of these id arrays is unused so that slot i matches forecast day i. The
                // loop fills days 1–4, so the forecast needs at least five days.
                int[] resIds = new int[5];
                resIds[1] = ViewIds.weather_day1;
                resIds[2] = ViewIds.weather_day2;
                resIds[3] = ViewIds.weather_day3;
                resIds[4] = ViewIds.weather_day4;
                int[] tempIds = new int[5];
                tempIds[1] = ViewIds.weather_day_temp1;
                tempIds[2] = ViewIds.weather_day_temp2;
                tempIds[3] = ViewIds.weather_day_temp3;
                tempIds[4] = ViewIds.weather_day_temp4;
                int[] imageIds = new int[5];
                imageIds[1] = ViewIds.weather_day_image1;
                imageIds[2] = ViewIds.weather_day_image2;
                imageIds[3] = ViewIds.weather_day_image3;
                imageIds[4] = ViewIds.weather_day_image4;
                for (int i = 1; i < resIds.length; i++) {
                    // If the requested day is one of these, its icon replaces today's for the
                    // condition check.
                    if (i == index) {
                        todayIcon = (String) action.icons.get(Integer.parseInt(
                                ((DailyForecast) forecast.days.get(i)).weatherCode));
                    }

                    cal = Calendar.getInstance();
                    cal.setTime(((DailyForecast) forecast.days.get(i)).date);
                    // weekdayNames is indexed by Calendar.DAY_OF_WEEK, which runs from 1 (Sunday)
                    // to 7 (Saturday), so entry 0 is never read; a Monday reads index 2.
                    String[] weekdayNames = action.host.activity.getResources().getStringArray(
                            StringIds.weekdays);
                    textView = (TextView) layout.findViewById(resIds[i]);
                    textView.setText(weekdayNames[cal.get(Calendar.DAY_OF_WEEK)]);

                    String maxTemp = ((DailyForecast) forecast.days.get(i)).maxTemp;
                    String minTemp = ((DailyForecast) forecast.days.get(i)).minTemp;

                    if (!isCelsius) {
                        maxTemp = String.valueOf((int) MathUtil.round(WeatherApi.convertFromCelsius(Double.parseDouble(maxTemp)), 0));
                        minTemp = String.valueOf((int) MathUtil.round(WeatherApi.convertFromCelsius(Double.parseDouble(minTemp)), 0));
                    }

                    textView = (TextView) layout.findViewById(tempIds[i]);
                    // The small labels read minimum then maximum, like "12 - 20° C".
                    textView.setText(minTemp + " - " + maxTemp + unit);

                    imageView = (ImageView) layout.findViewById(imageIds[i]);
                    path = "weather/small/" + (String) action.icons.get(
                            Integer.parseInt(((DailyForecast) forecast.days.get(i)).weatherCode));
                    imageView.setImageBitmap(BitmapFactory.decodeStream(assets.open(path)));
                }

                // In the layout case, message is filled below and value stays null.
                value = null;
                message = null;
                ViewAnimation animation = new ViewAnimation(layout, action.host.inAnimation);
                action.host.ui.showScreen(animation);

                // A type makes this a yes/no check: the type is split on spaces, and any word
                // found inside the icon file name gives "positive". Type "rain" with
                // chance_of_rain.png is positive, and "snow" with sunny.png is negative. No icon
                // for the requested day gives "unknown".
                if (type != null) {
                    if (todayIcon != null) {
                        String condition = "positive";
                        String[] words = type.split(" ");
                        boolean equals = false;
                        for (String word : words) {
                            if (todayIcon.contains(word)) {
                                equals = true;
                                break;
                            }
                        }
                        if (!equals) {
                            condition = "negative";
                        }

                        message = action.host.resolveString(input, condition);
                    } else {
                        message = action.host.resolveString(input, "unknown");
                    }
                } else if (index >= 0 && index < forecast.days.size()) {
                    DailyForecast today = (DailyForecast) forecast.days.get(index);
                    String formatString = action.host.resolveString(input, "positive");

                    String dayMaxTemp = today.maxTemp;
                    String dayMinTemp = today.minTemp;
                    if (!isCelsius) {
                        dayMaxTemp = String.valueOf((int) MathUtil.round(WeatherApi.convertFromCelsius(Double.parseDouble(dayMaxTemp)), 0));
                        dayMinTemp = String.valueOf((int) MathUtil.round(WeatherApi.convertFromCelsius(Double.parseDouble(dayMinTemp)), 0));
                    }

                    message = String.format(formatString, today.weatherText, dayMinTemp, dayMaxTemp);
                } else {
                    message = action.host.resolveString(input, "unknown");
                }
            }
        } else {
            // With no forecast, a random not-found template is formatted with the place name.
            String noForecastTemplate = action.host.resources.randomResourceString(StringIds.weather_not_found);
            value = String.format(noForecastTemplate, locationName);
            message = value;
        }

        // All three outcomes end here, handing the action's callback to showMessage.
        action.showMessage(message, value, action.callback);
    }
}
