/*
 * Stand-in for VNG's M6 login SDK, a sign-in service that no registry serves. It has only the
 * members the bridge calls: a local sign-in dialog (Facebook or Zalo) for this install's user, and
 * local Facebook share and invite dialogs. Nothing is sent anywhere.
 */
package com.android.m6.guestlogin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.widget.Button;

import com.android.m6.guestlogin.helper.EFBFriends;
import com.android.m6.guestlogin.listener.M6_FBInviteTaskCompleted;
import com.android.m6.guestlogin.listener.M6_FBShareTaskCompleted;
import com.android.m6.guestlogin.listener.M6_InitializeCompletely;
import com.facebook.share.Sharer;
import com.facebook.share.widget.ShareDialog;

import java.security.SecureRandom;
import java.util.UUID;

public class M6_LoginManager {

    public interface OnLoginListener {
        void onLoginFailed(int error_code, String error_msg);

        void onLoginSuccessful(String user_id, String userName, String accesstoken, String source,
                String friends, String vng_id, String open_id, String access_token, String signtime);

        void onLoginCanceled();
    }

    private static final int ERROR_NO_NETWORK = -1;

    private OnLoginListener loginListener;
    private Button vngButton;

    public static M6_LoginManager init(Activity activity, boolean debug, int mode,
            M6_InitializeCompletely completely) {
        M6_LoginManager manager = new M6_LoginManager();
        completely.onCompleted();
        return manager;
    }

    public void registerLoginListener(OnLoginListener listener) {
        loginListener = listener;
    }

    /** Offers Facebook and Zalo; a pick signs this install's user in through that source. */
    public void login(final Activity activity) {
        ConnectivityManager cm =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            loginListener.onLoginFailed(ERROR_NO_NETWORK, "No network connection");
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("Sign in")
                .setPositiveButton("Facebook", (dialog, which) -> signIn(activity, "FB_VN"))
                .setNeutralButton("Zalo", (dialog, which) -> signIn(activity, "ZL_VN"))
                .setNegativeButton("Cancel", (dialog, which) -> dialog.cancel())
                .setOnCancelListener(dialog -> loginListener.onLoginCanceled())
                .show();
    }

    private void signIn(Activity activity, String source) {
        SharedPreferences prefs = activity.getSharedPreferences("m6_login", Context.MODE_PRIVATE);
        String userId = prefs.getString("user_id", null);
        if (userId == null) {
            userId = String.valueOf(new SecureRandom().nextLong() & Long.MAX_VALUE);
            prefs.edit().putString("user_id", userId).apply();
        }
        String token = UUID.randomUUID().toString();
        String signTime = String.valueOf(System.currentTimeMillis() / 1000);
        loginListener.onLoginSuccessful(userId, "", token, source, "", userId, userId, token, signTime);
    }

    public void VNGButtonShow(Activity activity, int position) {
        if (vngButton == null) {
            vngButton = new Button(activity);
            vngButton.setText("VNG");
            activity.addContentView(vngButton, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void shareFacebookLink(Activity activity, ShareDialog.Mode mode, String link, String title,
            String picture, String desc, final M6_FBShareTaskCompleted completed) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(desc + "\n" + link)
                .setPositiveButton("Share", (dialog, which) ->
                        completed.onSuccess(new Sharer.Result(UUID.randomUUID().toString())))
                .setNegativeButton("Cancel", (dialog, which) -> dialog.cancel())
                .setOnCancelListener(dialog -> completed.onCancel())
                .show();
    }

    /** Send reports null: a GameRequestDialog.Result can only be made inside Facebook's SDK. */
    public static void InviteFriendFB(Activity activity, String desc, EFBFriends friends,
            final M6_FBInviteTaskCompleted completed) {
        new AlertDialog.Builder(activity)
                .setTitle("Invite friends")
                .setMessage(desc)
                .setPositiveButton("Send", (dialog, which) -> completed.onSuccess(null))
                .setNegativeButton("Cancel", (dialog, which) -> dialog.cancel())
                .setOnCancelListener(dialog -> completed.onCancel())
                .show();
    }
}
