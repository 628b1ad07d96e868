// Stands for the game's stats server client. Plain stand-in: there is no server, so the daily
// stats are written to the log.
package core;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class DailyStatsSender {
    public DailyStatsSender(Context context) {
    }

    public void send(HashMap<String, String> stats) {
        Log.i("DailyStats", "No stats server; not sent: " + stats);
    }
}
