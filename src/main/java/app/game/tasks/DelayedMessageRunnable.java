/*
 * Carries one Message and, when run, forwards it to the dashboard's static handler if one is set.
 */
package app.game.tasks;

import android.os.Message;

import com.cytavan.cardgame29.DashBoard_Screen;

/**
 * Posted by the dashboard's 1011 branch two seconds ahead. Sends its message back to the
 * dashboard's handler.
 */
public class DelayedMessageRunnable implements Runnable {
    public final Message message;

    public DelayedMessageRunnable(DashBoard_Screen screen, Message message) {
        this.message = message;
    }

    @Override
    public void run() {
        // messageHandler is null once the dashboard has finished or been destroyed, and then the
        // message is dropped.
        if (DashBoard_Screen.messageHandler != null) {
            // sendMessage queues the message for the handler's thread rather than handling it
            // here.
            DashBoard_Screen.messageHandler.sendMessage(message);
        }
    }
}
