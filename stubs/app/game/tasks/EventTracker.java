// Stands for the analytics service's event logger (DialogManager.logEvent's tracker). Plain
// stand-in: each event is written to the log.
package app.game.tasks;

import android.os.Bundle;
import android.util.Log;

public class EventTracker {
    public void logEvent(Bundle params, String event) {
        Log.i("Analytics", event + " " + params);
    }
}
