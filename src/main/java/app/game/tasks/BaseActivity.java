/*
 * Gives every screen two things from onCreate: an uncaught-exception handler on the creating
 * thread, and hidden system bars. An ImmersiveModeListener is attached to the decor view so
 * visibility changes reach it. The bars are hidden again each time the window regains focus.
 */
package app.game.tasks;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import app.core.CrashHandler;

/**
 * Base of every screen. It keeps the window full screen in sticky immersive mode and restarts the
 * app through CrashHandler when the UI thread throws.
 */
public class BaseActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set on the UI thread, where the screens run. The newest screen becomes the activity
        // that CrashHandler restarts from.
        Thread.currentThread().setUncaughtExceptionHandler(new CrashHandler(this));

        View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new ImmersiveModeListener(this, decorView));
        hideSystemBars();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // A dialog or the notification shade can bring the bars back while focus is away.
        if (hasFocus) {
            hideSystemBars();
        }
    }

    public final void hideSystemBars() {
        // The LAYOUT_ flags let content lay out under the bars, and STABLE keeps the insets steady
        // as the bars hide. IMMERSIVE_STICKY lets a swipe show the bars briefly without clearing
        // the hide flags.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
