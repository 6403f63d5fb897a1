/*
 * Stand-in for VNG's Zalo social SDK, a social service behind a server that no registry serves.
 * Invite and share show a local dialog; Send or Share reports what would be sent, cancel reports
 * onCancel. Nothing is sent anywhere.
 */
package vn.com.vng.zalosocial;

import android.app.Activity;
import android.app.AlertDialog;

import com.android.m6.guestlogin.listener.SocialTaskCompleted;

import org.json.JSONException;
import org.json.JSONObject;

import vn.com.vng.entity.enums.EHandleType;
import vn.com.vng.entity.social.ZaloInvitationModel;
import vn.com.vng.entity.social.ZaloShareFeedModel;

public class ZaloSocialMng {

    private static ZaloSocialMng instance;

    public static synchronized ZaloSocialMng getInstance() {
        if (instance == null) {
            instance = new ZaloSocialMng();
        }
        return instance;
    }

    public void inviteFriends(Activity activity, EHandleType type, ZaloInvitationModel model,
            SocialTaskCompleted completed) throws JSONException {
        JSONObject sent = new JSONObject().put("message", model.messageContext);
        confirm(activity, "Invite Zalo friends", model.messageContext, "Send", sent, completed);
    }

    public void shareFeed(Activity activity, EHandleType type, ZaloShareFeedModel model,
            SocialTaskCompleted completed) throws JSONException {
        JSONObject feed = new JSONObject()
                .put("title", model.title)
                .put("description", model.description)
                .put("message", model.messageContext)
                .put("link", model.urlShare)
                .put("image", model.urlImage);
        confirm(activity, model.title, model.description + "\n" + model.urlShare + "\n"
                + model.urlImage, "Share", feed, completed);
    }

    private void confirm(Activity activity, String title, String message, String action,
            final JSONObject result, final SocialTaskCompleted completed) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(action, (dialog, which) -> completed.onComplete(result))
                .setNegativeButton("Cancel", (dialog, which) -> dialog.cancel())
                .setOnCancelListener(dialog -> completed.onCancel())
                .show();
    }
}
