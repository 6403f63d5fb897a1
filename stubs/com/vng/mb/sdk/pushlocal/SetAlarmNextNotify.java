/*
 * Stand-in for VNG's local push SDK, which no registry serves: it keeps the switch and logs it
 * under the tag "SetAlarmNextNotify". No notification is scheduled.
 */
package com.vng.mb.sdk.pushlocal;

import android.util.Log;

public class SetAlarmNextNotify {

    private static SetAlarmNextNotify instance;
    private static boolean localPushEnabled;

    public static synchronized SetAlarmNextNotify getInstance() {
        if (instance == null) {
            instance = new SetAlarmNextNotify();
        }
        return instance;
    }

    public static void enableLocalPushNotification(boolean enable) {
        localPushEnabled = enable;
        Log.i("SetAlarmNextNotify", "local push " + (localPushEnabled ? "on" : "off"));
    }
}
