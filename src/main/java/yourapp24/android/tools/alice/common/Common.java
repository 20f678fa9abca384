package yourapp24.android.tools.alice.common;

import yourapp24.remote.WeatherApi;
import yourapp24.util.format.codec.Base64Codec;

/**
 * 
 * Gemeinsamer Klasse um Keys einzuladen
 * 
 * 
 */
public class Common {

    static {
        // Lade die Library
        System.loadLibrary("common");

        // Lade alle Keys aus der nativen Library
        Base64Codec.clientId = getString("3e832fb5c187a1ea33eb80f9292ca0bc0cb0bbcc");
        // These assignments run once, on first use of Common. If loadLibrary fails, class
        // initialisation fails, and every later use of Common fails too.
        Base64Codec.clientKey = getString("0ee2be97d861cb895ca5628f1575aa771fed57b9");
        Base64Codec.clientSecret = getString("9af4ade983e93ccb66243aa59808fdb85aac6463");
        WeatherApi.userId = getString("4ff4091598bb63263217d1983e8afa60aa47e586");
        WeatherApi.secret = getString("dddde18ee2fd52d967d1c9b24814b6d2f46f79f8");
    }

    /**
     * Funktion um die Werte aus der Native C Library zu laden
     * 
     * @param str
     *            key String
     * @return String
     */
    public static native String getString(String str);

}
