/*
 * Keeps the screen in sticky immersive mode. Whenever the system bars come back, seen as the
 * fullscreen flag being cleared, it reapplies the hide-navigation, fullscreen, stable-layout and
 * sticky flags to the stored view.
 */
package app.game.tasks;

import android.view.View;

public class ImmersiveModeListener implements View.OnSystemUiVisibilityChangeListener {
    public final View view;

    public ImmersiveModeListener(BaseActivity activity, View view) {
        this.view = view;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
}
