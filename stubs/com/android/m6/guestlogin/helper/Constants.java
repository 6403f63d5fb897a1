/*
 * Stand-in for VNG's M6 login SDK (see M6_LoginManager): its log tag.
 */
package com.android.m6.guestlogin.helper;

public class Constants {
    public static final String VNG_LOG = "VNG_LOG";
}
