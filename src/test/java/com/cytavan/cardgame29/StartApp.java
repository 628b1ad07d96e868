/*
 * Drives the app's launch path headlessly, and each step needs the one before it. The login screen
 * is created, main-looper time is advanced, and the intent it has started by then is replayed into
 * a dashboard instance. That dashboard's text and rendered window become the run's output.
 */
package com.cytavan.cardgame29;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): launches LoginActivity, the manifest's launcher, under
 * Robolectric, follows it to the dashboard, prints what the dashboard shows and draws it to
 * target/dashboard.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land")
public class StartApp {

    @Test
    public void start() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Tasks the login screen posts run only as this simulated time passes. If it starts
        // nothing within 500 ms, next is null and the run fails at getComponent below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent next = shadowOf(login).getNextStartedActivity();
        // visible() attaches and lays out the window at the configured 640x360 dp landscape size.
        // Without it the decor view stays 0x0 and createBitmap below throws
        // IllegalArgumentException.
        DashBoard_Screen dashboard = Robolectric.buildActivity(DashBoard_Screen.class, next).setup().visible().get();
        System.out.println("Opened " + next.getComponent().getShortClassName() + ": player "
                + dashboard.profileNameView.getText() + ", chips " + dashboard.chipsButton.getText()
                + ", version " + dashboard.versionView.getText());
        View root = dashboard.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // folder does not exist.
        try (FileOutputStream out = new FileOutputStream("target/dashboard.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Drawn to target/dashboard.png");
    }
}
