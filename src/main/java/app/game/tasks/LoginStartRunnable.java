/*
 * Holds the login activity; when run, it starts DashBoard_Screen with an explicit Intent and then
 * finishes that activity.
 */
package app.game.tasks;

import android.content.Intent;

import com.cytavan.cardgame29.DashBoard_Screen;
import com.cytavan.cardgame29.LoginActivity;

/**
 * Posted 500 ms into LoginActivity.onCreate. Opens the dashboard and closes the login screen, so
 * back from the dashboard does not return to the splash.
 */
public class LoginStartRunnable implements Runnable {
    public final LoginActivity activity;

    public LoginStartRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity, DashBoard_Screen.class));
        activity.finish();
    }
}
