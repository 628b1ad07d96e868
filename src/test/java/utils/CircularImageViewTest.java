/*
 * Checks CircularImageView's drawing and configuration under Robolectric's native graphics. The
 * drawing tests render the view into a fixed 100x100 bitmap and sample pixels at known distances
 * from its centre. The other tests read the fields its attributes set and the scale settings it
 * refuses.
 */
package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.cytavan.cardgame29.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CircularImageViewTest {

    /**
     * JUnit makes a new test instance for each method, so each test gets its own set-up activity
     * as the view's context.
     */
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Measuring with EXACTLY specs and laying out at 0,0 puts the circle's centre at (50,50) with
     * a radius of 50. Every pixel coordinate in the assertions depends on this.
     */
    static Bitmap draw(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void drawsThePictureInACircleWithItsBorder() {
        CircularImageView view = new CircularImageView(activity);
        view.setBorderWidth(10);
        view.setBorderColor(Color.RED);
        view.setImageResource(R.drawable.avatar1);
        Bitmap drawn = draw(view);

        // The expected colour is read from the decoded resource rather than written out, so the
        // check follows whatever picture avatar1 holds.
        int avatar = BitmapFactory.decodeResource(activity.getResources(), R.drawable.avatar1).getPixel(5, 5);
        assertEquals(avatar, drawn.getPixel(50, 50));
        // The 10 px border ring runs from radius 40 to 50; the corners stay clear
        assertEquals(Color.RED, drawn.getPixel(50, 2));
        // (97,50) is 47 px from the centre, inside the ring.
        assertEquals(Color.RED, drawn.getPixel(97, 50));
        // (2,2) is about 68 px from the centre, beyond the 50 px radius.
        assertEquals(Color.TRANSPARENT, drawn.getPixel(2, 2));
    }

    @Test
    public void theFillShowsThroughAClearPictureAndAttributesAreReadInOrder() {
        // #FF0000FF and #FF00FF00 are the ARGB values of Color.BLUE and Color.GREEN, and "6px"
        // resolves to exactly 6 pixels, as the assertions below expect.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.civ_border_color, "#FF0000FF")
                .addAttribute(R.attr.civ_border_overlay, "true")
                .addAttribute(R.attr.civ_border_width, "6px")
                .addAttribute(R.attr.civ_fill_color, "#FF00FF00")
                .build();
        CircularImageView view = new CircularImageView(activity, attrs);
        assertEquals(Color.BLUE, view.borderColor);
        assertTrue(view.borderOutside);
        assertEquals(6, view.borderWidth);

        // A newly created ARGB_8888 bitmap is fully transparent, so the centre's colour can come
        // only from the fill behind the picture.
        view.setImageBitmap(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        Bitmap drawn = draw(view);
        assertEquals(Color.GREEN, drawn.getPixel(50, 50));
        // (50,1) is 49 px from the centre, within the outermost 6 px, where the blue border lies.
        assertEquals(Color.BLUE, drawn.getPixel(50, 1));

        // Without a colour the border takes the colour resource's value, not its id
        view = new CircularImageView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.civ_border_width, "6px").build());
        assertEquals(activity.getColor(R.color.game_status_user_border), view.borderColor);
    }

    @Test
    public void onlyCenterCropIsAccepted() {
        CircularImageView view = new CircularImageView(activity);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        assertEquals(ImageView.ScaleType.CENTER_CROP, view.getScaleType());
        // Scale types other than CENTER_CROP, and turning on adjustViewBounds, must throw rather
        // than be ignored.
        assertThrows(IllegalArgumentException.class, () -> view.setScaleType(ImageView.ScaleType.FIT_XY));
        assertThrows(IllegalArgumentException.class, () -> view.setAdjustViewBounds(true));
    }
}
