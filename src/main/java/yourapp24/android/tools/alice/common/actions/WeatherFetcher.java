/*
 * Runs on its own thread to fetch weather for the request. With a named place (%ORT%), it looks up
 * matching locations, takes the first, gets its forecast in the current language and calls
 * showWeather. With no place, it asks the host for the device location and continues in
 * WeatherLocationCallback.
 */
package yourapp24.android.tools.alice.common.actions;

import java.util.ArrayList;

import yourapp24.aiml.Category;
import yourapp24.aiml.CommandXmlLoader;
import yourapp24.remote.WeatherApi;
import yourapp24.remote.WeatherForecast;
import yourapp24.remote.WeatherLocation;

final class WeatherFetcher implements Runnable {

    final WeatherAction owner;

    WeatherFetcher(
            WeatherAction action) {
        this.owner = action;
    }

    @Override
    public final void run() {
        String location = CommandXmlLoader.joinValues(owner.request.fields.findByName("%ORT%"));
        Category category = owner.request.meta;
        // The matched category's type chooses the reply kind in showWeather, and null means a
        // plain forecast.
        String type = category != null ? category.type : null;
        String input = owner.request.input;
        long timestamp = owner.host.dateSpeech.computeDayMillis(owner.request);

        if (location != null && !location.equals("")) {
            try {
                ArrayList responseLocations = WeatherApi.findLocations(
                        location);

                // Only the first location is used; a null or empty list leads to the not-found
                // message.
                if (responseLocations != null && responseLocations.size() > 0) {
                    WeatherForecast forecast = WeatherApi.getForecast(
                            ((WeatherLocation) responseLocations.get(0)).cityCode,
                            owner.host.currentKey);
                    WeatherAction.showWeather(owner, forecast, location, timestamp, input, type);
                } else {
                    WeatherAction.showWeather(owner, null, location, timestamp, input, type);
                }
            } catch (Throwable t) {
                owner.host.reportError(t, owner.request);
            }
        } else {
            // No location given: use the device location
            owner.host.requestLocation(new WeatherLocationCallback(this, timestamp, input, type));
        }
    }
}
