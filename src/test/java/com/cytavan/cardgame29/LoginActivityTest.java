/*
 * Tests LoginActivity's launch work: it stores the device id and screen size, then opens the
 * dashboard after a delay. setAndroidId writes ANDROID_ID into the Robolectric secure settings, so
 * the stored id can be checked. The delay is measured by idling the main looper for 400 ms and
 * then 100 ms more. The last test covers a launch that is not the task root.
 */
package com.cytavan.cardgame29;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import utils.PreferenceManager;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    static void setAndroidId(String id) {
        // Writes to Robolectric's settings provider, so each test chooses the id the activity
        // reads.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, id);
    }

    @Test
    public void dashboardOpensAfterHalfASecond() {
        setAndroidId("a1b2c3d4");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(login);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // Nothing has started at 400 ms and the start comes by 500 ms, so the dashboard opens half
        // a second after launch.
        assertNull(shadow.peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadow.getNextStartedActivity();
        assertEquals(DashBoard_Screen.class.getName(), next.getComponent().getClassName());
        // The login screen finishes itself once it has opened the dashboard.
        assertTrue(login.isFinishing());

        // The ANDROID_ID set above was copied into DEVICE_ID on this first launch.
        assertEquals("a1b2c3d4", PreferenceManager.prefs.getString("DEVICE_ID", ""));
        // Stored as if landscape: the small side as height.
        int height = PreferenceManager.prefs.getInt("height", 0);
        int width = PreferenceManager.prefs.getInt("width", 0);
        assertTrue(height > 0 && height <= width);

        DashBoard_Screen dashboard = Robolectric.buildActivity(DashBoard_Screen.class, next).setup().get();
        // A fresh install shows the default Guest name, and its starting chips appear in the same
        // short format that prints 120000 as 1.2 L.
        assertEquals("Guest", dashboard.profileNameView.getText().toString());
        assertEquals("1 L", dashboard.chipsButton.getText().toString());
    }

    @Test
    public void laterLaunchKeepsTheFirstDeviceId() {
        // An id already stored is kept even though ANDROID_ID now differs.
        PreferenceManager.prefs.edit().putString("DEVICE_ID", "first").commit();
        setAndroidId("second");
        Robolectric.buildActivity(LoginActivity.class).setup();
        assertEquals("first", PreferenceManager.prefs.getString("DEVICE_ID", ""));
    }

    @Test
    public void launchOverARunningTaskOnlyCloses() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class);
        // The flag is set before setup so it is in place when the activity is created.
        shadowOf(controller.get()).setIsTaskRoot(false);
        LoginActivity login = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(login.isFinishing());
        // When not the task root, the screen finishes without starting the dashboard.
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
