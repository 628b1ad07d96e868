/*
 * Draws its image cropped to a circle, optionally on a filled disc and inside a stroked ring. Each
 * image setter turns its input into sourceBitmap and calls updateShader. updateShader builds a
 * BitmapShader whose matrix scales the bitmap to cover the inner rectangle, centers it there and
 * computes both radii. onDraw then paints the fill, the image and the border as circles at the
 * view's center. A setter that runs before the constructor body sets ready only records
 * pendingSetup, and the constructor does that work at its end.
 */
package utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import b.b.p.n;

import com.cytavan.cardgame29.R;

public class CircularImageView extends n {

    public static final ImageView.ScaleType defaultScaleType = ImageView.ScaleType.CENTER_CROP;
    public static final Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
    /**
     * ready and pendingSetup have no initializers, so values written before the constructor body
     * runs are not overwritten.
     */
    public boolean ready;
    public boolean pendingSetup;
    public float circleRadius;
    public float borderRadius;
    public boolean borderOutside;
    public Bitmap sourceBitmap;
    public BitmapShader shader;
    public int bitmapWidth;
    public int bitmapHeight;
    public final RectF imageRect = new RectF();
    public final RectF viewRect = new RectF();
    public final Matrix shaderMatrix = new Matrix();
    public final Paint imagePaint = new Paint();
    public final Paint borderPaint = new Paint();
    public final Paint fillPaint = new Paint();

    public int borderColor = getResources().getColor(R.color.game_status_user_border);
    public int borderWidth = 0;
    public int fillColor = 0;
    public ColorFilter colorFilter;

    public CircularImageView(Context context) {
        super(context);
        super.setScaleType(defaultScaleType);
        ready = true;
        if (pendingSetup) {
            updateShader();
            pendingSetup = false;
        }
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("ResourceAsColor")
    public CircularImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0);

        // Attributes missing from the XML keep the defaults: no border, the resource border color,
        // the border inside, and fill 0, which onDraw skips.
        borderWidth = a.getDimensionPixelSize(2, 0);
        borderColor = a.getColor(0, borderColor);
        borderOutside = a.getBoolean(1, false);
        fillColor = a.getColor(3, 0);

        a.recycle();

        super.setScaleType(defaultScaleType);

        ready = true;

        if (pendingSetup) {
            updateShader();
            pendingSetup = false;
        }
    }

    public final Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable's own bitmap object is returned, not a copy.
        if (drawable == null) {
            return null;
        }

        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        try {
            Bitmap bitmap;

            // A color drawable has no intrinsic size, so a 2x2 bitmap holds its single color.
            // Other drawables without a positive intrinsic size make createBitmap throw, and the
            // catch returns null.
            if (drawable instanceof ColorDrawable) {
                bitmap = Bitmap.createBitmap(2, 2, bitmapConfig);
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), bitmapConfig);
            }

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public ImageView.ScaleType getScaleType() {
        return defaultScaleType;
    }

    @SuppressLint("ResourceAsColor")
    public final void updateShader() {
        if (!ready) {
            pendingSetup = true;
            return;
        }

        // Before layout both sides are 0; onSizeChanged calls this method again once a size is
        // known.
        if (getWidth() == 0 && getHeight() == 0) {
            return;
        }

        if (sourceBitmap == null) {
            invalidate();
            return;
        }

        shader = new BitmapShader(sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        imagePaint.setAntiAlias(true);
        imagePaint.setShader(shader);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(fillColor);

        bitmapWidth = sourceBitmap.getWidth();
        bitmapHeight = sourceBitmap.getHeight();

        viewRect.set(0f, 0f, getWidth(), getHeight());

        // A stroke is centered on its path, so half the width comes off each half-size to keep the
        // ring inside the view. A 100x80 view with borderWidth 4 gives min(38, 48) = 38.
        borderRadius = Math.min((viewRect.height() - borderWidth) / 2, (viewRect.width() - borderWidth) / 2);

        imageRect.set(viewRect);

        // With the border inside, the image shrinks by the full width on every side, so 100x80
        // becomes 92x72 and circleRadius is 36.
        if (!borderOutside) {
            imageRect.inset(borderWidth, borderWidth);
        }

        circleRadius = Math.min(imageRect.height() / 2, imageRect.width() / 2);

        shaderMatrix.set(null);

        float scale;
        float dx = 0;
        float dy = 0;

        // Scale the bitmap so it covers the image rect, centered along the overflowing axis.
        if (bitmapWidth * imageRect.height() > imageRect.width() * bitmapHeight) {
            scale = imageRect.height() / (float) bitmapHeight;
            dx = (imageRect.width() - bitmapWidth * scale) * 0.5f;
        } else {
            scale = imageRect.width() / (float) bitmapWidth;
            dy = (imageRect.height() - bitmapHeight * scale) * 0.5f;
        }

        shaderMatrix.setScale(scale, scale);
        // Offsets are rounded to whole pixels and moved into imageRect. A 200x100 bitmap in the
        // 92x72 rect scales by 0.72 to 144 wide, so dx is -26. Adding 0.5 and truncating makes
        // that -25, and adding the left edge of 4 gives -21.
        shaderMatrix.postTranslate((int) (dx + 0.5f) + imageRect.left, (int) (dy + 0.5f) + imageRect.top);

        shader.setLocalMatrix(shaderMatrix);

        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {

        // super.onDraw is not called, so without a bitmap the view draws nothing.
        if (sourceBitmap == null) {
            return;
        }

        // A fill color of 0 is skipped; the fill lies under the image and shows through its
        // transparent pixels.
        if(fillColor != 0) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, circleRadius, fillPaint);
        }
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, circleRadius, imagePaint);

        if (borderWidth != 0) {
            // The ring uses borderRadius rather than circleRadius, so it stays inside the view
            // even when borderOutside is set.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, borderRadius, borderPaint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateShader();
    }

    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        // Only false is accepted, and it is not passed on to the parent.
        if (adjustViewBounds) {
            throw new IllegalArgumentException("adjustViewBounds not supported.");
        }
    }

    @SuppressLint("ResourceAsColor")
    public void setBorderColor(int borderColor) {
        if (borderColor == this.borderColor) {
            return;
        }

        this.borderColor = borderColor;
        borderPaint.setColor(this.borderColor);
        invalidate();
    }

    public void setBorderWidth(int borderWidth) {
        if (borderWidth == this.borderWidth) {
            return;
        }

        // The width changes both radii and the inset, so the shader and rects are rebuilt.
        this.borderWidth = borderWidth;
        updateShader();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // The filter is compared by reference and applies only to the image paint, not to the fill
        // or the border.
        if (cf == this.colorFilter) {
            return;
        }

        this.colorFilter = cf;
        imagePaint.setColorFilter(this.colorFilter);
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        sourceBitmap = bitmap;
        updateShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        sourceBitmap = drawableToBitmap(drawable);
        updateShader();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        sourceBitmap = drawableToBitmap(getDrawable());
        updateShader();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        sourceBitmap = (uri != null) ? drawableToBitmap(getDrawable()) : null;
        updateShader();
    }

    @Override
    public void setScaleType(ImageView.ScaleType scaleType) {
        // Even CENTER_CROP is not forwarded here; the constructors set it on the parent directly.
        if (scaleType != defaultScaleType) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
        }
    }
}
