/*
 * Plays the button click and dismisses the picture dialog; nothing else changes.
 */
package app.game.tasks;

import android.app.Dialog;
import android.view.View;

import com.cytavan.cardgame29.ProfileScreen;

import app.core.DialogManager;

/**
 * The close image of the profile picture dialog. The picture stays as it was.
 */
public class CloseClickListener implements View.OnClickListener {
    public final ProfileScreen screen;
    public final Dialog dialog;

    public CloseClickListener(ProfileScreen screen, Dialog dialog) {
        this.screen = screen;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The click sounds before the dismiss, the same order as the dialog's other choices.
        screen.soundManager.playButtonClick();
        DialogManager.dismissDialog(dialog);
    }
}
