// Part of the stand-in weather server (not the real service): the cities it knows, read from its data file
// cities.json beside this class, with name search, nearest-city lookup and the hot-city lists.
package com.heytap.weather.standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class CityTable {
    private static final int MAX_SEARCH_RESULTS = 20;

    /** One row of cities.json; tJan and tJul are the months' mean temperatures, wet the share of rainy days. */
    static final class City {
        String key;
        String en;
        String zh;
        String country;
        String countryEn;
        String countryZh;
        String regionEn;
        String regionZh;
        double lat;
        double lon;
        String tz;
        double tJan;
        double tJul;
        double wet;
        int aqi;
        boolean hot;

        String name(boolean chinese) {
            return chinese ? zh : en;
        }
    }

    private final Map<String, City> byKey = new LinkedHashMap<>();

    CityTable() throws IOException {
        try (InputStream in = CityTable.class.getResourceAsStream("cities.json")) {
            if (in == null) {
                throw new IOException("cities.json missing beside " + CityTable.class.getName());
            }
            Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
            List<City> cities = new Gson().fromJson(reader, new TypeToken<List<City>>() {
            }.getType());
            for (City city : cities) {
                byKey.put(city.key, city);
            }
        }
    }

    City get(String key) {
        return byKey.get(key);
    }

    /**
     * Cities whose name (either language), region or country contains the word, names starting with it first.
     */
    List<City> search(String word) {
        String needle = word == null ? "" : word.trim().toLowerCase(Locale.ROOT);
        List<City> found = new ArrayList<>();
        if (needle.isEmpty()) {
            return found;
        }
        for (City city : byKey.values()) {
            if (rank(city, needle) < 3) {
                found.add(city);
            }
        }
        found.sort(Comparator.comparingInt(city -> rank(city, needle)));
        return found.size() > MAX_SEARCH_RESULTS ? found.subList(0, MAX_SEARCH_RESULTS) : found;
    }

    private static int rank(City city, String needle) {
        String en = city.en.toLowerCase(Locale.ROOT);
        if (en.startsWith(needle) || city.zh.startsWith(needle)) {
            return 0;
        }
        if (en.contains(needle) || city.zh.contains(needle)) {
            return 1;
        }
        String others = (city.regionEn + "|" + city.regionZh + "|" + city.countryEn + "|" + city.countryZh)
                .toLowerCase(Locale.ROOT);
        return others.contains(needle) ? 2 : 3;
    }

    City nearest(double lat, double lon) {
        City best = null;
        double bestDistance = Double.MAX_VALUE;
        for (City city : byKey.values()) {
            double distance = distanceKm(lat, lon, city.lat, city.lon);
            if (distance < bestDistance) {
                best = city;
                bestDistance = distance;
            }
        }
        return best;
    }

    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * The hot cities of one country (national) or of all the others (world).
     */
    List<City> hotCities(String country, boolean national) {
        List<City> hot = new ArrayList<>();
        for (City city : byKey.values()) {
            if (city.hot && city.country.equalsIgnoreCase(country) == national) {
                hot.add(city);
            }
        }
        return hot;
    }

    /**
     * The city as the SDK's callers read it (cityVO).
     */
    static JsonObject cityVO(City city, String language) {
        boolean chinese = WeatherModel.isChinese(language);
        JsonObject vo = new JsonObject();
        vo.addProperty("locationKey", city.key);
        vo.addProperty("cityName", city.name(chinese));
        vo.addProperty("cityNameEn", city.en);
        vo.addProperty("enName", city.en);
        vo.addProperty("countryID", city.country);
        vo.addProperty("countryName", chinese ? city.countryZh : city.countryEn);
        vo.addProperty("countryEnName", city.countryEn);
        vo.addProperty("regionName", chinese ? city.regionZh : city.regionEn);
        vo.addProperty("regionEnName", city.regionEn);
        vo.addProperty("secondaryName", chinese ? city.regionZh : city.regionEn);
        vo.addProperty("secondaryEnName", city.regionEn);
        vo.addProperty("timezone", city.tz);
        vo.addProperty("language", language);
        vo.addProperty("lat", city.lat);
        vo.addProperty("lon", city.lon);
        return vo;
    }
}
