/*
 * Stand-in for VNG's M6 login SDK (see M6_LoginManager).
 */
package com.android.m6.guestlogin.listener;

import org.json.JSONObject;

public interface SocialTaskCompleted {
    void onComplete(JSONObject response);

    void onFailure(String statusCode, String statusMessage);

    void onCancel();
}
