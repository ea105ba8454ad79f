package myview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows a picture fitted into the view with a crop frame of a fixed ratio centred over it: the
 * largest frame of that ratio that fits the picture. The picture can be turned and mirrored;
 * {@link #getCroppedBitmap()} cuts out the part of the picture under the frame.
 */
public class CropImageView extends ImageView {

    /** Width : height of the crop frame. */
    public enum CropMode {
        RATIO_1_1(1, 1),
        RATIO_16_9(16, 9);

        final int width;
        final int height;

        CropMode(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /** Clockwise turns. */
    public enum RotateDegrees {
        ROTATE_90D(90);

        final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }
    }

    private Bitmap bitmap;
    private CropMode cropMode;
    private Paint shadePaint;
    private Paint framePaint;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        cropMode = CropMode.RATIO_1_1;
        shadePaint = new Paint();
        shadePaint.setColor(Color.argb(140, 0, 0, 0));
        framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        invalidate();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Keeps the picture that every way of setting an image (bitmap, loader, drawable) shows.
        bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
        super.setImageDrawable(drawable);
    }

    public void rotateImage(RotateDegrees degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees.degrees);
        transform(matrix);
    }

    /** Mirrors the picture left to right. */
    public void flipHorizontal() {
        Matrix matrix = new Matrix();
        matrix.preScale(-1, 1);
        transform(matrix);
    }

    /** Mirrors the picture top to bottom. */
    public void flipVertical() {
        Matrix matrix = new Matrix();
        matrix.preScale(1, -1);
        transform(matrix);
    }

    private void transform(Matrix matrix) {
        if (bitmap == null) {
            return;
        }
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    /** The part of the picture under the frame, or null when no picture is shown. */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null) {
            return null;
        }
        Rect frame = frameInBitmap();
        return Bitmap.createBitmap(bitmap, frame.left, frame.top, frame.width(), frame.height());
    }

    /** The largest rectangle of the crop ratio centred in the picture, in picture pixels. */
    private Rect frameInBitmap() {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int frameW = w;
        int frameH = Math.round((float) w * cropMode.height / cropMode.width);
        if (frameH > h) {
            frameH = h;
            frameW = Math.round((float) h * cropMode.width / cropMode.height);
        }
        frameW = Math.max(1, Math.min(frameW, w));
        frameH = Math.max(1, Math.min(frameH, h));
        int left = (w - frameW) / 2;
        int top = (h - frameH) / 2;
        return new Rect(left, top, left + frameW, top + frameH);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable drawable = getDrawable();
        if (bitmap == null || drawable == null) {
            return;
        }
        // The drawable's bounds are the picture's; the image matrix maps them onto the view.
        Rect frame = frameInBitmap();
        float sx = (float) drawable.getIntrinsicWidth() / bitmap.getWidth();
        float sy = (float) drawable.getIntrinsicHeight() / bitmap.getHeight();
        RectF shown = new RectF(frame.left * sx, frame.top * sy, frame.right * sx, frame.bottom * sy);
        getImageMatrix().mapRect(shown);
        shown.offset(getPaddingLeft(), getPaddingTop());

        canvas.drawRect(0, 0, getWidth(), shown.top, shadePaint);
        canvas.drawRect(0, shown.bottom, getWidth(), getHeight(), shadePaint);
        canvas.drawRect(0, shown.top, shown.left, shown.bottom, shadePaint);
        canvas.drawRect(shown.right, shown.top, getWidth(), shown.bottom, shadePaint);
        canvas.drawRect(shown, framePaint);
    }
}
