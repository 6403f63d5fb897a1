/*
 * Stand-in for VNG's M6 login SDK (see M6_LoginManager): keeps the game's Application.
 */
package com.android.m6.guestlogin;

import android.app.Application;

public class MTOApplication {

    private static Application application;

    public static void wrap(Application app) {
        application = app;
    }
}
