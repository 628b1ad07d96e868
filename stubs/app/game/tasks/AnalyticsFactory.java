// Stands for the analytics service's entry point (its getInstance(Context)). Plain stand-in:
// gives an EventTracker that writes events to the log.
package app.game.tasks;

import android.content.Context;

public class AnalyticsFactory {
    public static EventTracker create(Context context) {
        return new EventTracker();
    }
}
