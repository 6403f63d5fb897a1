/*
 * Stand-in for VNG's M6 login SDK (see M6_LoginManager).
 */
package com.android.m6.guestlogin.listener;

public interface M6_InitializeCompletely {
    void onCompleted();
}
