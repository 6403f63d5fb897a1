/*
 * Stand-in for VNG's M6 login SDK (see M6_LoginManager).
 */
package com.android.m6.guestlogin.listener;

import com.facebook.FacebookException;
import com.facebook.share.Sharer;

public interface M6_FBShareTaskCompleted {
    void onSuccess(Sharer.Result data);

    void onError(FacebookException e);

    void onCancel();
}
