/*
 * Closes the picture dialog and starts an ACTION_GET_CONTENT picker limited to images. Request
 * code 1 lets the screen tell this result apart from the camera's code 2.
 */
package app.game.tasks;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.cytavan.cardgame29.ProfileScreen;

import app.core.DialogManager;

/**
 * "Gallery" in the profile picture dialog. The picked image comes back to
 * ProfileScreen.onActivityResult as a content Uri under request code 1.
 */
public class GalleryClickListener implements View.OnClickListener {
    public final ProfileScreen screen;
    public final Dialog dialog;

    public GalleryClickListener(ProfileScreen screen, Dialog dialog) {
        this.screen = screen;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        screen.soundManager.playButtonClick();
        DialogManager.dismissDialog(dialog);
        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            screen.startActivityForResult(intent, 1);
        } catch (Exception e) {
            // No app picks images: the picture stays as it was.
            e.printStackTrace();
        }
    }
}
