/*
 * Stand-in for VNG's M6 login SDK (see M6_LoginManager): instead of the web page, a dialog shows
 * the role's data. Closing it reports onComplete.
 */
package com.android.m6.guestlogin.ui;

import android.app.Activity;
import android.app.AlertDialog;

import com.android.m6.guestlogin.listener.IFWebviewListener;

public class ShowWebView {

    public static void show(Activity activity, String roleName, String roleLevel, String guildName,
            String serverID, String roleId, final IFWebviewListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("VNG")
                .setMessage("Role: " + roleName + "\nLevel: " + roleLevel + "\nGuild: " + guildName
                        + "\nServer: " + serverID + "\nRole id: " + roleId)
                .setPositiveButton("Close", null)
                .setOnDismissListener(dialog -> listener.onComplete())
                .show();
    }
}
