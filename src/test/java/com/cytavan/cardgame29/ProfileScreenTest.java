/*
 * Tests ProfileScreen on the user's own profile: the stats shown, renaming, the Buy Chips link,
 * the permission requests and the three ways to set a picture. The @Before stores name, unique id,
 * chips and game counts, then opens the screen with MyProfile true. Picture tests follow the whole
 * path. pictureDialog grants the permissions and opens the chooser, and the camera or gallery
 * result is written to a file. crop then runs CropImage on that file and feeds its result back,
 * and the profile shows the cropped image at 256 by 256.
 */
package com.cytavan.cardgame29;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import eu.janmuller.android.simplecropimage.CropImage;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import app.core.DialogManager;
import utils.PreferenceManager;

@RunWith(RobolectricTestRunner.class)
public class ProfileScreenTest {
    ProfileScreen profile;

    @Before
    public void openOwnProfile() {
        // With 12 played and 5 won, bigWonValue later shows 7, the difference.
        PreferenceManager.prefs.edit().putString("USER_NAME", "Ravi").putString("unique_id", "U123")
                .putLong("CHIPS", 250000).putInt("GamePlayed", 12).putInt("GameWon", 5).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileScreen.class)
                .putExtra("MyProfile", true).putExtra("FromWhere", false);
        profile = Robolectric.buildActivity(ProfileScreen.class, intent).setup().get();
    }

    /** Taps v once the screen's one-second debounce has passed. */
    static void click(View v) {
        // One second of idle before each tap clears the debounce left by the previous tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        v.performClick();
    }

    /** A real PNG, all of one colour. */
    static byte[] png(int rgb) throws IOException {
        // A single solid colour lets the centre pixel of the cropped result be checked against
        // rgb.
        BufferedImage image = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 200; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Real PNG bytes give the screen's and the cropper's bitmap decoding an image to read.
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** Grants the permissions and opens the Gallery / Camera / Avatar dialog. */
    Dialog pictureDialog() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(profile.permissions);
        // permissionIndex is static, so it is reset here; a value left by an earlier test cannot
        // carry over.
        ProfileScreen.permissionIndex = 0;
        click(profile.changeProfileButton);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Profile Pic!", ((TextView) dialog.findViewById(R.id.txt_title)).getText().toString());
        return dialog;
    }

    /** Runs the crop of the picture at source and hands its result back. */
    void crop(String source, int rgb) {
        IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        // Request code 3 is the crop; the tests below see 1 for the gallery and 2 for the camera.
        assertEquals(3, crop.requestCode);
        assertEquals(source, crop.intent.getStringExtra("image-path"));
        // The CropImage activity runs on the intent and must end with RESULT_OK after writing its
        // output.
        ShadowActivity cropScreen = shadowOf(Robolectric.buildActivity(CropImage.class, crop.intent).setup().get());
        assertEquals(Activity.RESULT_OK, cropScreen.getResultCode());
        // Feeding the crop result back makes the profile save the image-path1 file as the user
        // picture and load it.
        shadowOf(profile).receiveResult(crop.intent, cropScreen.getResultCode(), cropScreen.getResultIntent());
        String cropped = crop.intent.getStringExtra("image-path1");
        assertEquals(cropped, PreferenceManager.getUserPicture());
        // The profile shows that file, scaled to 256x256, in the picked picture's colour.
        Bitmap shown = profile.userImage.sourceBitmap;
        assertEquals(256, shown.getWidth());
        assertEquals(256, shown.getHeight());
        int pixel = shown.getPixel(128, 128);
        // JPEG may move each channel a little.
        for (int shift = 0; shift < 24; shift += 8) {
            // Each 8-bit channel, shifted out at 0, 8 and 16, may differ by up to 8 from the
            // source colour.
            assertEquals((rgb >> shift) & 255, (pixel >> shift) & 255, 8);
        }
    }

    @Test
    public void showsStatsRenamesAndOpensBuyChips() {
        assertEquals("Ravi", profile.nameText.getText().toString());
        assertEquals("UID:- U123", profile.uniqueIdText.getText().toString());
        assertEquals("250,000", profile.myChipsText.getText().toString());
        assertEquals("12", profile.gamesPlayedValue.getText().toString());
        assertEquals("5", profile.gamesWonValue.getText().toString());
        assertEquals("7", profile.bigWonValue.getText().toString());

        // The first tap turns the name into an edit field, and the second saves what was typed.
        click(profile.changeNameButton);
        profile.nameEdit.setText("  Mohan ");
        click(profile.changeNameButton);
        // Leading and trailing spaces are trimmed before the name is shown and stored.
        assertEquals("Mohan", profile.nameText.getText().toString());
        assertEquals("Mohan", PreferenceManager.getUserName());

        click(profile.chipsText);
        assertEquals(BuyChips.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void blankNameIsRefused() {
        click(profile.changeNameButton);
        profile.nameEdit.setText("   ");
        // Done on the keyboard also submits; an all-space name trims to empty and is refused with
        // a dialog, leaving the old name.
        profile.nameEdit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Ravi", PreferenceManager.getUserName());
        assertEquals("Ravi", profile.nameText.getText().toString());
        assertEquals("Please Enter valid Name", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_message)).getText().toString());
    }

    /** Answers the permission request in flight as the system does: the camera is refused. */
    void refuseTheCamera() {
        // Robolectric shows a permission request as a started-for-result intent; this answers it
        // with one denial.
        Intent request = shadowOf(profile).getNextStartedActivityForResult().intent;
        shadowOf(profile).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{"android.permission.CAMERA"})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_DENIED}));
    }

    @Test
    public void aCameraRefusalIsAskedAgainUntilItIsRefusedForGoodThenThePictureDialogOpens() {
        // Only the first six entries are granted, which leaves the camera to be requested.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Arrays.copyOf(profile.permissions, 6));
        ProfileScreen.permissionIndex = 0;
        // With the rationale flag true, a refusal is a one-time no: no dialog opens, and the next
        // tap asks again.
        shadowOf(profile.getPackageManager()).setShouldShowRequestPermissionRationale("android.permission.CAMERA", true);
        click(profile.changeProfileButton);
        refuseTheCamera();
        assertNull(ShadowDialog.getLatestDialog());

        // A denial with rationale false means refused for good, and the screen opens the picture
        // dialog without the camera.
        shadowOf(profile.getPackageManager()).setShouldShowRequestPermissionRationale("android.permission.CAMERA", false);
        click(profile.changeProfileButton);
        refuseTheCamera();
        assertEquals("Profile Pic!", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_title)).getText().toString());
    }

    @Test
    public void avatarBecomesTheProfilePicture() {
        // An earlier picture path is stored so the test can see the avatar choice clear it.
        PreferenceManager.prefs.edit().putString("USER_PICTURE", "/old/picture.jpg").commit();
        Dialog dialog = pictureDialog();
        dialog.findViewById(R.id.btn_avatar).performClick();
        assertFalse(dialog.isShowing());

        Dialog chooser = ShadowDialog.getLatestDialog();
        // The chooser's content holds a layout whose first child is the row, with one view per
        // avatar.
        ViewGroup row = (ViewGroup) ((ViewGroup) ((ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals(DialogManager.avatarIds.length, row.getChildCount());
        row.getChildAt(2).performClick();

        assertFalse(chooser.isShowing());
        // Picking the third avatar stores its resource id, empties the picture path and shows that
        // drawable.
        assertEquals(DialogManager.avatarIds[2], PreferenceManager.getAvatarImage());
        assertEquals("", PreferenceManager.getUserPicture());
        assertEquals(DialogManager.avatarIds[2], shadowOf(profile.userImage.sourceBitmap).getCreatedFromResId());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cameraPhotoBecomesTheProfilePicture() throws IOException {
        // In this dialog btn_buy starts the camera and btn_free the gallery.
        pictureDialog().findViewById(R.id.btn_buy).performClick();
        IntentForResult camera = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(2, camera.requestCode);
        // The camera app writes its photo where the screen asked.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            out.write(png(0x0000ff));
        }
        // The camera result carries no data; the screen goes by the file it named in EXTRA_OUTPUT.
        shadowOf(profile).receiveResult(camera.intent, Activity.RESULT_OK, null);
        crop(output.getPath(), 0x0000ff);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void galleryPickBecomesTheProfilePicture() throws IOException {
        pictureDialog().findViewById(R.id.btn_free).performClick();
        IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals(1, pick.requestCode);
        // The gallery returns a content URI, and the shadow resolver serves the PNG bytes for it.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        byte[] green = png(0x00ff00);
        shadowOf(profile.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(green));
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));

        // The picked bytes are where the crop reads them.
        String source = shadowOf(profile).peekNextStartedActivityForResult().intent.getStringExtra("image-path");
        // The screen copies the picked stream byte for byte into a file and hands that file to the
        // crop.
        assertTrue(Arrays.equals(green, Files.readAllBytes(new File(source).toPath())));
        crop(source, 0x00ff00);
    }

    @Test
    public void closeAndCancelledPicksKeepThePicture() {
        Dialog dialog = pictureDialog();
        // Closing the dialog starts no camera or gallery.
        dialog.findViewById(R.id.img_close).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(profile).peekNextStartedActivityForResult());

        pictureDialog().findViewById(R.id.btn_buy).performClick();
        IntentForResult camera = shadowOf(profile).getNextStartedActivityForResult();
        // A cancelled camera result starts no crop and leaves the picture path empty.
        shadowOf(profile).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(profile).peekNextStartedActivityForResult());
        assertEquals("", PreferenceManager.getUserPicture());
    }
}
