// Part of the stand-in weather server (not the real service): the weather of one city, computed from its climate in
// cities.json and the date and hour, the same for every request in the same hour. A day's weather comes from a hash
// of the city and the date: the seasonal mean from the January and July means, an anomaly, the sky, a block of hours
// with rain or snow (wet days), wind and air quality. Hours follow a diurnal curve between the day's extremes; codes
// are the SDK's WeatherPhenomenon values.
package com.heytap.weather.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.heytap.weather.utils.WeatherPhenomenon;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.Locale;

final class WeatherModel {
    static final int TYPE_OBSERVE = 1;
    static final int TYPE_HOURLY = 2;
    static final int TYPE_DAILY = 3;
    static final int TYPE_AIR = 4;
    static final int TYPE_LIFE = 5;
    static final int TYPE_ALERT = 9;
    static final int TYPE_MINUTELY = 11;

    private static final int HOURS = 24;
    private static final int DAYS = 15;
    private static final int MINUTES = 120;
    private static final long MINUTE = 60_000L;
    private static final long HOUR = 3_600_000L;
    private static final double SYNODIC_MONTH_DAYS = 29.530588853;
    private static final long NEW_MOON_EPOCH_MS = 947_182_440_000L;

    private final CityTable.City city;
    private final ZoneId zone;
    private final boolean chinese;
    private final ZonedDateTime now;
    /** The end of the current hour: every part computed here stays valid until then. */
    private final long hourEnd;

    WeatherModel(CityTable.City city, String language, long nowMillis) {
        this.city = city;
        this.zone = ZoneId.of(city.tz);
        this.chinese = isChinese(language);
        this.now = Instant.ofEpochMilli(nowMillis).atZone(zone);
        this.hourEnd = now.truncatedTo(ChronoUnit.HOURS).plusHours(1).toInstant().toEpochMilli();
    }

    static boolean isChinese(String language) {
        return language != null && language.toLowerCase(Locale.ROOT).startsWith("zh");
    }

    /** One day's weather. rainLevel: 0 dry, 1 light, 2 moderate, 3 heavy, falling in hours [rainStart, rainEnd). */
    private final class Day {
        final LocalDate date;
        final double tMax;
        final double tMin;
        final WeatherPhenomenon sky;
        final int rainLevel;
        final boolean thunder;
        final boolean frozen;
        final int rainStart;
        final int rainEnd;
        final int windDegree;
        final int windSpeed;
        final int humidity;
        final int aqi;

        Day(LocalDate date) {
            this.date = date;
            long index = date.toEpochDay();
            double mean = (city.tJan + city.tJul) / 2;
            double amplitude = (city.tJul - city.tJan) / 2;
            double seasonal = mean + amplitude * Math.cos(2 * Math.PI * (date.getDayOfYear() - 196) / 365.25);
            double dayMean = seasonal + (noise(index, 1) - 0.5) * 6;
            boolean wet = noise(index, 2) < city.wet;
            double cloud = noise(index, 7);
            rainLevel = wet ? (noise(index, 3) < 0.55 ? 1 : noise(index, 3) < 0.85 ? 2 : 3) : 0;
            thunder = wet && seasonal > 20 && noise(index, 4) < 0.35;
            frozen = wet && dayMean < 2;
            rainStart = (int) (noise(index, 5) * 20);
            rainEnd = Math.min(HOURS, rainStart + 2 + (int) (noise(index, 6) * 4 * rainLevel));
            double range = wet ? 4 + noise(index, 8) * 3 : 6 + (1 - cloud) * 6;
            tMax = round1(dayMean + range / 2);
            tMin = round1(dayMean - range / 2);
            windDegree = (int) (noise(index, 9) * 360);
            windSpeed = (int) (4 + noise(index, 10) * 22 + (thunder ? 12 : 0) + rainLevel * 3);
            humidity = clamp((int) (35 + city.wet * 40 + (wet ? 20 : 0) - (dayMean - 15) * 0.5), 15, 98);
            aqi = clamp((int) (city.aqi * (0.5 + noise(index, 11)) * (wet ? 0.6 : 1)), 10, 450);
            if (wet) {
                sky = WeatherPhenomenon.CLOUDY;
            } else if (aqi > 150) {
                sky = WeatherPhenomenon.HAZE;
            } else if (humidity > 85 && cloud > 0.8) {
                sky = WeatherPhenomenon.FOGGY;
            } else {
                sky = cloud < 0.3 ? WeatherPhenomenon.SUNNY : cloud < 0.5 ? WeatherPhenomenon.MOSTLY_SUNNY
                        : cloud < 0.7 ? WeatherPhenomenon.PARTLY_CLOUDY : cloud < 0.85 ? WeatherPhenomenon.CLOUDY
                        : WeatherPhenomenon.DREARY;
            }
        }

        boolean raining(int hour) {
            return rainLevel > 0 && hour >= rainStart && hour < rainEnd;
        }

        WeatherPhenomenon precipitation() {
            if (frozen) {
                return (tMax + tMin) / 2 > 0 ? WeatherPhenomenon.RAIN_WITH_SNOW : rainLevel == 1
                        ? WeatherPhenomenon.SNOW : rainLevel == 2 ? WeatherPhenomenon.MID_SNOW : WeatherPhenomenon.HEAVY_SNOW;
            }
            if (thunder) {
                return WeatherPhenomenon.THUNDER_SHOWER;
            }
            return rainLevel == 1 ? WeatherPhenomenon.LIGHT_RAIN : rainLevel == 2 ? WeatherPhenomenon.MID_RAIN
                    : WeatherPhenomenon.HEAVY_RAIN;
        }

        WeatherPhenomenon code(int hour) {
            return raining(hour) ? precipitation() : sky;
        }

        /** The day's code by day (06-18) or by night: precipitation when it falls in that half. */
        WeatherPhenomenon halfCode(boolean daytime) {
            boolean wetHalf = rainLevel > 0 && (daytime ? rainStart < 18 && rainEnd > 6 : rainStart < 6 || rainEnd > 18);
            return wetHalf ? precipitation() : sky;
        }

        /** The temperature at a fractional hour: lowest at 05:00, highest at 14:00. */
        double temp(double hour) {
            double shape;
            if (hour >= 5 && hour <= 14) {
                shape = (1 - Math.cos(Math.PI * (hour - 5) / 9)) / 2;
            } else {
                double since = hour > 14 ? hour - 14 : hour + 10;
                shape = (1 + Math.cos(Math.PI * since / 15)) / 2;
            }
            return tMin + (tMax - tMin) * shape;
        }

        /** Precipitation (mm/h) at a fractional hour, ramping in and out over the first and last half hour. */
        double rate(double hour) {
            if (!raining((int) hour)) {
                return 0;
            }
            double edge = Math.min(Math.min(hour - rainStart, rainEnd - hour) * 2, 1);
            double base = rainLevel == 1 ? 0.4 : rainLevel == 2 ? 2.0 : 6.0;
            return round1(base * (0.3 + 0.7 * edge) * (0.8 + 0.4 * noise(date.toEpochDay() * 24 + (long) hour, 12)));
        }

        int windPower() {
            int[] limits = {1, 5, 11, 19, 28, 38, 49, 61, 74, 88, 102, 117};
            int power = 0;
            while (power < limits.length && windSpeed >= limits[power]) {
                power++;
            }
            return power;
        }

        int precipitationProbability() {
            return rainLevel == 0 ? (int) (noise(date.toEpochDay(), 13) * 20) : 55 + rainLevel * 12;
        }

        int uvMax() {
            double sun = Math.max(0, Math.cos(Math.toRadians(city.lat - 23.44 * Math.cos(2 * Math.PI * (date.getDayOfYear() - 172) / 365.25))));
            double clouds = rainLevel > 0 ? 0.35 : sky == WeatherPhenomenon.SUNNY ? 1 : sky == WeatherPhenomenon.MOSTLY_SUNNY ? 0.85 : 0.55;
            return (int) Math.round(11 * sun * sun * clouds);
        }
    }

    private Day day(int offset) {
        return new Day(now.toLocalDate().plusDays(offset));
    }

    JsonObject observe() {
        Day today = day(0);
        double hour = now.getHour() + now.getMinute() / 60.0;
        double temp = round1(today.temp(hour));
        WeatherPhenomenon code = today.code(now.getHour());
        int humidity = clamp((int) (today.humidity + (today.raining(now.getHour()) ? 15 : 0) - (temp - today.tMin) * 1.5), 10, 100);
        JsonObject obw = new JsonObject();
        obw.addProperty("expireTime", hourEnd);
        obw.addProperty("temp", temp);
        obw.addProperty("bodyTemp", round1(temp - today.windSpeed * 0.08 + (humidity - 50) * (temp > 20 ? 0.05 : 0.0)));
        obw.addProperty("humidity", humidity);
        obw.addProperty("todayDate", now.truncatedTo(ChronoUnit.HOURS).toInstant().toEpochMilli());
        obw.addProperty("weatherCode", code.getValue());
        obw.addProperty("weatherIcon", code.getValue());
        obw.addProperty("weatherDesc", describe(code));
        obw.addProperty("pressure", round1(1013 - today.rainLevel * 4 + (noise(today.date.toEpochDay(), 14) - 0.5) * 16));
        obw.addProperty("uvIndex", isDaylight(today, now) ? today.uvMax() : 0);
        obw.addProperty("visibility", visibility(code));
        obw.addProperty("windPower", today.windPower());
        obw.addProperty("windSpeed", today.windSpeed);
        obw.addProperty("windDegree", today.windDegree);
        obw.addProperty("forecastTime", String.valueOf(now.truncatedTo(ChronoUnit.HOURS).toEpochSecond()));
        obw.addProperty("localWeatherCode", String.valueOf(code.getValue()));
        return obw;
    }

    JsonObject hourly() {
        JsonArray hours = new JsonArray();
        ZonedDateTime start = now.truncatedTo(ChronoUnit.HOURS);
        for (int i = 0; i < HOURS; i++) {
            ZonedDateTime time = start.plusHours(i);
            Day day = new Day(time.toLocalDate());
            int hour = time.getHour();
            WeatherPhenomenon code = day.code(hour);
            JsonObject item = new JsonObject();
            item.addProperty("hourth", hour);
            item.addProperty("time", time.toInstant().toEpochMilli());
            item.addProperty("weatherCode", code.getValue());
            item.addProperty("weatherDesc", describe(code));
            item.addProperty("temp", round1(day.temp(hour)));
            int probability = day.raining(hour) ? 60 + day.rainLevel * 12 : day.rainLevel > 0 ? 30 : day.precipitationProbability();
            item.addProperty("rainProbability", probability);
            item.addProperty("precipitationProbability", probability);
            item.addProperty("windDegrees", day.windDegree);
            item.addProperty("windSpeed", day.windSpeed);
            item.addProperty("weatherIcon", code.getValue());
            item.addProperty("relativeHumidity", clamp((int) (day.humidity + (day.raining(hour) ? 15 : 0) - (day.temp(hour) - day.tMin) * 1.5), 10, 100));
            item.addProperty("localWeatherCode", code.getValue());
            item.addProperty("rainPrecipitation", day.frozen ? 0 : day.rate(hour + 0.5));
            item.addProperty("snowPrecipitation", day.frozen ? day.rate(hour + 0.5) : 0);
            item.addProperty("uvIndex", isDaylight(day, time) ? day.uvMax() : 0);
            hours.add(item);
        }
        JsonObject hfw = new JsonObject();
        hfw.addProperty("expireTime", hourEnd);
        hfw.add("data", hours);
        return hfw;
    }

    JsonObject daily() {
        JsonArray days = new JsonArray();
        for (int i = 0; i < DAYS; i++) {
            Day day = day(i);
            WeatherPhenomenon dayCode = day.halfCode(true);
            WeatherPhenomenon nightCode = day.halfCode(false);
            long sunrise = sunTime(day.date, true);
            double phase = moonPhase(day.date);
            long moonrise = sunrise + (long) (phase * 24.84 * HOUR);
            JsonObject item = new JsonObject();
            item.addProperty("time", day.date.atStartOfDay(zone).toInstant().toEpochMilli());
            item.addProperty("dayCode", dayCode.getValue());
            item.addProperty("nightCode", nightCode.getValue());
            item.addProperty("dayIcon", dayCode.getValue());
            item.addProperty("nightIcon", nightCode.getValue());
            item.addProperty("dayLocalWeatherCode", dayCode.getValue());
            item.addProperty("nightLocalWeatherCode", nightCode.getValue());
            item.addProperty("dayWeatherDesc", describe(dayCode));
            item.addProperty("nightWeatherDesc", describe(nightCode));
            item.addProperty("tempMax", day.tMax);
            item.addProperty("tempMin", day.tMin);
            item.addProperty("sunriseTime", sunrise);
            item.addProperty("sunSetTime", sunTime(day.date, false));
            item.addProperty("dayWindDegree", day.windDegree);
            item.addProperty("nightWindDegree", (day.windDegree + 30) % 360);
            item.addProperty("dayWindSpeed", day.windSpeed);
            item.addProperty("dayWindPower", day.windPower());
            item.addProperty("nightWindSpeed", Math.max(1, day.windSpeed * 2 / 3));
            item.addProperty("nightWindPower", Math.max(0, day.windPower() - 1));
            item.addProperty("precipitationProbability", day.precipitationProbability());
            int phaseCode = (int) Math.floor(phase * 8 + 0.5) % 8;
            item.addProperty("moonPhaseCode", String.valueOf(phaseCode));
            item.addProperty("moonPhase", text(MOON_PHASES[phaseCode]));
            item.addProperty("moonriseTime", moonrise);
            item.addProperty("moonsetTime", moonrise + (long) (12.42 * HOUR));
            days.add(item);
        }
        JsonObject dfw = new JsonObject();
        dfw.addProperty("expireTime", hourEnd);
        dfw.add("data", days);
        return dfw;
    }

    JsonObject air() {
        Day today = day(0);
        int index = clamp((int) (today.aqi * (0.85 + 0.3 * noise(now.toLocalDate().toEpochDay() * 24 + now.getHour(), 15))), 5, 500);
        JsonObject aq = new JsonObject();
        aq.addProperty("expireTime", hourEnd);
        aq.addProperty("index", index);
        aq.addProperty("indexLevel", text(AIR_LEVELS[index <= 50 ? 0 : index <= 100 ? 1 : index <= 150 ? 2 : index <= 200 ? 3 : index <= 300 ? 4 : 5]));
        aq.addProperty("pm25", Math.round(index * 0.55f));
        aq.addProperty("pm10", Math.round(index * 0.9f));
        aq.addProperty("o3", 30 + (int) (today.uvMax() * 8));
        aq.addProperty("co", 1 + index / 150);
        aq.addProperty("no", 2 + index / 40);
        aq.addProperty("no2", 10 + index / 5);
        aq.addProperty("so", 3 + index / 20);
        aq.addProperty("lead", 0);
        return aq;
    }

    /**
     * Warnings for today's heat, cold, gale and heavy rain or thunder; an empty list on a calm day. Levels as the app reads
     * them: 1 red, 2 orange, 3 yellow, 4 blue.
     */
    JsonObject alert() {
        Day today = day(0);
        JsonArray alerts = new JsonArray();
        if (today.tMax >= 35) {
            alerts.add(alertItem(today, "heat", today.tMax >= 37 ? 2 : 3, ALERT_HEAT));
        }
        if (today.tMin <= -15) {
            alerts.add(alertItem(today, "cold", today.tMin <= -25 ? 2 : 3, ALERT_COLD));
        }
        if (today.windPower() >= 7) {
            alerts.add(alertItem(today, "gale", today.windPower() >= 9 ? 2 : 3, ALERT_GALE));
        }
        if (today.rainLevel == 3 || today.thunder) {
            alerts.add(alertItem(today, today.thunder ? "thunder" : "rainstorm", today.rainLevel == 3 && today.thunder ? 2 : 3,
                    today.thunder ? ALERT_THUNDER : ALERT_RAINSTORM));
        }
        JsonObject alert = new JsonObject();
        alert.addProperty("expireTime", hourEnd);
        alert.addProperty("vaildTime", today.date.plusDays(1).atStartOfDay(zone).toInstant().toEpochMilli());
        alert.add("alerts", alerts);
        if (alerts.size() > 0) {
            alert.addProperty("homeDes", alerts.get(0).getAsJsonObject().get("description").getAsString());
        }
        return alert;
    }

    private JsonObject alertItem(Day day, String type, int level, String[][] texts) {
        String description = text(texts[0]) + " " + text(LEVELS[level - 1]);
        JsonObject item = new JsonObject();
        item.addProperty("text", text(texts[1]));
        item.addProperty("description", description);
        item.addProperty("descriptionToDB", description);
        item.addProperty("source", text(ALERT_SOURCE));
        item.addProperty("levelValue", level);
        item.addProperty("localLanguage", chinese ? "zh-CN" : "en-US");
        item.addProperty("locationKey", city.key);
        item.addProperty("alertKey", city.key + "-" + day.date + "-" + type);
        item.addProperty("eventWeatherType", type);
        item.addProperty("pubTime", day.date.atTime(6, 0).atZone(zone).toInstant().toEpochMilli());
        JsonArray guide = new JsonArray();
        guide.add(text(texts[2]));
        item.add("defenseGuideInformation", guide);
        return item;
    }

    /** Life indexes at the app's positions: 1 dressing, 2 sun protection, 4 cold, 5 car wash, 6 sport. */
    JsonObject lifeIndex() {
        Day today = day(0);
        double feel = (today.tMax + today.tMin) / 2;
        boolean wetSoon = today.rainLevel > 0 || day(1).rainLevel > 0 || day(2).rainLevel > 0;
        int uv = today.uvMax();
        JsonArray items = new JsonArray();
        items.add(indexItem(1, 1, INDEX_DRESSING, feel >= 28 ? DRESS[0] : feel >= 20 ? DRESS[1] : feel >= 12 ? DRESS[2] : feel >= 3 ? DRESS[3] : DRESS[4]));
        items.add(indexItem(2, 2, INDEX_UV, uv <= 2 ? UV[0] : uv <= 5 ? UV[1] : uv <= 7 ? UV[2] : UV[3]));
        double swing = today.tMax - today.tMin;
        items.add(indexItem(4, 4, INDEX_COLD, swing >= 10 || feel <= 0 ? RISK[2] : swing >= 7 || feel <= 10 ? RISK[1] : RISK[0]));
        items.add(indexItem(5, 5, INDEX_CAR_WASH, wetSoon ? SUITABLE[1] : SUITABLE[0]));
        items.add(indexItem(6, 6, INDEX_SPORT, today.rainLevel > 0 || today.aqi > 150 || today.tMax >= 35 ? SUITABLE[1] : SUITABLE[0]));
        JsonObject index = new JsonObject();
        index.addProperty("expireTime", hourEnd);
        index.add("indexVOS", items);
        index.addProperty("env", 0);
        index.addProperty("expireSeconds", String.valueOf(HOUR / 1000));
        return index;
    }

    private JsonObject indexItem(int id, int pos, String[] name, String[] level) {
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("type", 1);
        item.addProperty("pos", pos);
        item.addProperty("name", text(name));
        item.addProperty("level", text(level));
        item.addProperty("desc", text(name) + ": " + text(level));
        item.addProperty("info", text(level));
        return item;
    }

    /** Minute-by-minute precipitation (mm/h) for the next two hours. */
    JsonObject minutely() {
        long start = minuteStart();
        JsonArray percent = new JsonArray();
        Day wetDay = null;
        for (int i = 0; i < MINUTES; i++) {
            ZonedDateTime time = Instant.ofEpochMilli(start + i * MINUTE).atZone(zone);
            Day day = new Day(time.toLocalDate());
            double rate = day.rate(time.getHour() + time.getMinute() / 60.0);
            JsonObject item = new JsonObject();
            item.addProperty("percent", rate);
            item.addProperty("weatherCode", rate > 0 ? day.precipitation().getValue() : 0);
            percent.add(item);
            if (rate > 0 && wetDay == null) {
                wetDay = day;
            }
        }
        Day today = day(0);
        JsonObject minutely = new JsonObject();
        minutely.addProperty("forecastTimeSeconds", start / 1000);
        minutely.addProperty("timestamp", start / 1000);
        minutely.addProperty("expireTime", Math.min(hourEnd, start + 10 * MINUTE));
        minutely.add("percent", percent);
        minutely.addProperty("descId", rainDescId(wetDay));
        minutely.addProperty("spatialType", 0);
        minutely.addProperty("weatherCode", today.code(now.getHour()).getValue());
        return minutely;
    }

    /** The two-hour rain outlook: what falls, from when, and a notice when it starts or stops within the window. */
    JsonObject shortRain() {
        long start = minuteStart();
        JsonArray percent = new JsonArray();
        int firstWet = -1;
        int firstDry = -1;
        Day wetDay = null;
        for (int i = 0; i < MINUTES; i += 5) {
            ZonedDateTime time = Instant.ofEpochMilli(start + i * MINUTE).atZone(zone);
            Day day = new Day(time.toLocalDate());
            double rate = day.rate(time.getHour() + time.getMinute() / 60.0);
            if (rate > 0 && firstWet < 0) {
                firstWet = i;
                wetDay = day;
            } else if (rate == 0 && firstDry < 0) {
                firstDry = i;
            }
            JsonObject item = new JsonObject();
            item.addProperty("percent", rate);
            item.addProperty("dbz", rate > 0 ? (int) Math.round(10 * Math.log10(200 * Math.pow(rate, 1.6))) : 0);
            item.addProperty("icon", rate > 0 ? day.precipitation().getValue() : 0);
            percent.add(item);
        }
        String notice = "";
        String kind = wetDay == null ? "" : describe(wetDay.precipitation());
        if (firstWet > 0) {
            notice = String.format(text(NOTICE_START), kind, firstWet);
        } else if (firstWet == 0 && firstDry > 0) {
            notice = String.format(text(NOTICE_STOP), kind, firstDry);
        } else if (firstWet == 0) {
            notice = String.format(text(NOTICE_ON), kind);
        }
        JsonObject rain = new JsonObject();
        rain.addProperty("notice", notice);
        rain.addProperty("expireTime", Math.min(hourEnd, start + 10 * MINUTE));
        rain.addProperty("descId", rainDescId(wetDay));
        rain.addProperty("desc", notice.isEmpty() ? text(NOTICE_NONE) : notice);
        rain.add("percent", percent);
        rain.addProperty("timestamp", start / 1000);
        return rain;
    }

    /** The operation cards (operationCardVO): the minutely-rain card (type 1) while rain falls in the next two hours. */
    JsonObject operationCards() {
        JsonArray cards = new JsonArray();
        if (minutely().get("descId").getAsInt() != -1) {
            JsonObject card = new JsonObject();
            card.addProperty("id", 1);
            card.addProperty("cardName", text(CARD_RAIN));
            card.addProperty("cardType", 1);
            cards.add(card);
        }
        JsonObject operation = new JsonObject();
        operation.add("operationCards", cards);
        return operation;
    }

    /** The light refresh: current code and temperature, today's extremes, sun times, air level and warnings. */
    JsonObject light() {
        Day today = day(0);
        JsonObject obw = observe();
        JsonArray alerts = new JsonArray();
        for (JsonElement element : alert().getAsJsonArray("alerts")) {
            JsonObject full = element.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("alertTitle", full.get("description").getAsString());
            item.addProperty("alertText", full.get("text").getAsString());
            item.addProperty("alertLevel", full.get("levelValue").getAsInt());
            item.addProperty("alertKey", full.get("alertKey").getAsString());
            item.addProperty("eventWeatherType", full.get("eventWeatherType").getAsString());
            item.addProperty("pubTime", full.get("pubTime").getAsLong());
            alerts.add(item);
        }
        JsonObject light = new JsonObject();
        light.addProperty("expireTime", hourEnd);
        light.add("weatherCode", obw.get("weatherCode"));
        light.add("temp", obw.get("temp"));
        light.addProperty("dayTemp", today.tMax);
        light.addProperty("nightTemp", today.tMin);
        light.addProperty("sunriseTime", sunTime(today.date, true));
        light.addProperty("sunsetTime", sunTime(today.date, false));
        int aqi = air().get("index").getAsInt();
        light.addProperty("aqiLevel", aqi <= 50 ? 1 : aqi <= 100 ? 2 : aqi <= 150 ? 3 : aqi <= 200 ? 4 : aqi <= 300 ? 5 : 6);
        light.add("alerts", alerts);
        light.add("tips", new JsonArray());
        return light;
    }

    private long minuteStart() {
        return now.truncatedTo(ChronoUnit.MINUTES).toInstant().toEpochMilli() / (5 * MINUTE) * (5 * MINUTE);
    }

    /** The app's rain codes: -1 none, 7/8/9 light/moderate/heavy rain, 14/15/16 light/moderate/heavy snow. */
    private static int rainDescId(Day wetDay) {
        return wetDay == null ? -1 : (wetDay.frozen ? 13 : 6) + wetDay.rainLevel;
    }

    private boolean isDaylight(Day day, ZonedDateTime time) {
        long millis = time.toInstant().toEpochMilli();
        return millis >= sunTime(day.date, true) && millis < sunTime(day.date, false);
    }

    /** Sunrise or sunset (NOAA approximation); 06:00 or 18:00 where the sun does not rise or set. */
    private long sunTime(LocalDate date, boolean rise) {
        double gamma = 2 * Math.PI / 365 * (date.getDayOfYear() - 1);
        double eqTime = 229.18 * (0.000075 + 0.001868 * Math.cos(gamma) - 0.032077 * Math.sin(gamma)
                - 0.014615 * Math.cos(2 * gamma) - 0.040849 * Math.sin(2 * gamma));
        double decl = 0.006918 - 0.399912 * Math.cos(gamma) + 0.070257 * Math.sin(gamma) - 0.006758 * Math.cos(2 * gamma)
                + 0.000907 * Math.sin(2 * gamma) - 0.002697 * Math.cos(3 * gamma) + 0.00148 * Math.sin(3 * gamma);
        double lat = Math.toRadians(city.lat);
        double cosH = Math.cos(Math.toRadians(90.833)) / (Math.cos(lat) * Math.cos(decl)) - Math.tan(lat) * Math.tan(decl);
        if (Math.abs(cosH) > 1) {
            return date.atTime(rise ? 6 : 18, 0).atZone(zone).toInstant().toEpochMilli();
        }
        double hourAngle = Math.toDegrees(Math.acos(cosH));
        double minutesUtc = 720 - 4 * (city.lon + (rise ? hourAngle : -hourAngle)) - eqTime;
        return date.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli() + (long) (minutesUtc * MINUTE);
    }

    /** The moon's age as a fraction of the synodic month at local noon: 0 new, 0.5 full. */
    private double moonPhase(LocalDate date) {
        double days = (date.atTime(12, 0).atZone(zone).toInstant().toEpochMilli() - NEW_MOON_EPOCH_MS) / (double) (24 * HOUR);
        double age = days % SYNODIC_MONTH_DAYS;
        return (age < 0 ? age + SYNODIC_MONTH_DAYS : age) / SYNODIC_MONTH_DAYS;
    }

    /** Visibility in metres. */
    private static int visibility(WeatherPhenomenon code) {
        switch (code) {
            case FOGGY:
                return 1000;
            case HAZE:
                return 4000;
            case SUNNY:
            case MOSTLY_SUNNY:
                return 25000;
            case PARTLY_CLOUDY:
            case CLOUDY:
            case DREARY:
                return 16000;
            default:
                return 8000;
        }
    }

    private String describe(WeatherPhenomenon code) {
        switch (code) {
            case SUNNY: return chinese ? "晴" : "Sunny";
            case MOSTLY_SUNNY: return chinese ? "晴间多云" : "Mostly sunny";
            case PARTLY_CLOUDY: return chinese ? "局部多云" : "Partly cloudy";
            case CLOUDY: return chinese ? "多云" : "Cloudy";
            case DREARY: return chinese ? "阴" : "Overcast";
            case LIGHT_RAIN: return chinese ? "小雨" : "Light rain";
            case MID_RAIN: return chinese ? "中雨" : "Moderate rain";
            case HEAVY_RAIN: return chinese ? "大雨" : "Heavy rain";
            case THUNDER_SHOWER: return chinese ? "雷阵雨" : "Thundershower";
            case SNOW: return chinese ? "小雪" : "Light snow";
            case MID_SNOW: return chinese ? "中雪" : "Moderate snow";
            case HEAVY_SNOW: return chinese ? "大雪" : "Heavy snow";
            case RAIN_WITH_SNOW: return chinese ? "雨夹雪" : "Sleet";
            case FOGGY: return chinese ? "雾" : "Fog";
            case HAZE: return chinese ? "霾" : "Haze";
            default: return code.name();
        }
    }

    private String text(String[] enZh) {
        return chinese ? enZh[1] : enZh[0];
    }

    private static final String[][] MOON_PHASES = {{"New moon", "新月"}, {"Waxing crescent", "蛾眉月"},
            {"First quarter", "上弦月"}, {"Waxing gibbous", "盈凸月"}, {"Full moon", "满月"}, {"Waning gibbous", "亏凸月"},
            {"Last quarter", "下弦月"}, {"Waning crescent", "残月"}};
    private static final String[][] AIR_LEVELS = {{"Good", "优"}, {"Moderate", "良"},
            {"Unhealthy for sensitive groups", "轻度污染"}, {"Unhealthy", "中度污染"}, {"Very unhealthy", "重度污染"},
            {"Hazardous", "严重污染"}};
    private static final String[][] LEVELS = {{"(red)", "（红色）"}, {"(orange)", "（橙色）"}, {"(yellow)", "（黄色）"},
            {"(blue)", "（蓝色）"}};
    private static final String[] ALERT_SOURCE = {"Meteorological service", "气象台"};
    private static final String[][] ALERT_HEAT = {{"High temperature warning", "高温预警"},
            {"Maximum temperature will reach 35°C or above today.", "今天最高气温将达35℃以上。"},
            {"Avoid outdoor work at midday and drink plenty of water.", "午后尽量减少户外活动，注意补水。"}};
    private static final String[][] ALERT_COLD = {{"Cold wave warning", "寒潮预警"},
            {"Minimum temperature will fall to -15°C or below.", "最低气温将降至-15℃以下。"},
            {"Keep warm and protect pipes from freezing.", "注意防寒保暖，做好管道防冻。"}};
    private static final String[][] ALERT_GALE = {{"Gale warning", "大风预警"},
            {"Winds of force 7 or above are expected.", "预计将出现7级以上大风。"},
            {"Secure loose objects and stay away from billboards.", "加固易被吹动的物品，远离广告牌。"}};
    private static final String[][] ALERT_RAINSTORM = {{"Rainstorm warning", "暴雨预警"},
            {"Heavy rain is expected in the coming hours.", "未来数小时将有强降雨。"},
            {"Avoid low-lying areas and watch for waterlogging.", "避开低洼地带，注意防范积涝。"}};
    private static final String[][] ALERT_THUNDER = {{"Thunderstorm warning", "雷电预警"},
            {"Thunderstorms are expected in the coming hours.", "未来数小时将有雷电活动。"},
            {"Stay indoors and keep away from open ground and tall trees.", "尽量留在室内，远离空旷地带和大树。"}};
    private static final String[] INDEX_DRESSING = {"Dressing", "穿衣指数"};
    private static final String[] INDEX_UV = {"Sun protection", "防晒指数"};
    private static final String[] INDEX_SPORT = {"Sport", "运动指数"};
    private static final String[] INDEX_CAR_WASH = {"Car wash", "洗车指数"};
    private static final String[] INDEX_COLD = {"Cold risk", "感冒指数"};
    private static final String[][] DRESS = {{"Hot", "炎热"}, {"Warm", "舒适"}, {"Mild", "较舒适"}, {"Cool", "较冷"},
            {"Cold", "寒冷"}};
    private static final String[][] UV = {{"Low", "弱"}, {"Moderate", "中等"}, {"High", "强"}, {"Very high", "很强"}};
    private static final String[][] SUITABLE = {{"Suitable", "适宜"}, {"Not suitable", "不宜"}};
    private static final String[][] RISK = {{"Low", "少发"}, {"Moderate", "较易发"}, {"High", "易发"}};
    private static final String[] NOTICE_START = {"%s will start in %d minutes.", "%s将在%d分钟后开始。"};
    private static final String[] NOTICE_STOP = {"%s will stop in %d minutes.", "%s将在%d分钟后停止。"};
    private static final String[] NOTICE_ON = {"%s for the next two hours.", "未来两小时持续%s。"};
    private static final String[] NOTICE_NONE = {"No precipitation in the next two hours.", "未来两小时无降水。"};
    private static final String[] CARD_RAIN = {"Rain reminder", "降雨提醒"};

    private double noise(long index, int salt) {
        long h = city.key.hashCode() * 0x9E3779B97F4A7C15L ^ index * 0xC2B2AE3D27D4EB4FL ^ salt * 0x165667B19E3779F9L;
        h = (h ^ (h >>> 30)) * 0xBF58476D1CE4E5B9L;
        h = (h ^ (h >>> 27)) * 0x94D049BB133111EBL;
        h ^= h >>> 31;
        return (h >>> 11) * 0x1.0p-53;
    }

    private static double round1(double value) {
        return Math.round(value * 10) / 10.0;
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
