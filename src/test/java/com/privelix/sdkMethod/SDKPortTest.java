/*
 * Checks SDKPort from the game's side under Robolectric. Each test starts with an Activity opened
 * from a deep-link Intent, a receiver that records each result as its code, a space, then its
 * JSON, and a port initialized with CONFIG. Results are read back by index, AppsFlyer calls are
 * read from log lines under the tag AppsFlyer, and dialogs are answered by clicking their buttons.
 * tearDown turns off the wallet's paid switch and destroys WYDActivityManager, so the next test
 * gets a new SDKPort.
 */
package com.privelix.sdkMethod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.privelix.passport.AsynPassport;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import vn.com.vng.so6wallet.SO6Wallet;

/** The calls the game makes through SDKPort, and what it receives back. */
@RunWith(RobolectricTestRunner.class)
public class SDKPortTest {

    /**
     * initSetsUpWithoutOtherConfigOrWithBadJson expects init to log this version under SDKLOG, and
     * to log v_7 when SDKOtherConfig is missing.
     */
    static final String CONFIG = "{\"SDKInitConfig\":{\"AppKey\":\"k1\",\"AppId\":\"a1\"},"
            + "\"SDKOtherConfig\":{\"version\":\"v_9\"}}";

    private Activity activity;
    private SDKPort port;
    /**
     * Holds every callBack in arrival order. JUnit builds a new test object for each test, so
     * indexes such as result(0, ...) count from that test's first result.
     */
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() {
        // setContextStartsTrackingAndSendsDeepLink expects this Intent's data URI to appear in the
        // sendDeepLinkData log.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("game://invite/42"));
        activity = Robolectric.buildActivity(Activity.class, intent).setup().get();
        port = SDKPort.getInstance();
        // The receiver and the Activity are set before init.
        port.setcallBackObj((AsynPassport) (code, result) -> results.add(code + " " + result));
        port.setContext(activity);
        port.init(CONFIG);
    }

    @After
    public void tearDown() {
        SO6Wallet.setPaidForTest(false);
        WYDActivityManager.getInstance(activity).onDestroy();
    }

    /**
     * Splits at the first space only, because the JSON itself may contain spaces. For example, "11
     * {"return":"fail"}" must match code 11 and parses to the fail object.
     */
    private JSONObject result(int index, int code) throws Exception {
        String[] parts = results.get(index).split(" ", 2);
        assertEquals(code, Integer.parseInt(parts[0]));
        return new JSONObject(parts[1]);
    }

    private void click(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Runs the main-looper work that the click posted, so its result has arrived before the
        // test reads results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * Reads only the last AppsFlyer line, so call it right after the call under test. For example,
     * "trackEvent af_level_achieved {"af_level":7}" passes for af_level_achieved and yields
     * af_level 7.
     */
    private JSONObject trackedEvent(String name) throws Exception {
        List<String> tracked = logs("AppsFlyer");
        String last = tracked.get(tracked.size() - 1);
        assertTrue(last, last.startsWith("trackEvent " + name + " "));
        return new JSONObject(last.substring(("trackEvent " + name + " ").length()));
    }

    /**
     * The last result must have code 0, the login code.
     */
    private JSONObject loginWith(int button) throws Exception {
        port.login("{}");
        click(button);
        return result(results.size() - 1, 0);
    }

    @Test
    public void setContextStartsTrackingAndSendsDeepLink() {
        // Expects the app's package name and the configured dev key in the startTracking line.
        assertTrue(logs("AppsFlyer").contains("startTracking com.privelix.sdkMethod YOUR_APPSFLYER_DEV_KEY"));
        assertTrue(logs("AppsFlyer").contains("sendDeepLinkData game://invite/42"));
    }

    @Test
    public void initSetsUpWithoutOtherConfigOrWithBadJson() throws Exception {
        assertTrue(logs("SDKLOG").contains("v_9"));
        // Clearing the log each round makes get(0) the first SDKLOG line of that round's init.
        // This holds both for a config without SDKOtherConfig and for text that is not JSON.
        for (String config : new String[] {"{\"SDKInitConfig\":{\"AppKey\":\"k\",\"AppId\":\"a\"}}", "not json"}) {
            ShadowLog.clear();
            port.init(config);
            assertEquals("v_7", logs("SDKLOG").get(0));
            assertTrue(logs("SetAlarmNextNotify").contains("local push on"));
            // Login still succeeds after either config, and an unpaid purchase still reports fail.
            assertEquals("success", loginWith(AlertDialog.BUTTON_POSITIVE).getString("return"));
            port.startPurchase("{\"orderNum\":\"o1\",\"price\":\"5\"}");
            assertEquals("fail", result(results.size() - 1, 11).getString("return"));
        }
    }

    @Test
    public void loginReportsUserAndSourceThenShowsVngButton() throws Exception {
        JSONObject facebook = loginWith(AlertDialog.BUTTON_POSITIVE);
        assertEquals("success", facebook.getString("return"));
        assertEquals("facebook", facebook.getString("loginType"));
        // uid is vn_ followed by digits, for example vn_4821.
        assertTrue(facebook.getString("uid").matches("vn_\\d+"));
        assertTrue(facebook.getString("sessionId").length() > 0);
        ArrayList<View> buttons = new ArrayList<>();
        // Exactly one VNG view in the window after the first login.
        activity.getWindow().getDecorView().findViewsWithText(buttons, "VNG", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, buttons.size());

        JSONObject zalo = loginWith(AlertDialog.BUTTON_NEUTRAL);
        assertEquals("zalo", zalo.getString("loginType"));
        // A second login through Zalo keeps the same uid as the Facebook one.
        assertEquals(facebook.getString("uid"), zalo.getString("uid"));
    }

    @Test
    public void cancelledOrOfflineLoginFails() throws Exception {
        assertEquals("fail", loginWith(AlertDialog.BUTTON_NEGATIVE).getString("return"));
        // With no active network, login must fail without a dialog.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        port.login("{}");
        // No click is needed here, so the second result arrives straight from login.
        assertEquals(2, results.size());
        assertEquals("fail", result(1, 0).getString("return"));
    }

    @Test
    public void purchaseFailsUnpaidAndTracksRevenueWhenPaid() throws Exception {
        String uid = loginWith(AlertDialog.BUTTON_POSITIVE).getString("uid");
        String order = "{\"orderNum\":\"ord-1\",\"payCode\":\"gem60\",\"id\":\"r1\",\"price\":\"20000\",\"serverId\":\"s1\"}";
        port.startPurchase(order);
        assertEquals("fail", result(1, 11).getString("return"));
        // The wallet gets the uid without its three-character vn_ prefix, so vn_4821 shows as "for
        // user 4821".
        assertTrue(logs("SO6Wallet").get(0).contains("for user " + uid.substring(3)));

        SO6Wallet.setPaidForTest(true);
        port.startPurchase(order);
        assertEquals("success", result(2, 11).getString("return"));
        JSONObject event = trackedEvent("af_purchase");
        // The price string "20000" is tracked as af_revenue 20000.0.
        assertEquals(20000.0, event.getDouble("af_revenue"), 0);
        assertEquals("ord-1", event.getString("af_content_id"));

        // A price that is not a number still reports success and still tracks af_purchase with the
        // order number.
        port.startPurchase("{\"orderNum\":\"ord-2\",\"price\":\"free\"}");
        assertEquals("success", result(3, 11).getString("return"));
        assertEquals("ord-2", trackedEvent("af_purchase").getString("af_content_id"));
    }

    @Test
    public void registrationAndLevelAreTracked() throws Exception {
        port.others("{\"funType\":\"register_vn\"}");
        trackedEvent("registration");
        port.others("{\"funType\":\"level_vn\",\"value\":\"7\"}");
        assertEquals(7, trackedEvent("af_level_achieved").getInt("af_level"));
        // Clearing here means the empty check below covers only the calls with a missing value and
        // with the non-integer "7.5". Neither may track anything.
        ShadowLog.clear();
        port.others("{\"funType\":\"level_vn\"}");
        port.others("{\"funType\":\"level_vn\",\"value\":\"7.5\"}");
        assertTrue(logs("AppsFlyer").isEmpty());
    }

    @Test
    public void webViewShowsRoleData() {
        port.others("{\"funType\":\"showWebView\",\"roleName\":\"Hero\",\"roleLevel\":\"12\","
                + "\"guildName\":\"Dawn\",\"serverID\":\"s3\",\"roleId\":\"r9\"}");
        String shown = shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
        for (String value : new String[] {"Hero", "12", "Dawn", "s3", "r9"}) {
            assertTrue(shown, shown.contains(value));
        }
        // Showing the role data sends nothing back to the game.
        assertTrue(results.isEmpty());
    }

    @Test
    public void facebookShareAndInviteReportSuccess() throws Exception {
        port.others("{\"funType\":\"shareFb_vn\",\"title\":\"T\",\"desc\":\"D\",\"link\":\"http://l\",\"picture\":\"p\"}");
        // Share answers with code 1 and fbShareSuccessVn; the Facebook invite that follows answers
        // with code 1 and fbLinkSuccessVn.
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("fbShareSuccessVn", result(0, 1).getString("return"));
        port.others("{\"funType\":\"linkFb_vn\",\"title\":\"T\",\"desc\":\"Join me\"}");
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("fbLinkSuccessVn", result(1, 1).getString("return"));
    }

    @Test
    public void zaloInviteCopiesAssetImageAndReportsSuccess() throws Exception {
        port.others("{\"funType\":\"linkZalo_vn\",\"filePath\":\"assets/share.png\",\"desc\":\"Join\",\"path\":\"invite.png\"}");
        // The asset named in filePath is expected to be copied into the app's imageDir under the
        // name in path.
        assertTrue(new File(activity.getDir("imageDir", Context.MODE_PRIVATE), "invite.png").length() > 0);
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("fbLinkSuccessVn", result(0, 1).getString("return"));

        // A filePath without the assets/ prefix is checked only for the success result, not for a
        // copy.
        port.others("{\"funType\":\"linkZalo_vn\",\"filePath\":\"a.png\",\"desc\":\"Join\",\"path\":\"short.png\"}");
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("fbLinkSuccessVn", result(1, 1).getString("return"));
    }

    @Test
    public void zaloShareReportsSuccessAndCancelSendsNothing() throws Exception {
        String share = "{\"funType\":\"shareZalo_vn\",\"title\":\"T\",\"link\":\"http://l\",\"picture\":\"p\","
                + "\"filePath\":\"assets/share.png\",\"desc\":\"D\",\"path\":\"feed.png\"}";
        port.others(share);
        // Cancelling the share dialog must send no result at all.
        click(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(results.isEmpty());
        port.others(share);
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("fbShareSuccessVn", result(0, 1).getString("return"));
    }

    @Test
    public void othersIgnoresMissingOrUnknownFunType() {
        ShadowLog.clear();
        port.others("{\"value\":\"1\"}");
        port.others("{\"funType\":\"dance\"}");
        assertTrue(results.isEmpty());
        assertTrue(logs("AppsFlyer").isEmpty());
        // A missing or unknown funType must leave no result, no AppsFlyer line and no dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void logoutReportsSuccess() throws Exception {
        port.logout("{}");
        assertEquals("success", result(0, 1).getString("return"));
    }

    @Test
    public void md5SummaryGivesPaddedLowercaseHex() {
        // The MD5 of "abc" as 32 lowercase hex characters; null input gives null.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", SDKPort.md5Summary("abc"));
        assertNull(SDKPort.md5Summary(null));
    }
}
