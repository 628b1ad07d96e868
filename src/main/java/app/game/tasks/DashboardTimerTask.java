package app.game.tasks;

import com.cytavan.cardgame29.DashBoard_Screen;

import java.util.TimerTask;

/**
 * Timer task that increments the dashboard's timer counter.
 */
public class DashboardTimerTask extends TimerTask {
    public final DashBoard_Screen screen;

    public DashboardTimerTask(DashBoard_Screen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        // Runs on the Timer's thread, not the UI thread. shareTimerTicks counts ticks of the scheduled
        // period.
        screen.gameData.shareTimerTicks++;
    }
}
