package com.google.firebase.r;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.heartbeatinfo.HeartBeatResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

/**
 * Heartbeat storage of DefaultHeartBeatController, one file per persistence key: at most one
 * heartbeat a day, kept under the user agent that stored it, and the day the global heartbeat was
 * last sent.
 */
class HeartBeatInfoStorage {

    private static final String GLOBAL_DAY = "global";
    private static final long KEPT_DAYS = 30;

    private final SharedPreferences preferences;

    HeartBeatInfoStorage(Context context, String key) {
        preferences = context.getSharedPreferences("heartbeats." + key, Context.MODE_PRIVATE);
    }

    /**
     * True once a day: the first call on a day counts the global heartbeat as sent.
     */
    synchronized boolean shouldSendGlobalHeartBeat(long millis) {
        String day = day(millis);
        if (day.equals(preferences.getString(GLOBAL_DAY, ""))) {
            return false;
        }
        preferences.edit().putString(GLOBAL_DAY, day).commit();
        return true;
    }

    /**
     * Drops heartbeats older than KEPT_DAYS days.
     */
    synchronized void deleteOldHeartBeats() {
        String oldest = day(System.currentTimeMillis() - KEPT_DAYS * 24 * 3600 * 1000);
        SharedPreferences.Editor editor = preferences.edit();
        for (String day : days().keySet()) {
            if (day.compareTo(oldest) < 0) {
                editor.remove(day);
            }
        }
        editor.commit();
    }

    /**
     * The stored heartbeats, one result per user agent with its days in order.
     */
    synchronized List<HeartBeatResult> getAllHeartBeats() {
        Map<String, List<String>> byAgent = new TreeMap<>();
        for (Map.Entry<String, String> heartbeat : days().entrySet()) {
            if (!byAgent.containsKey(heartbeat.getValue())) {
                byAgent.put(heartbeat.getValue(), new ArrayList<String>());
            }
            byAgent.get(heartbeat.getValue()).add(heartbeat.getKey());
        }
        List<HeartBeatResult> results = new ArrayList<>();
        for (Map.Entry<String, List<String>> agent : byAgent.entrySet()) {
            results.add(HeartBeatResult.create(agent.getKey(), agent.getValue()));
        }
        return results;
    }

    /**
     * Deletes the stored heartbeats; the day of the last global heartbeat stays.
     */
    synchronized void deleteAllHeartBeats() {
        SharedPreferences.Editor editor = preferences.edit();
        for (String day : days().keySet()) {
            editor.remove(day);
        }
        editor.commit();
    }

    /**
     * Stores the day's heartbeat under the user agent, replacing one stored earlier that day.
     */
    synchronized void storeHeartBeat(long millis, String userAgent) {
        preferences.edit().putString(day(millis), userAgent).commit();
    }

    // Stored heartbeats by day, in order.
    private Map<String, String> days() {
        Map<String, String> days = new TreeMap<>();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            if (!entry.getKey().equals(GLOBAL_DAY)) {
                days.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return days;
    }

    private static String day(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }
}
