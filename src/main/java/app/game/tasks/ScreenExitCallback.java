/*
 * On message code 2009 it finishes the screen and sets its exit transition, which must follow
 * finish(). Other codes do nothing, and returning false lets the Handler still handle each
 * message.
 */
package app.game.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.cytavan.cardgame29.R;

public class ScreenExitCallback implements Handler.Callback {
    public final Activity screen;

    public ScreenExitCallback(Activity screen) {
        this.screen = screen;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 2009) {
            screen.finish();
            screen.overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
        }
        return false;
    }
}
