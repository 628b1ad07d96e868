/*
 * Handles the Rate Us tap. It plays the click, stores Enjoy as true with a synchronous commit,
 * opens the store for this package, then dismisses the dialog.
 */
package app.game.tasks;

import android.app.Dialog;
import android.view.View;

import com.cytavan.cardgame29.DashBoard_Screen;

import app.core.DialogManager;

import utils.PreferenceManager;

/**
 * "Rate Us" in the dashboard's enjoy dialog.
 */
public class DialogButtonListener implements View.OnClickListener {
    public final DashBoard_Screen screen;
    public final Dialog dialog;

    public DialogButtonListener(DashBoard_Screen screen, Dialog dialog) {
        this.screen = screen;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        screen.soundManager.playButtonClick();
        // Enjoy true keeps showEnjoyDialog from showing the dialog again. Send FeedBack writes
        // false instead.
        PreferenceManager.prefs.edit().putBoolean("Enjoy", true).commit();
        // The app's own package name picks its listing, so no id is written into the code.
        screen.openPlayStore(screen.getPackageName());
        DialogManager.dismissDialog(dialog);
    }
}
