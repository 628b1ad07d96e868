// Stands for the simple-cropimage library's crop screen. Small working replacement: crops the
// picture at "image-path" to the aspectX:aspectY shape around its centre, saves it at
// "image-path1" and returns RESULT_OK with "image-path" naming the cropped file, or
// RESULT_CANCELED when the picture can't be read or saved.
package eu.janmuller.android.simplecropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.IOException;

public class CropImage extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String sourcePath = intent.getStringExtra("image-path");
        String savePath = intent.getStringExtra("image-path1");
        if (savePath == null) {
            savePath = sourcePath;
        }
        int aspectX = Math.max(1, intent.getIntExtra("aspectX", 1));
        int aspectY = Math.max(1, intent.getIntExtra("aspectY", 1));

        Bitmap source = sourcePath == null ? null : BitmapFactory.decodeFile(sourcePath);
        if (source == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // The largest aspectX:aspectY rectangle that fits, centred
        int width = source.getWidth();
        int height = source.getHeight();
        if ((long) width * aspectY > (long) height * aspectX) {
            width = height * aspectX / aspectY;
        } else {
            height = width * aspectY / aspectX;
        }
        // The crop is taken straight away, with no screen shown; the library's own CropImage
        // instead lets the user move and resize the crop box before saving.
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2,
                (source.getHeight() - height) / 2, Math.max(1, width), Math.max(1, height));
        try (FileOutputStream output = new FileOutputStream(savePath)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, output);
        } catch (IOException e) {
            e.printStackTrace();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("image-path", savePath));
        finish();
    }
}
