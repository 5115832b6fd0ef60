package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for StickerView of com.xiaopo.flying:sticker: a view that draws its stickers over its
 * children. One finger drags the current sticker (the one added last); two fingers scale it about
 * their midpoint.
 */
public class StickerView extends FrameLayout {

    private final List<BitmapStickerIcon> stickers = new ArrayList<>();

    private float lastX, lastY;
    private float oldDistance;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds the sticker, centred on the view (once the view is laid out), and makes it current.
     */
    public StickerView addSticker(final BitmapStickerIcon sticker) {
        stickers.add(sticker);
        if (ViewCompat.isLaidOut(this)) {
            centre(sticker);
        } else {
            post(() -> centre(sticker));
        }
        invalidate();
        return this;
    }

    private void centre(BitmapStickerIcon sticker) {
        sticker.matrix.setTranslate((getWidth() - sticker.getWidth()) / 2f,
                (getHeight() - sticker.getHeight()) / 2f);
        invalidate();
    }

    public void removeAllStickers() {
        stickers.clear();
        invalidate();
    }

    public int getStickerCount() {
        return stickers.size();
    }

    public BitmapStickerIcon getCurrentSticker() {
        return stickers.isEmpty() ? null : stickers.get(stickers.size() - 1);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (BitmapStickerIcon sticker : stickers) {
            sticker.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        BitmapStickerIcon current = getCurrentSticker();
        // Without a sticker the touch goes on to the views below.
        if (current == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDistance = distance(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    float newDistance = distance(event);
                    if (oldDistance > 0 && newDistance > 0) {
                        float scale = newDistance / oldDistance;
                        current.matrix.postScale(scale, scale,
                                (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    }
                    oldDistance = newDistance;
                } else {
                    current.matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays down goes on dragging from where it is.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            default:
                break;
        }
        return true;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

}
