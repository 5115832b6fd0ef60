package com.fentario.boysformaldress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The eraser's image view. Its bitmap is fitted into the view, centred, and then drawn with one
 * matrix: a uniform scale (getCurrentZoom) and a translation (getTransForm), so a touch at x maps
 * to bitmap x (x - translation.x) / zoom. Two fingers zoom about their midpoint and pan as it
 * moves; with setPan(true) one finger pans as well.
 */
public class SEIPLTouchImageView extends AppCompatImageView {

    private final Matrix matrix = new Matrix();
    private final float[] values = new float[9];
    private boolean pan;
    /** Whether lastX, lastY and lastSpacing describe the pointers of the current gesture. */
    private boolean anchored;
    private float lastX, lastY, lastSpacing;

    public SEIPLTouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public float getCurrentZoom() {
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    public PointF getTransForm() {
        matrix.getValues(values);
        return new PointF(values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y]);
    }

    public void setPan(boolean pan) {
        this.pan = pan;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /** Scales the image to fit the view, keeping its ratio, and centres it. */
    private void fitImage() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int w = drawable.getIntrinsicWidth(), h = drawable.getIntrinsicHeight();
        float scale = Math.min((float) getWidth() / w, (float) getHeight() / h);
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - w * scale) / 2, (getHeight() - h * scale) / 2);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                anchor(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The lifted finger is still in this event; the next move anchors on those left.
                anchored = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!anchored) {
                    anchor(event);
                    break;
                }
                float x = midX(event), y = midY(event), spacing = spacing(event);
                if (event.getPointerCount() > 1) {
                    matrix.postTranslate(x - lastX, y - lastY);
                    // Fingers that start together give no ratio to scale by.
                    if (lastSpacing > 10f) {
                        matrix.postScale(spacing / lastSpacing, spacing / lastSpacing, x, y);
                    }
                } else if (pan) {
                    matrix.postTranslate(x - lastX, y - lastY);
                }
                setImageMatrix(matrix);
                anchor(event);
                break;
        }
        return true;
    }

    private void anchor(MotionEvent event) {
        lastX = midX(event);
        lastY = midY(event);
        lastSpacing = spacing(event);
        anchored = true;
    }

    private static float midX(MotionEvent event) {
        return event.getPointerCount() > 1 ? (event.getX(0) + event.getX(1)) / 2 : event.getX();
    }

    private static float midY(MotionEvent event) {
        return event.getPointerCount() > 1 ? (event.getY(0) + event.getY(1)) / 2 : event.getY();
    }

    private static float spacing(MotionEvent event) {
        if (event.getPointerCount() < 2) {
            return 0;
        }
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
