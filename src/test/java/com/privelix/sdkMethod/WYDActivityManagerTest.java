/*
 * Checks the lifetime of WYDActivityManager's singleton. The first getInstance(Context) fixes the
 * instance and its context, and a later call with another Activity returns that same instance
 * unchanged. onDestroy clears it, after which getInstance() gives null and SDKPort.getInstance
 * returns a new object.
 */
package com.privelix.sdkMethod;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WYDActivityManagerTest {

    @Test
    public void keepsFirstContextAndResetsOnDestroy() {
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        WYDActivityManager manager = WYDActivityManager.getInstance(first);
        assertSame(manager, WYDActivityManager.getInstance(second));
        assertSame(first, WYDActivityManager.getInstance().context);
        SDKPort port = SDKPort.getInstance();

        manager.onDestroy();
        assertNull(WYDActivityManager.getInstance());
        assertNotSame(port, SDKPort.getInstance());
        assertSame(second, WYDActivityManager.getInstance(second).context);
        // Destroys the second instance so no singleton is left for later tests.
        WYDActivityManager.getInstance().onDestroy();
    }
}
