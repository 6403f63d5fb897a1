/*
 * Stand-in for VNG's M6 login SDK (see M6_LoginManager): which Facebook friends an invite targets.
 */
package com.android.m6.guestlogin.helper;

public enum EFBFriends {
    APP_NON_USERS
}
