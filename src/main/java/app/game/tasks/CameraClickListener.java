/*
 * Closes the picture dialog and asks a camera app, through ACTION_IMAGE_CAPTURE, to write a photo
 * into the screen's tempPhotoFile. Request code 2 lets the screen tell this result apart from the
 * gallery's code 1.
 */
package app.game.tasks;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.cytavan.cardgame29.ProfileScreen;

import app.core.DialogManager;

/**
 * "Camera" in the profile picture dialog. The camera writes the photo into tempPhotoFile, which
 * startCrop reads once request code 2 comes back.
 */
public class CameraClickListener implements View.OnClickListener {
    public final ProfileScreen screen;
    public final Dialog dialog;

    public CameraClickListener(ProfileScreen screen, Dialog dialog) {
        this.screen = screen;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        screen.soundManager.playButtonClick();
        DialogManager.dismissDialog(dialog);
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // EXTRA_OUTPUT makes the camera write the full image to that file instead of returning
            // a small thumbnail in the result.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(screen.tempPhotoFile));
            screen.startActivityForResult(intent, 2);
        } catch (Exception e) {
            // No camera app, or the system refuses the file Uri: the picture stays as it was.
            e.printStackTrace();
        }
    }
}
