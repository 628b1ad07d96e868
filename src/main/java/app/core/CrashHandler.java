/*
 * Installed as a thread's uncaught exception handler, it prints the stack trace and starts
 * LoginActivity from the stored Activity. The flags make LoginActivity a new task with the
 * previous task cleared. The activity is launched before the process is killed, so the app comes
 * back at login.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;

import com.cytavan.cardgame29.LoginActivity;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public Activity myActivity;

    public CrashHandler(Activity app) {
        myActivity = app;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        throwable.printStackTrace();

        Intent intent = new Intent(myActivity, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        myActivity.startActivity(intent);

        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
