/*
 * The routes of the replacement web server (see WebServer). Each one stands in for one web service
 * the app calls and is not that service: it computes its answer from the request's parameters and
 * the records of data.txt, in the shape the app's parser reads (map I §1b).
 */
package stubserver;

import static stubserver.WebServer.escape;
import static stubserver.WebServer.jsonAnswer;
import static stubserver.WebServer.list;
import static stubserver.WebServer.obj;
import static stubserver.WebServer.route;
import static stubserver.WebServer.tag;
import static stubserver.WebServer.xmlAnswer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.text.Normalizer;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import stubserver.WebServer.Request;
import stubserver.WebServer.Response;

/**
 * Every route answers from the records of data.txt, from seeded random numbers and from the
 * request's own parameters; no route calls out, and keys are never checked (the shop search checks
 * only that its signing parameters are present). Random-looking content is seeded from record
 * fields and the date, so a repeated request on the same day gets the same answer, whereas the
 * real services answer from live data. Only the Twitter routes keep state between requests: the
 * request tokens given out and the posted statuses, both held in memory.
 */
final class Services {

  private static Data data;

  static void register(Data records) {
    data = records;
    System.setProperty("java.awt.headless", "true");
    route("maps.googleapis.com", "/maps/api/geocode/json", Services::geocodeJson);
    route("maps.googleapis.com", "/maps/api/geocode/xml", Services::geocodeXml);
    route("maps.googleapis.com", "/maps/api/timezone/json", Services::timeZone);
    route("translate.google.com", "/translate_a/t", r -> jsonAnswer(obj("sentences", List.of(obj(
        "trans", translate(r), "orig", r.param("text"), "translit", "", "src_translit", "")), "src", r.param("sl"))));
    route("www.googleapis.com", "/language/translate/v2", r -> jsonAnswer(obj("data", obj("translations",
        List.of(obj("translatedText", translate(r)))))));
    route("www.googleapis.com", "/customsearch/v1", Services::imageSearch);
    route("www.googleapis.com", "/youtube/v3/search", Services::videoSearch);
    route("api.themoviedb.org", "/3/", Services::movies);
    route("rwds2.wetter.com", "/location/", Services::weatherLocations);
    route("rwds2.wetter.com", "/forecast/weather/city/", Services::forecast);
    route("www.openthesaurus.de", "/synonyme/search", Services::synonyms);
    route("d.yimg.com", "/autoc.finance.yahoo.com/autoc", Services::symbols);
    route("download.finance.yahoo.com", "/d/quotes.csv", Services::quote);
    route("chart.finance.yahoo.com", "/t", Services::chart);
    route("www.dielottozahlende.net", "/", Services::lotto);
    for (String host : new String[] {"com", "ca", "co.uk", "de", "fr", "jp"}) {
      route("ecs.amazonaws." + host, "/onca/xml", Services::itemSearch);
    }
    for (String host : new String[] {"cf2.imgobject.com", "img.youtube.com", "images.example.com"}) {
      route(host, "/", Services::image);
    }
    route("news.example.com", "/rss", Services::feed);
    route("api.evvotor.org", "/api/rest", r -> speech(r.param("text")));
    route("translate.google.com", "/translate_tts", r -> speech(r.param("text")));
    route("api.twitter.com", "/oauth/request_token", Services::requestToken);
    route("api.twitter.com", "/oauth/authenticate", Services::authenticate);
    route("api.twitter.com", "/oauth/access_token", Services::accessToken);
    route("api.twitter.com", "/1.1/statuses/update.json", Services::updateStatus);
    route("api.twitter.com", "/1.1/statuses/home_timeline.json", r -> jsonAnswer(timeline()));
  }

  // --- helpers ---

  /** Lower case without accents; ä, ö, ü, ß as ae, oe, ue, ss (the app's own spelling of umlauts). */
  static String normalize(String text) {
    String s = text.toLowerCase(Locale.GERMAN).replace("ä", "ae").replace("ö", "oe").replace("ü", "ue").replace("ß", "ss");
    return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").trim();
  }

  /** True when every word of the query occurs in the text. */
  static boolean matches(String text, String query) {
    String t = normalize(text);
    String[] words = normalize(query).split("[^\\p{L}\\p{N}]+");
    boolean any = false;
    for (String word : words) {
      if (word.isEmpty()) continue;
      if (!t.contains(word)) return false;
      any = true;
    }
    return any;
  }

  static Random random(Object... seed) {
    return new Random(java.util.Arrays.deepHashCode(seed));
  }

  static double distance(String[] place, double lat, double lng) {
    double dLat = Double.parseDouble(place[7]) - lat;
    double dLng = (Double.parseDouble(place[8]) - lng) * Math.cos(Math.toRadians(lat));
    return dLat * dLat + dLng * dLng;
  }

  static String[] nearestPlace(double lat, double lng) {
    String[] best = null;
    for (String[] place : data.all("place")) {
      if (best == null || distance(place, lat, lng) < distance(best, lat, lng)) best = place;
    }
    return best;
  }

  static Response notFound(String contentType, String body) {
    return new Response(404, contentType, body);
  }

  // --- geocoding and time zones ---

  private static final Pattern LAT_LNG = Pattern.compile("\\s*(-?\\d+(?:\\.\\d+)?)\\s*,\\s*(-?\\d+(?:\\.\\d+)?)\\s*");
  private static final Pattern STREET = Pattern.compile("(.*\\p{L}.*?)\\s+(\\d+\\s?\\p{L}?)");

  /** One geocoding result: the place record, and the route and street number read from the address. */
  static final class Geocode {
    String[] place;
    String route;
    String number;

    /** name, short name and types of each address component, the most precise first */
    List<String[]> components() {
      List<String[]> parts = list();
      if (number != null) parts.add(new String[] {number, number, "street_number"});
      if (route != null) parts.add(new String[] {route, route, "route"});
      parts.add(new String[] {place[1], place[1], "locality", "political"});
      parts.add(new String[] {place[4], place[4], "administrative_area_level_2", "political"});
      parts.add(new String[] {place[3], place[3], "administrative_area_level_1", "political"});
      parts.add(new String[] {place[5], place[6], "country", "political"});
      parts.add(new String[] {place[2], place[2], "postal_code"});
      return parts;
    }

    String formatted() {
      String street = route == null ? "" : route + (number == null ? "" : " " + number) + ", ";
      return street + place[2] + " " + place[1] + ", " + place[5];
    }
  }

  /** Coordinates give the nearest place's centre; an address gives each place it names. */
  static List<Geocode> geocode(String address) {
    List<Geocode> results = list();
    Matcher latLng = LAT_LNG.matcher(address);
    if (latLng.matches()) {
      Geocode g = new Geocode();
      g.place = nearestPlace(Double.parseDouble(latLng.group(1)), Double.parseDouble(latLng.group(2)));
      g.route = g.place[11]; // a position's address is the nearest place's centre, with its street and number
      g.number = g.place[12];
      results.add(g);
      return results;
    }
    String wanted = normalize(address);
    for (String[] place : data.all("place")) {
      String name = normalize(place[1]);
      if (!wanted.contains(name) && !(" " + wanted + " ").contains(" " + place[2].toLowerCase() + " ")) continue;
      Geocode g = new Geocode();
      g.place = place;
      // the rest of the address, less the place's name, postal code and country, is the street
      String rest = address;
      for (String part : new String[] {place[1], place[1].replace("ä", "ae").replace("ö", "oe").replace("ü", "ue"), place[2], place[5]}) {
        rest = rest.replaceAll("(?iu)" + Pattern.quote(part), "");
      }
      rest = rest.replaceAll("^[\\s,]+|[\\s,]+$", "").replaceAll("\\s*,\\s*", " ");
      Matcher street = STREET.matcher(rest);
      if (street.matches()) {
        g.route = street.group(1);
        g.number = street.group(2);
      } else if (rest.matches(".*\\p{L}.*")) {
        g.route = rest;
      }
      results.add(g);
    }
    return results;
  }

  static Response geocodeJson(Request r) {
    List<Object> results = list();
    for (Geocode g : geocode(r.param("address"))) {
      List<Object> components = list();
      for (String[] c : g.components()) {
        components.add(obj("long_name", c[0], "short_name", c[1], "types", List.of(c).subList(2, c.length)));
      }
      // The position is always the place's centre from its record, even for a street address,
      // whereas the real service gives the position of the street and number.
      results.add(obj("address_components", components, "formatted_address", g.formatted(),
          "geometry", obj("location", obj("lat", Double.parseDouble(g.place[7]), "lng", Double.parseDouble(g.place[8])),
              "location_type", g.route == null ? "APPROXIMATE" : "RANGE_INTERPOLATED"),
          "types", List.of(g.route == null ? "locality" : "street_address")));
    }
    return jsonAnswer(obj("results", results, "status", results.isEmpty() ? "ZERO_RESULTS" : "OK"));
  }

  static Response geocodeXml(Request r) {
    StringBuilder xml = new StringBuilder("<GeocodeResponse>");
    List<Geocode> results = geocode(r.param("address"));
    xml.append(tag("status", results.isEmpty() ? "ZERO_RESULTS" : "OK"));
    for (Geocode g : results) {
      xml.append("<result>").append(tag("type", g.route == null ? "locality" : "street_address"))
          .append(tag("formatted_address", g.formatted()));
      for (String[] c : g.components()) {
        xml.append("<address_component>").append(tag("long_name", c[0])).append(tag("short_name", c[1]));
        for (int i = 2; i < c.length; i++) xml.append(tag("type", c[i]));
        xml.append("</address_component>");
      }
      xml.append("<geometry><location>").append(tag("lat", g.place[7])).append(tag("lng", g.place[8]))
          .append("</location>").append(tag("location_type", "APPROXIMATE")).append("</geometry></result>");
    }
    return xmlAnswer(xml.append("</GeocodeResponse>").toString());
  }

  static Response timeZone(Request r) {
    Matcher location = LAT_LNG.matcher(r.param("location"));
    if (!location.matches()) return jsonAnswer(obj("status", "INVALID_REQUEST"));
    String[] place = nearestPlace(Double.parseDouble(location.group(1)), Double.parseDouble(location.group(2)));
    ZoneId zone = ZoneId.of(place[9]);
    // A missing timestamp means now, whereas Google's Time Zone API requires the parameter. Any
    // coordinates, even ones far from every record, get the zone of the nearest place record.
    Instant at = r.param("timestamp").isEmpty() ? Instant.now() : Instant.ofEpochSecond(Long.parseLong(r.param("timestamp")));
    int raw = zone.getRules().getStandardOffset(at).getTotalSeconds();
    int dst = zone.getRules().getOffset(at).getTotalSeconds() - raw;
    // The zone name is always in English, whereas the real API gives it in the language the
    // request asks for.
    return jsonAnswer(obj("dstOffset", dst, "rawOffset", raw, "status", "OK", "timeZoneId", place[9],
        "timeZoneName", zone.getDisplayName(java.time.format.TextStyle.FULL, Locale.ENGLISH)));
  }

  // --- translation ---

  private static final List<String> LANGUAGES = List.of("de", "en", "fr", "es", "it");

  /** Word by word through the dictionary; words it lacks stay as they are. */
  static String translate(Request r) {
    String text = r.params.containsKey("q") ? r.param("q") : r.param("text");
    int from = LANGUAGES.indexOf(r.params.containsKey("source") ? r.param("source") : r.param("sl")) + 1;
    int to = LANGUAGES.indexOf(r.params.containsKey("target") ? r.param("target") : r.param("tl")) + 1;
    Matcher word = Pattern.compile("\\p{L}+").matcher(text);
    StringBuffer out = new StringBuffer();
    while (word.find()) {
      String w = word.group();
      String translated = w;
      for (String[] entry : data.all("word")) {
        // A source outside the five codes, such as auto, makes from 0, so the word is looked up in
        // every language column. A target outside them makes to 0 and leaves every word as it is.
        // The real service detects the source language and translates whole sentences.
        if (to > 0 && (from > 0 ? entry[from].equalsIgnoreCase(w) : List.of(entry).subList(1, 6).stream().anyMatch(w::equalsIgnoreCase))) {
          translated = entry[to];
          if (Character.isUpperCase(w.charAt(0))) translated = Character.toUpperCase(translated.charAt(0)) + translated.substring(1);
          break;
        }
      }
      word.appendReplacement(out, Matcher.quoteReplacement(translated));
    }
    return word.appendTail(out).toString();
  }

  // --- image and video search ---

  static Response imageSearch(Request r) {
    String q = r.param("q");
    if (q.isEmpty()) {
      return new Response(400, "application/json", WebServer.json(obj("error", obj("code", 400, "message", "Required parameter: q"))));
    }
    List<Object> items = list();
    // There are always four results, made up from the query alone: 320×240, 480×640, 640×480 and
    // 800×1066. The real search returns up to ten per page and needs a key and a search engine id.
    for (int i = 0; i < 4; i++) {
      int width = 320 + 160 * i;
      int height = i % 2 == 0 ? width * 3 / 4 : width * 4 / 3;
      String link = "http://images.example.com/search/" + enc(normalize(q).replace(' ', '-')) + "-" + (i + 1) + ".png?w=" + width + "&h=" + height;
      items.add(obj("kind", "customsearch#result", "title", q + " " + (i + 1), "link", link, "mime", "image/png",
          "image", obj("width", width, "height", height, "thumbnailLink", link)));
    }
    return jsonAnswer(obj("kind", "customsearch#search", "items", items));
  }

  static Response videoSearch(Request r) {
    int max = r.param("maxResults").isEmpty() ? 5 : Integer.parseInt(r.param("maxResults"));
    List<Object> items = list();
    for (String[] video : data.all("video")) {
      if (items.size() >= max) break;
      boolean hit = false;
      for (String word : r.param("q").split("\\s+")) {
        // A video matches when any query word longer than two letters occurs in its title or
        // description. Shorter words are dropped, so a query made only of such words finds
        // nothing. Results come in file order and are not ranked by relevance.
        if (word.length() > 2 && matches(video[2] + " " + video[3], word)) hit = true;
      }
      if (!hit) continue;
      String published = LocalDate.now().minusDays(Long.parseLong(video[4])) + "T12:00:00.000Z";
      items.add(obj("kind", "youtube#searchResult", "id", obj("kind", "youtube#video", "videoId", video[1]),
          "snippet", obj("publishedAt", published, "title", video[2], "description", video[3])));
    }
    return jsonAnswer(obj("kind", "youtube#searchListResponse", "items", items));
  }

  // --- movie database ---

  static LocalDate releaseDate(String[] film) {
    // A signed day count such as +14 or −30 puts the release that many days from today; any other
    // value is parsed as an ISO date.
    return film[3].matches("[+-]\\d+") ? LocalDate.now().plusDays(Long.parseLong(film[3])) : LocalDate.parse(film[3]);
  }

  static Map<String, Object> filmEntry(String[] film) {
    return obj("adult", Boolean.parseBoolean(film[11]), "id", Integer.parseInt(film[1]), "poster_path", "/f" + film[1] + ".jpg",
        "release_date", releaseDate(film).toString(), "title", film[2], "overview", film[14],
        "vote_average", Double.parseDouble(film[4]), "vote_count", Integer.parseInt(film[5]));
  }

  static Response movies(Request r) {
    String[] path = r.segments("/3/");
    LocalDate today = LocalDate.now();
    List<String[]> films = new ArrayList<String[]>(data.all("film"));
    List<Object> results = list();
    String kind = path.length > 1 ? path[0] + "/" + path[1] : "";
    if (kind.equals("movie/now_playing") || kind.equals("movie/upcoming") || kind.equals("movie/popular") || kind.equals("search/movie")) {
      if (kind.equals("movie/popular")) films.sort(Comparator.comparing((String[] f) -> -Integer.parseInt(f[5])));
      for (String[] film : films) {
        LocalDate release = releaseDate(film);
        // Now playing means released within the last 60 days; upcoming means within the next 90;
        // popular means any film released by today, most votes first; a search needs every query
        // word in the title.
        boolean hit = kind.equals("movie/now_playing") ? !release.isAfter(today) && release.isAfter(today.minusDays(60))
            : kind.equals("movie/upcoming") ? release.isAfter(today) && !release.isAfter(today.plusDays(90))
            : kind.equals("movie/popular") ? !release.isAfter(today)
            : matches(film[2], r.param("query"));
        if (hit) results.add(filmEntry(film));
      }
      // One page holds every match: page and total_pages are always 1, whereas the real API pages
      // its results twenty at a time.
      return jsonAnswer(obj("page", 1, "results", results, "total_pages", 1, "total_results", results.size()));
    }
    if (kind.equals("search/person")) {
      for (String[] person : data.all("person")) {
        if (matches(person[2], r.param("query"))) results.add(obj("id", Integer.parseInt(person[1]), "name", person[2], "profile_path", person[3]));
      }
      return jsonAnswer(obj("page", 1, "results", results, "total_pages", 1, "total_results", results.size()));
    }
    if (path.length == 3 && path[0].equals("person") && path[2].equals("credits") && data.find("person", 1, path[1]) != null) {
      List<Object> crew = list();
      for (String type : new String[] {"cast", "crew"}) {
        for (String[] credit : data.all(type)) {
          if (!credit[2].equals(path[1])) continue;
          String[] film = data.find("film", 1, credit[1]);
          Map<String, Object> entry = obj("id", Integer.parseInt(film[1]), "title", film[2], "poster_path", "/f" + film[1] + ".jpg",
              "release_date", releaseDate(film).toString());
          if (type.equals("cast")) {
            entry.put("character", credit[3]);
            results.add(entry);
          } else {
            entry.put("department", credit[3]);
            entry.put("job", credit[4]);
            crew.add(entry);
          }
        }
      }
      return jsonAnswer(obj("cast", results, "crew", crew, "id", Integer.parseInt(path[1])));
    }
    String[] film = path.length == 2 && path[0].equals("movie") ? data.find("film", 1, path[1]) : null;
    if (film == null) {
      return notFound("application/json", WebServer.json(obj("status_code", 34, "status_message", "The resource you requested could not be found.")));
    }
    Map<String, Object> details = filmEntry(film);
    List<Object> genres = list();
    // Genre ids come from the name's hash code (0 to 999), not from the service's genre list, so
    // equal names always get equal ids.
    for (String genre : film[9].split(";")) genres.add(obj("id", Math.abs(genre.hashCode() % 1000), "name", genre));
    List<Object> cast = list();
    List<Object> crew = list();
    for (String type : new String[] {"cast", "crew"}) {
      for (String[] credit : data.all(type)) {
        if (!credit[1].equals(film[1])) continue;
        String[] person = data.find("person", 1, credit[2]);
        Map<String, Object> entry = obj("id", Integer.parseInt(person[1]), "name", person[2], "profile_path", person[3]);
        if (type.equals("cast")) {
          entry.put("character", credit[3]);
          cast.add(entry);
        } else {
          entry.put("department", credit[3]);
          entry.put("job", credit[4]);
          crew.add(entry);
        }
      }
    }
    details.putAll(obj("budget", Long.parseLong(film[7]), "revenue", Long.parseLong(film[8]), "runtime", Integer.parseInt(film[6]),
        "status", releaseDate(film).isAfter(today) ? "Post Production" : "Released", "tagline", film[13], "genres", genres,
        "production_companies", List.of(obj("name", film[10])), "casts", obj("cast", cast, "crew", crew),
        "trailers", obj("youtube", film[12].isEmpty() ? List.of() : List.of(obj("name", "Trailer", "source", film[12])))));
    return jsonAnswer(details);
  }

  // --- weather ---

  static String locationItem(String[] place) {
    return "<item>" + tag("city_code", place[10]) + tag("plz", place[2]) + tag("name", place[1])
        + tag("adm_1_code", place[6]) + tag("adm_2_name", place[3]) + "</item>";
  }

  static Response weatherLocations(Request r) {
    String[] path = r.segments("/location/");
    List<String[]> found = list();
    if (path.length > 2 && path[0].equals("index") && path[1].equals("search")) {
      for (String[] place : data.all("place")) {
        if (normalize(place[1]).startsWith(normalize(path[2])) || place[2].startsWith(path[2])) found.add(place);
      }
    } else if (path.length > 4 && path[0].equals("coordinates") && path[1].equals("lon") && path[3].equals("lat")) {
      found.add(nearestPlace(Double.parseDouble(path[4]), Double.parseDouble(path[2])));
    } else {
      return notFound("text/xml", "<error>" + tag("title", "unknown request") + "</error>");
    }
    StringBuilder xml = new StringBuilder("<search>").append(tag("hits", found.size())).append("<result>");
    for (String[] place : found) xml.append(locationItem(place));
    return xmlAnswer(xml.append("</result></search>").toString());
  }

  /** Five days from today (the app's card shows five), the temperatures after latitude and season, the rest drawn per city and day. */
  static Response forecast(Request r) {
    String[] path = r.segments("/forecast/weather/city/");
    String[] place = path.length > 0 ? data.find("place", 10, path[0]) : null;
    if (place == null) return notFound("text/xml", "<error>" + tag("title", "city not found") + "</error>");
    String language = "de";
    for (int i = 0; i + 1 < path.length; i++) if (path[i].equals("language")) language = path[i + 1];
    double lat = Double.parseDouble(place[7]);
    double lng = Double.parseDouble(place[8]);
    LocalDate today = LocalDate.now(ZoneId.of(place[9]));
    StringBuilder xml = new StringBuilder("<city>").append(tag("city_code", place[10])).append(tag("name", place[1]))
        .append(tag("post_code", place[2])).append(tag("region_code", place[3])).append(tag("country", place[5]))
        .append(tag("sunrise", sunTime(lat, lng, place[9], today, true))).append(tag("sunset", sunTime(lat, lng, place[9], today, false)))
        .append("<forecast>");
    List<String[]> weathers = data.all("weather");
    for (int day = 0; day < 5; day++) {
      LocalDate date = today.plusDays(day);
      // The draws are seeded by city code and date, so one city's forecast for a given day is the
      // same on every request.
      Random random = random(place[10], date.toString());
      double season = Math.cos(2 * Math.PI * (date.getDayOfYear() - 200) / 365.25) * Math.signum(lat);
      // At 48° N on day 200 of the year, season is 1 and the mean is 29 − 24 + 9 = 14, plus −3 to
      // +3. South of the equator the sign of lat flips the seasons.
      double mean = 29 - 0.5 * Math.abs(lat) + 9 * season + random.nextInt(7) - 3;
      long min = Math.round(mean - 3 - random.nextInt(3));
      long max = Math.round(mean + 3 + random.nextInt(4));
      String[] weather = weathers.get(random.nextInt(weathers.size()));
      if (max <= 1 && (weather[1].equals("6") || weather[1].equals("8"))) weather = data.find("weather", 1, "7");
      xml.append("<date value=\"").append(date).append("\">").append(tag("w", weather[1]))
          .append(tag("w_txt", language.startsWith("de") ? weather[2] : weather[3])).append(tag("tn", min)).append(tag("tx", max))
          .append(tag("ws", 5 + random.nextInt(30))).append("</date>");
    }
    return xmlAnswer(xml.append("</forecast></city>").toString());
  }

  /** Local time of sunrise or sunset (HH:mm), from the sun's declination on that day. */
  static String sunTime(double lat, double lng, String zone, LocalDate date, boolean rise) {
    // This is a simple formula with no equation of time or refraction, so the times can be several
    // minutes off. Beyond the polar circles the cosine is clamped: at 80° N in December both times
    // come out as solar noon, and in June both come out as solar midnight, where in fact the sun
    // does not rise or set.
    double declination = Math.toRadians(-23.44 * Math.cos(2 * Math.PI * (date.getDayOfYear() + 10) / 365.0));
    double cos = -Math.tan(Math.toRadians(lat)) * Math.tan(declination);
    double hourAngle = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cos))));
    double utcHours = 12 - lng / 15 + (rise ? -hourAngle : hourAngle) / 15;
    ZoneOffset offset = ZoneId.of(zone).getRules().getOffset(date.atStartOfDay().toInstant(ZoneOffset.UTC));
    int minutes = (int) Math.round(utcHours * 60) + offset.getTotalSeconds() / 60;
    minutes = Math.floorMod(minutes, 24 * 60);
    return String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60);
  }

  // --- thesaurus ---

  static Response synonyms(Request r) {
    StringBuilder xml = new StringBuilder("<matches><metaData><apiVersion content=\"0.2\"/></metaData>");
    int id = 0;
    for (String[] synset : data.all("synset")) {
      String[] terms = synset[1].split(";");
      boolean hit = false;
      for (String term : terms) hit |= normalize(term).equals(normalize(r.param("q")));
      if (!hit) continue;
      xml.append("<synset id=\"").append(++id).append("\"><categories/>");
      for (String term : terms) xml.append("<term term=\"").append(escape(term)).append("\"/>");
      xml.append("</synset>");
    }
    return xmlAnswer(xml.append("</matches>").toString());
  }

  // --- stock quotes ---

  static Response symbols(Request r) {
    List<String[]> found = list();
    for (String[] stock : data.all("stock")) {
      if (matches(stock[2], r.param("query")) || stock[1].startsWith(r.param("query").toUpperCase(Locale.ROOT))) found.add(stock);
    }
    // the region's own exchange first
    found.sort(Comparator.comparing((String[] s) -> s[1].endsWith("." + r.param("region")) ? 0 : 1));
    List<Object> results = list();
    for (String[] stock : found) {
      results.add(obj("symbol", stock[1], "name", stock[2], "exch", stock[3], "type", "S", "exchDisp", stock[4], "typeDisp", "Equity"));
    }
    String json = WebServer.json(obj("ResultSet", obj("Query", r.param("query"), "Result", results)));
    String callback = r.param("callback");
    return new Response(200, "text/javascript; charset=utf-8", callback.isEmpty() ? json : callback + "(" + json + ")");
  }

  /** The closing price of a day: a slow swing around the base price, and a little noise. */
  static double price(String[] stock, long epochDay) {
    double base = Double.parseDouble(stock[5]);
    double phase = Math.abs(stock[1].hashCode() % 100);
    return base * (1 + 0.12 * Math.sin(epochDay / 45.0 + phase) + 0.04 * Math.sin(epochDay / 9.0 + 2 * phase)
        + 0.01 * (random(stock[1], epochDay).nextDouble() - 0.5));
  }

  static String number(double value) {
    return String.format(Locale.US, "%.2f", value);
  }

  static String big(double value) {
    return value >= 1e9 ? String.format(Locale.US, "%.1fB", value / 1e9) : String.format(Locale.US, "%.1fM", value / 1e6);
  }

  /** One CSV line with the fields that f asks for, in its order. */
  static Response quote(Request r) {
    String symbol = r.param("s");
    String[] stock = data.find("stock", 1, symbol);
    long today = LocalDate.now().toEpochDay();
    Matcher field = Pattern.compile("[a-z]\\d?").matcher(r.param("f"));
    List<String> values = list();
    while (field.find()) {
      String f = field.group();
      if (f.equals("n")) values.add("\"" + (stock == null ? symbol : stock[2]) + "\"");
      else if (f.equals("s")) values.add("\"" + symbol + "\"");
      else if (stock == null) values.add(f.equals("l1") ? "0.00" : "N/A");
      else {
        double last = price(stock, today);
        double previous = price(stock, today - 1);
        double open = previous * (1 + 0.004 * (random(symbol, today, "open").nextDouble() - 0.5));
        Random day = random(symbol, today, "day");
        double high = Math.max(open, last) * (1 + 0.006 * day.nextDouble());
        double low = Math.min(open, last) * (1 - 0.006 * day.nextDouble());
        double shares = Double.parseDouble(stock[6]) * 1e6;
        double yearHigh = 0;
        double yearLow = Double.MAX_VALUE;
        for (long d = today - 364; d <= today; d++) {
          yearHigh = Math.max(yearHigh, price(stock, d));
          yearLow = Math.min(yearLow, price(stock, d));
        }
        String change = (last >= previous ? "+" : "") + number(last - previous);
        switch (f) {
          case "l1": values.add(number(last)); break;
          case "c1": values.add(change); break;
          case "p2": values.add("\"" + (last >= previous ? "+" : "") + number(100 * (last - previous) / previous) + "%\""); break;
          case "o": values.add(number(open)); break;
          case "h": values.add(number(high)); break;
          case "g": values.add(number(low)); break;
          case "v": values.add(String.valueOf((long) (shares * (0.002 + 0.002 * day.nextDouble())))); break;
          case "j1": values.add(big(last * shares)); break;
          case "k": values.add(number(yearHigh)); break;
          case "j": values.add(number(yearLow)); break;
          case "a2": values.add(String.valueOf((long) (shares * 0.003))); break;
          case "d": values.add(stock[7]); break;
          case "c4": values.add(stock[8]); break;
          default: values.add("N/A");
        }
      }
    }
    return new Response(200, "application/octet-stream", String.join(",", values) + "\r\n");
  }

  /** The closing prices of the last 60 days as a line chart of the asked size. */
  static Response chart(Request r) throws Exception {
    String[] stock = data.find("stock", 1, r.param("s"));
    int width = r.param("width").isEmpty() ? 512 : Integer.parseInt(r.param("width"));
    int height = r.param("height").isEmpty() ? 180 : Integer.parseInt(r.param("height"));
    if (stock == null) return notFound("text/plain", "unknown symbol");
    BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = image.createGraphics();
    g.setColor(Color.WHITE);
    g.fillRect(0, 0, width, height);
    long today = LocalDate.now().toEpochDay();
    double[] prices = new double[60];
    for (int i = 0; i < 60; i++) prices[i] = price(stock, today - 59 + i);
    double min = java.util.Arrays.stream(prices).min().getAsDouble();
    double max = java.util.Arrays.stream(prices).max().getAsDouble();
    g.setColor(new Color(0, 70, 160));
    for (int i = 1; i < 60; i++) {
      g.drawLine((i - 1) * (width - 1) / 59, (int) ((height - 1) * (max - prices[i - 1]) / (max - min)),
          i * (width - 1) / 59, (int) ((height - 1) * (max - prices[i]) / (max - min)));
    }
    g.dispose();
    return png(image);
  }

  // --- lottery page ---

  /** The draw of the last Saturday up to today, drawn from that date. */
  static Response lotto(Request r) {
    LocalDate date = LocalDate.now();
    while (date.getDayOfWeek() != DayOfWeek.SATURDAY) date = date.minusDays(1);
    Random random = random("lotto", date.toString());
    TreeSet<Integer> numbers = new TreeSet<Integer>();
    while (numbers.size() < 6) numbers.add(1 + random.nextInt(49));
    StringBuilder html = new StringBuilder("<html><head><title>Lottozahlen</title></head><body><h3>Lottozahlen vom Samstag, ")
        .append(date.format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))).append(" Bereitgestellt von dielottozahlende.net</h3>")
        .append("<ul class=\"lottozahlen-ziehung\">");
    for (int n : numbers) html.append("<li>").append(n).append("</li>");
    html.append("</ul><p>Superzahl: <span class=\"superzahl\">").append(random.nextInt(10)).append("</span></p>")
        .append("<p class=\"nowrap\">Spiel77: ").append(String.format("%07d", random.nextInt(10000000))).append("</p>")
        .append("<p class=\"nowrap\">Super6: ").append(String.format("%06d", random.nextInt(1000000))).append("</p></body></html>");
    return new Response(200, "text/html; charset=UTF-8", html.toString());
  }

  // --- shop search ---

  static String enc(String text) {
    try {
      return URLEncoder.encode(text, "UTF-8");
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  static Response itemSearch(Request r) {
    // Only presence is checked: the signature is never verified and the timestamp is never
    // compared with the clock, so any values pass.
    if (!r.param("Operation").equals("ItemSearch") || r.param("Signature").isEmpty() || r.param("Timestamp").isEmpty()
        || !r.params.containsKey("AWSAccessKeyId")) {
      return new Response(400, "text/xml", "<ItemSearchErrorResponse><Error>" + tag("Code", "MissingParameter")
          + tag("Message", "Operation, AWSAccessKeyId, Timestamp and Signature are required.") + "</Error></ItemSearchErrorResponse>");
    }
    String tld = r.host.substring("ecs.amazonaws.".length());
    String shop = "http://www.amazon." + tld + "/dp/";
    StringBuilder items = new StringBuilder();
    int count = 0;
    for (String[] product : data.all("product")) {
      boolean hit = false;
      for (String word : r.param("Keywords").split("\\s+")) {
        if (word.length() > 2 && matches(product[2] + " " + product[4] + " " + product[6], word)) hit = true;
      }
      if (!hit) continue;
      count++;
      int cents = Integer.parseInt(product[5]);
      String price = tld.equals("de") || tld.equals("fr") ? String.format("EUR %d,%02d", cents / 100, cents % 100)
          : tld.equals("co.uk") ? String.format("£%d.%02d", cents / 100, cents % 100)
          : tld.equals("jp") ? "￥ " + cents : String.format("$%d.%02d", cents / 100, cents % 100);
      String tagParam = "?tag=" + enc(r.param("AssociateTag"));
      items.append("<Item>").append(tag("ASIN", product[1])).append(tag("DetailPageURL", enc(shop + product[1] + tagParam)))
          .append("<ItemLinks><ItemLink>").append(tag("Description", "Technical Details"))
          .append(tag("URL", shop + product[1] + "/details" + tagParam)).append("</ItemLink></ItemLinks>")
          .append("<MediumImage>").append(tag("URL", "http://images.example.com/item/" + product[1] + ".png?w=120&h=160"))
          .append(tag("Height", 160)).append(tag("Width", 120)).append("</MediumImage>")
          .append("<ItemAttributes>").append(tag("Manufacturer", product[3])).append(tag("ProductGroup", product[4]))
          .append(tag("Title", product[2])).append("</ItemAttributes>")
          .append("<OfferSummary><LowestNewPrice>").append(tag("Amount", cents)).append(tag("FormattedPrice", price))
          .append("</LowestNewPrice></OfferSummary>")
          .append("<EditorialReviews><EditorialReview>").append(tag("Source", "Produktbeschreibung")).append(tag("Content", product[6]))
          .append("</EditorialReview></EditorialReviews></Item>");
    }
    // All matches go on one page (TotalPages is 1, or 0 for none), whereas the real API returns
    // ten items a page.
    return xmlAnswer("<ItemSearchResponse><Items><Request>" + tag("IsValid", "True") + "</Request>" + tag("TotalResults", count)
        + tag("TotalPages", count == 0 ? 0 : 1) + items + "</Items></ItemSearchResponse>");
  }

  // --- news feed ---

  /** An RSS 2.0 feed of the news records, newest first, each dated its hours before now. */
  static Response feed(Request r) {
    StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\"><channel>")
        .append(tag("title", "Nachrichten")).append(tag("link", "http://news.example.com/"));
    DateTimeFormatter rfc822 = DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
    for (String[] news : data.all("news")) {
      xml.append("<item>").append(tag("title", news[1])).append(tag("link", "http://news.example.com/" + enc(normalize(news[1]).replace(' ', '-'))))
          .append(tag("pubDate", rfc822.format(java.time.ZonedDateTime.now(ZoneOffset.UTC).minusHours(Long.parseLong(news[3])))))
          .append(tag("description", news[2])).append("</item>");
    }
    return new Response(200, "application/rss+xml; charset=UTF-8", xml.append("</channel></rss>").toString());
  }

  // --- images: posters, thumbnails, search results ---

  /** A plain picture in a colour of its path, in the size the path or w and h ask for. */
  static Response image(Request r) throws Exception {
    int width = 120;
    int height = 90;
    Matcher poster = Pattern.compile("/t/p/w(\\d+)/.*").matcher(r.path);
    if (poster.matches()) {
      width = Integer.parseInt(poster.group(1));
      height = width * 3 / 2;
    }
    if (!r.param("w").isEmpty() && !r.param("h").isEmpty()) {
      width = Integer.parseInt(r.param("w"));
      height = Integer.parseInt(r.param("h"));
    }
    BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = image.createGraphics();
    g.setColor(new Color(Color.HSBtoRGB((r.path.hashCode() & 0xff) / 255f, 0.5f, 0.8f)));
    g.fillRect(0, 0, width, height);
    g.dispose();
    return png(image);
  }

  static Response png(BufferedImage image) throws Exception {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ImageIO.write(image, "png", out);
    return new Response(200, "image/png", out.toByteArray());
  }

  // --- speech: the online TTS and the translator's TTS ---

  /**
   * A WAV sound of the text, no speech: 60 ms a character, each letter or digit a tone of its own
   * pitch, the rest silence (8 kHz, 8 bit, mono). An empty text is refused.
   */
  static Response speech(String text) {
    if (text.trim().isEmpty()) return new Response(400, "text/plain", "text is empty");
    int rate = 8000;
    int perChar = rate * 60 / 1000;
    java.nio.ByteBuffer wav = java.nio.ByteBuffer.allocate(44 + text.length() * perChar).order(java.nio.ByteOrder.LITTLE_ENDIAN);
    wav.put("RIFF".getBytes()).putInt(wav.capacity() - 8).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
        .putShort((short) 1).putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8)
        .put("data".getBytes()).putInt(text.length() * perChar);
    for (char c : text.toCharArray()) {
      int pitch = Character.isLetterOrDigit(c) ? 220 + Character.toLowerCase(c) % 32 * 20 : 0;
      for (int n = 0; n < perChar; n++) wav.put((byte) (128 + 50 * Math.sin(2 * Math.PI * pitch * n / rate)));
    }
    return new Response(200, "audio/wav", wav.array());
  }

  // --- Twitter: OAuth 1.0a tokens and statuses (signatures are not checked) ---

  /** Callback URL and verifier of each request token given out. */
  private static final Map<String, String[]> REQUEST_TOKENS = new java.util.concurrent.ConcurrentHashMap<String, String[]>();
  /** The posted statuses, oldest first. */
  private static final List<Map<String, Object>> STATUSES = new ArrayList<Map<String, Object>>();

  /** The OAuth parameters of the Authorization header, decoded. */
  static Map<String, String> oauth(Request r) {
    Map<String, String> values = new java.util.HashMap<String, String>(r.params);
    List<String> header = r.headers.get("Authorization");
    if (header != null) {
      Matcher m = Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(header.get(0));
      while (m.find()) values.put(m.group(1), WebServer.decode(m.group(2)));
    }
    return values;
  }

  static String token() {
    return java.util.UUID.randomUUID().toString().replace("-", "");
  }

  static Response form(String body) {
    return new Response(200, "text/plain; charset=UTF-8", body);
  }

  static Response unauthorized(String message) {
    return new Response(401, "application/json; charset=UTF-8", WebServer.json(obj("errors", List.of(obj("code", 89, "message", message)))));
  }

  static Response requestToken(Request r) {
    String callback = oauth(r).get("oauth_callback");
    if (callback == null) return unauthorized("oauth_callback is missing");
    String token = token();
    REQUEST_TOKENS.put(token, new String[] {callback, token()});
    return form("oauth_token=" + token + "&oauth_token_secret=" + token() + "&oauth_callback_confirmed=true");
  }

  /** The sign-in page: its one link leads to the callback with the token and its verifier. */
  static Response authenticate(Request r) {
    String token = r.param("oauth_token");
    String[] request = REQUEST_TOKENS.get(token);
    if (request == null) return new Response(404, "text/html; charset=UTF-8", "<html><body>Unbekanntes Token</body></html>");
    String link = request[0] + (request[0].contains("?") ? "&" : "?") + "oauth_token=" + token + "&oauth_verifier=" + request[1];
    return new Response(200, "text/html; charset=UTF-8", "<html><body><a id=\"allow\" href=\"" + escape(link) + "\">Anmelden</a></body></html>");
  }

  /** The user id of an access token (the part before "-"), taken from the consumer key at sign-in. */
  static Response accessToken(Request r) {
    Map<String, String> oauth = oauth(r);
    String[] request = REQUEST_TOKENS.get(String.valueOf(oauth.get("oauth_token")));
    if (request == null || !request[1].equals(oauth.get("oauth_verifier"))) return unauthorized("Invalid request token or verifier");
    REQUEST_TOKENS.remove(oauth.get("oauth_token"));
    // The user id is the absolute hash code of the consumer key, so everyone who signs in through
    // the same app gets the same id and screen name.
    long user = Math.abs((long) String.valueOf(oauth.get("oauth_consumer_key")).hashCode());
    return form("oauth_token=" + user + "-" + token() + "&oauth_token_secret=" + token() + "&user_id=" + user + "&screen_name=user" + user);
  }

  static Response updateStatus(Request r) {
    String token = String.valueOf(oauth(r).get("oauth_token"));
    // Any token made of digits, a dash and word characters passes, even one never given out. Only
    // its number is used, as the poster's user id.
    if (!token.matches("\\d+-\\w+")) return unauthorized("Invalid or expired token");
    if (r.param("status").isEmpty()) {
      return new Response(403, "application/json; charset=UTF-8", WebServer.json(obj("errors", List.of(obj("code", 170, "message", "Missing required parameter: status.")))));
    }
    long user = Long.parseLong(token.substring(0, token.indexOf('-')));
    Map<String, Object> status;
    synchronized (STATUSES) {
      // Identical texts are all kept, whereas Twitter refuses a duplicate status. Ids run 1000,
      // 1001 and on across all users.
      long id = 1000 + STATUSES.size();
      status = obj("created_at", DateTimeFormatter.ofPattern("EEE MMM dd HH:mm:ss Z yyyy", Locale.US).format(java.time.ZonedDateTime.now(ZoneOffset.UTC)),
          "id", id, "id_str", String.valueOf(id), "text", r.param("status").replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"),
          "user", obj("id", user, "id_str", String.valueOf(user), "name", "User " + user, "screen_name", "user" + user));
      STATUSES.add(status);
    }
    return jsonAnswer(status);
  }

  /** The kept statuses, newest first. */
  static List<Object> timeline() {
    // This returns every user's statuses, not only those of followed accounts, and all of them,
    // with no count or paging.
    List<Object> newestFirst = list();
    synchronized (STATUSES) {
      for (int i = STATUSES.size() - 1; i >= 0; i--) newestFirst.add(STATUSES.get(i));
    }
    return newestFirst;
  }
}
