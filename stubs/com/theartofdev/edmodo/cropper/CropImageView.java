package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.io.InputStream;

/**
 * Stand-in for CropImageView of com.theartofdev.edmodo:android-image-cropper: shows an image fitted
 * to the view with a crop rectangle over it. A drag sets the rectangle from where it starts to
 * where it ends; until then the rectangle is the whole image.
 */
public class CropImageView extends View {

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix imageMatrix = new Matrix();

    private Bitmap bitmap;
    /** The crop rectangle in image pixels; null means the whole image. */
    private Rect cropRect;
    private float startX, startY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        framePaint.setColor(Color.WHITE);
    }

    /**
     * Decodes the image of the uri on a background thread, then shows it on the UI thread with the
     * crop rectangle reset to the whole image.
     */
    public void setImageUriAsync(final Uri uri) {
        new Thread(() -> {
            Bitmap decoded = null;
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                decoded = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                Log.e("CropImageView", "Failed to load " + uri, e);
            }
            final Bitmap loaded = decoded;
            post(() -> {
                bitmap = loaded;
                cropRect = null;
                invalidate();
            });
        }).start();
    }

    /**
     * @return The image's pixels inside the crop rectangle, or null while no image is shown.
     */
    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        if (cropRect == null) {
            return Bitmap.createBitmap(bitmap);
        }
        return Bitmap.createBitmap(bitmap, cropRect.left, cropRect.top, cropRect.width(), cropRect.height());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        updateImageMatrix();
        canvas.drawBitmap(bitmap, imageMatrix, null);
        RectF frame = new RectF(cropRect != null ? cropRect : new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()));
        imageMatrix.mapRect(frame);
        canvas.drawRect(frame, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                startY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                setCropRect(startX, startY, event.getX(), event.getY());
                return true;
            default:
                return true;
        }
    }

    /**
     * Maps the dragged corners from the view into the image and keeps the part inside the image. A
     * drag that covers no whole pixel leaves the rectangle as it was.
     */
    private void setCropRect(float x1, float y1, float x2, float y2) {
        updateImageMatrix();
        Matrix inverse = new Matrix();
        imageMatrix.invert(inverse);
        RectF dragged = new RectF(Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2));
        inverse.mapRect(dragged);
        Rect rect = new Rect();
        dragged.round(rect);
        if (rect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight()) && !rect.isEmpty()) {
            cropRect = rect;
            invalidate();
        }
    }

    /** Fits the image into the view, centred, keeping its aspect ratio. */
    private void updateImageMatrix() {
        imageMatrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
    }

}
