/*
 * Runs the bridge once, as a game would, and prints each result the game receives. It opens an
 * Activity under Robolectric, registers it with WYDActivityManager, and gives SDKPort that
 * Activity and a receiver that prints every callBack. Here both setters run before init. Then
 * login, startPurchase, others and logout run in turn.
 */
package com.privelix.sdkMethod;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.privelix.passport.AsynPassport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The game's part, run under Robolectric by `mvn -q test -Dtest=Example`: it prints what the game
 * receives for each call. It asserts nothing and is not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WYDActivityManager.getInstance(activity);

        SDKPort port = SDKPort.getInstance();
        port.setContext(activity);
        port.setcallBackObj(new AsynPassport() {
            @Override
            public void callBack(int code, String result) {
                System.out.println("game receives " + code + ": " + result);
            }
        });
        port.init("{\"SDKInitConfig\":{\"AppKey\":\"demo-key\",\"AppId\":\"1001\"},"
                + "\"SDKOtherConfig\":{\"version\":\"v_7\"}}");

        System.out.println("login: the player picks Facebook in the sign-in dialog");
        port.login("{}");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work queued on the main looper, so the effects of the Facebook click finish
        // before the purchase starts.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("startPurchase");
        // setPaidForTest is never called here, so SO6Wallet answers unpaid and the printed code 11
        // result should carry a fail.
        port.startPurchase("{\"orderNum\":\"order-1001\",\"payCode\":\"gem_60\",\"id\":\"role-7\","
                + "\"price\":\"20000\",\"serverId\":\"s1\"}");

        System.out.println("others: level_vn");
        port.others("{\"funType\":\"level_vn\",\"value\":\"12\"}");

        System.out.println("logout");
        port.logout("{}");

        // Clears the manager's singleton so nothing carries over. WYDActivityManagerTest shows
        // that this also makes SDKPort.getInstance return a new object.
        WYDActivityManager.getInstance().onDestroy();
    }
}
