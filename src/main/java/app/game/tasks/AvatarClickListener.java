/*
 * Handles a tap on the avatar choice. It closes the picture dialog and opens a transparent dialog
 * holding a horizontally scrolling row of the built-in avatars. Each avatar's own tap listener
 * stores its resource id, clears any custom picture, updates the profile image and then closes the
 * row, so the choice is saved before the dialog goes away.
 */
package app.game.tasks;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cytavan.cardgame29.ProfileScreen;
import com.cytavan.cardgame29.R;

import app.core.DialogManager;

import utils.PreferenceManager;

/**
 * "Avatar" in the profile picture dialog. Shows a row of DialogManager.avatarIds; the one tapped
 * becomes the profile picture.
 */
public class AvatarClickListener implements View.OnClickListener {
    public final ProfileScreen screen;
    public final Dialog dialog;

    public AvatarClickListener(ProfileScreen screen, Dialog dialog) {
        this.screen = screen;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        screen.soundManager.playButtonClick();
        // The first dialog closes before the row opens, so only one dialog is on screen at a time.
        DialogManager.dismissDialog(dialog);

        final Dialog avatarDialog = new Dialog(screen, R.style.Theme_Transparent);
        avatarDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout row = new LinearLayout(screen);
        // Computed once, outside the loop, and shared as both width and height by every avatar in
        // the row.
        int size = DialogManager.scaleToWidth(150);
        for (final int avatarId : DialogManager.avatarIds) {
            ImageView avatar = new ImageView(screen);
            avatar.setImageResource(avatarId);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = params.rightMargin = DialogManager.scaleToWidth(10);
            row.addView(avatar, params);
            // avatarId is captured per iteration, so each image stores its own id when tapped.
            avatar.setOnClickListener(view -> {
                screen.soundManager.playButtonClick();
                // An empty USER_PICTURE makes getAvatarImage the picture shown everywhere.
                PreferenceManager.prefs.edit().putInt("AVATR_IMAGE", avatarId)
                        .putString("USER_PICTURE", "").commit();
                screen.userImage.setImageResource(avatarId);
                DialogManager.dismissDialog(avatarDialog);
            });
        }
        HorizontalScrollView scroll = new HorizontalScrollView(screen);
        scroll.addView(row);
        avatarDialog.setContentView(scroll);
        // A finishing screen gets no dialog; the row is built but never shown.
        if (!screen.isFinishing())
            DialogManager.showDialog(avatarDialog);
    }
}
