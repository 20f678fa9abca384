package yourapp24.geo;

import java.io.IOException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import yourapp24.network.SslConnections;
import yourapp24.network.WebClient;
import yourapp24.util.StringUtils;

/**
 * This class translates texts into different languages.
 */
public final class Translator {

  /**
   * The three lists are parallel: entry i of isoCodes, germanNames and englishNames is the same
   * language, so an entry added or removed in one must be added or removed at the same index in
   * the others. A code lookup returns the first matching entry.
   */
  public static final List isoCodes = Arrays
    .asList("ar", "bg", "ca", "zh", "zh-CN", "zh-TW", "hr", "cs", "da", "nl", "nl", "en", "tl", "fi", "fr", "gl",
            "de", "el", "iw", "hi", "hu", "id", "it", "ja", "ko", "lv", "lt", "mt", "no", "pl", "pt", "ro", "ru",
            "sr", "sk", "sl", "es", "sv", "th", "tr", "uk", "vi");

  public static String[] germanNames = {"ARABISCH", "BULGARISCH", "CATALAN", "CHINESISCH", "CHINESISCH_VEREINFACHT",
    "CHINESE_TRADITIONELL", "KROATISCH", "TSCHECHISCH", "DÄNISCH", "HOLLÄNDISCH", "NIEDERLÄNDISCH",
    "ENGLISCH", "FILIPINISCH", "FINNISCH", "FRANZÖSISCH", "GALIZISCHES", "DEUTSCH", "GRIECHISCH", "HEBREW",
    "HINDI", "UNGARISCH", "INDONESISCH", "ITALIENISCH", "JAPANISCH", "KOREANISCH", "LETTISCHE", "LITAUISCHEN",
    "MALTESE", "NORWEGISCH", "POLNISCH", "PORTUGISISCH", "RUMÄNISCH", "RUSSISCH", "SERBISCH", "SLOVAKISCH",
    "SLOVENIAN", "SPANISCH", "SCHWEDISCH", "THAILÄNDISCH", "TÜRKISCH", "UKRANIANISCH", "VIETNAMESISCH"};

  public static String[] englishNames = {"ARABIC", "BULGARIAN", "CATALAN", "CHINESE", "CHINESE_SIMPLIFIED",
    "CHINESE_TRADITIONAL", "CROATIAN", "CZECH", "DANISH", "DUTCH", "NETHERLANDS", "ENGLISH", "FILIPINO",
    "FINNISH", "FRENCH", "GALICIAN", "GERMAN", "GREEK", "HEBREW", "HINDI", "HUNGARIAN", "INDONESIAN", "ITALIAN",
    "JAPANESE", "KOREAN", "LATVIAN", "LITHUANIAN", "MALTESE", "NORWEGIAN", "POLISH", "PORTUGESE", "ROMANIAN",
    "RUSSIAN", "SERBIAN", "SLOVAK", "SLOVENIAN", "SPANISH", "SWEDISH", "THAI", "TURKISH", "UKRANIAN", "VIETNAMESE"};

  /**
   * Shared by all callers. It holds 0 to 8: translate counts it up on each keyless request and
   * resets it to 0 on the keyed request and after any keyless failure.
   */
  public static int retryCounter = 0; // every ninth call uses the API key service

  /**
   * Returns the name of the language with the specified ISO code. The
   * name is returned in German or in English.
   * @param language language of the name (de or en)
   * @param code ISO language code
   * @return language name or null
   */
  public static String getLanguageName(String language, String code) {
    // Any language other than "de" or "en" leaves this null, and the method returns null. The
    // language must not be null.
    String[] languageNames = language.equals("de") ? Translator.germanNames : null;

    if (language.equals("en")) languageNames = Translator.englishNames;

    if (languageNames != null) {
      for (int i=0; i < languageNames.length; i++) {
        // The code compares case-insensitively, so "ZH-cn" finds the entry for "zh-CN".
        if (((String)Translator.isoCodes.get(i)).compareToIgnoreCase(code) == 0) {
          return languageNames[i];
        }
      }
    }

    return null;
  }

  /**
   * The currently supported languages are German and English.
   * @param language language
   * @return names
   */
 

  public static ArrayList getLanguageNames(String language) {
    // An unsupported language yields an empty list, not null.
    ArrayList names = new ArrayList();
    String[] languageNames = null;

    if (language.equals("de")) languageNames = Translator.germanNames;
    if (language.equals("en")) languageNames = Translator.englishNames;

    if (languageNames != null) {
      for (int i=0; i < languageNames.length; i++) {
        names.add(languageNames[i]);
      }
    }

    return names;
  }

  

  /**
   * Returns the language code for the specified language name. The
   * name can be in German or in English.
   * @param name language symbol
   * @return ISO language code
   */
  public static String getLanguageCode(String name) {
    String code = null;

    // Matches either the German or the English name, ignoring case, and returns null when no name
    // matches. The index into isoCodes relies on the parallel order of the lists.
    for (int i=0; i < Translator.englishNames.length; i++) {
      if (Translator.englishNames[i].compareToIgnoreCase(name) == 0
           || Translator.germanNames[i].compareToIgnoreCase(name) == 0) {
        code = (String)Translator.isoCodes.get(i);
        break;
      }
    }

    return code;
  }

  

  /**
   * Translates the given text from the source language to the target language.
   * Every ninth call, or if the request fails, the Translation API of Google
   * is used with the given API key.
   * @param apikey API Key of Google
   * @param sourceLanguage source language
   * @param targetLanguage target language
   * @param text text to translate
   * @return translated word
   * @throws IOException on any error
   * @throws KeyManagementException on any error
   * @throws NoSuchAlgorithmException on any error
   * @throws JSONException on any error
   */
  public static String translate(String apikey, String sourceLanguage, String targetLanguage,
                                 String text) throws IOException, KeyManagementException,
                                 NoSuchAlgorithmException, JSONException {
    String translatedWord = null;

    // From a counter of 0, calls one to eight raise it to 8 and use the keyless endpoint. The
    // ninth call uses the API key and starts the cycle again.
    if (retryCounter == 8) {
      retryCounter = 0;
      translatedWord = Translator.translateWithApiKey(apikey, sourceLanguage, targetLanguage, text);
    }
    else {
      retryCounter++;

      try {
        // Only the text is URL-encoded, so the source and target languages must be plain codes
        // such as those in isoCodes.
        String url = "http://translate.google.com/translate_a/t?client=at&v=2.0"
                     + "&sl=" + sourceLanguage 
                     + "&tl=" + targetLanguage
                     + "&hl=de_DE&ie=UTF-8&oe=UTF-8&text="
                     + URLEncoder.encode(text, "utf-8");

        WebClient client = new WebClient();
        client.configure(url, "", "");

        String userAgent = "Mozilla/5.0 (Windows NT 5.1; rv:39.0) Gecko/20100101 Firefox/39.0";

        // Passing no fields sends no body. A failed request returns null instead of throwing, and
        // any later failure falls through to the catch.
        client.sendRequest(null, new BasicNameValuePair[] { new BasicNameValuePair("User-Agent", userAgent) }, "UTF-8");

        String response = client.getResponseBody();

        JSONArray data = new JSONObject(response).getJSONArray("sentences");
        JSONObject item = new JSONObject(data.getString(0));

        // Element 0 of the array is the "trans" value, so that is what is returned.
        translatedWord = new String[] { item.getString("trans"), item.getString("translit") } [0];
      }
      catch (Throwable t) {
        // Any failure, including an unexpected response shape, falls back to the keyed API.
        // Exceptions from that call reach the caller.
        retryCounter = 0;
        translatedWord = Translator.translateWithApiKey(apikey, sourceLanguage, targetLanguage, text);
      }
    }

    return translatedWord;
  }

  /**
   * Translates text with Translation API that runs on a Google server
   * @param apikey API Key of Google
   * @param sourceLanguage source language
   * @param targetLanguage target language
   * @param text text to translate
   * @return translated word
   * @throws IOException on any error
   * @throws KeyManagementException on any error
   * @throws NoSuchAlgorithmException on any error
   * @throws JSONException on any error
   */
  private static String translateWithApiKey(String apikey, String sourceLanguage, String targetLanguage, String text)
    throws IOException, KeyManagementException, NoSuchAlgorithmException, JSONException {
    // The key and the text are encoded, but the language codes are appended as they are.
    String url = "https://www.googleapis.com/language/translate/v2?key=" + URLEncoder.encode(apikey, "utf-8") 
                 + "&source=" + sourceLanguage 
                 + "&target=" + targetLanguage
                 + "&q=" + URLEncoder.encode(text, "utf-8");

    String response = StringUtils.readStream(SslConnections.openStream(new URL(url)));

    JSONArray data = new JSONObject(response).getJSONObject("data").getJSONArray("translations");
    JSONObject item = new JSONObject(data.getString(0));

    return item.getString("translatedText");
  }

}
