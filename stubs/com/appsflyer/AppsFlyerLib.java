/*
 * Stand-in for the AppsFlyer attribution SDK, which no registry here serves. It sends nothing:
 * each call writes what would be sent to the Android log under the tag "AppsFlyer".
 */
package com.appsflyer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.Map;

public class AppsFlyerLib {

    public static final String TAG = "AppsFlyer";
    private static AppsFlyerLib instance;

    public static synchronized AppsFlyerLib getInstance() {
        if (instance == null) {
            instance = new AppsFlyerLib();
        }
        return instance;
    }

    public void startTracking(Application application, String devKey) {
        Log.i(TAG, "startTracking " + application.getPackageName() + " " + devKey);
    }

    public void sendDeepLinkData(Activity activity) {
        Log.i(TAG, "sendDeepLinkData " + activity.getIntent().getData());
    }

    /** Logs the event's name, then its values as JSON. */
    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        JSONObject values = eventValues == null ? new JSONObject() : new JSONObject(eventValues);
        Log.i(TAG, "trackEvent " + eventName + " " + values);
    }
}
