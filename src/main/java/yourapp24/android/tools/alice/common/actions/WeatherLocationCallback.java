/*
 * Continues a weather request once the device location is known. It finds weather locations near
 * the coordinates, fetches the first one's forecast and shows it through showWeather. The place is
 * named by the host's last known address locality. WeatherFetcher captured the request's input,
 * type and day timestamp before asking for the location.
 */
package yourapp24.android.tools.alice.common.actions;

import android.location.Location;

import java.util.ArrayList;

import yourapp24.android.tools.alice.common.storage.LocationCallback;
import yourapp24.remote.WeatherApi;
import yourapp24.remote.WeatherForecast;
import yourapp24.remote.WeatherLocation;

final class WeatherLocationCallback implements LocationCallback {

    final WeatherFetcher fetcher;
    private final long timeMillis;
    private final String input;
    private final String type;

    WeatherLocationCallback(
            WeatherFetcher weatherFetcher,
            long timeMillis,
            String input,
            String type) {
        this.fetcher = weatherFetcher;
        this.timeMillis = timeMillis;
        this.input = input;
        this.type = type;
    }

    @Override
    public final void onLocation(Location location) {

        if (location != null) {
            try {
                // The arguments go longitude first, then latitude.
                ArrayList responseLocations = WeatherApi.findLocationsByCoordinates(
                        location.getLongitude(),
                        location.getLatitude());

                if (responseLocations != null && responseLocations.size() > 0) {
                    WeatherForecast forecast = WeatherApi.getForecast(
                            ((WeatherLocation) responseLocations.get(0)).cityCode,
                            fetcher.owner.host.currentKey);

                    WeatherAction.showWeather(fetcher.owner,
                            forecast,
                            fetcher.owner.host.lastAddress.locality,
                            timeMillis,
                            input,
                            type);
                } else {
                    WeatherAction.showWeather(fetcher.owner,
                            null,
                            fetcher.owner.host.lastAddress.locality,
                            timeMillis,
                            input,
                            type);
                }
            } catch (Throwable t) {
                // Errors from the lookup or from showWeather are reported against the original
                // request.
                fetcher.owner.host.reportError(t, fetcher.owner.request);
            }
        } else {
            // Without a location no message is shown; the action's callback is only started, when
            // set.
            if (fetcher.owner.callback != null) {
                fetcher.owner.callback.start();
            }
        }
    }
}
