package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for BitmapStickerIcon of com.xiaopo.flying:sticker: a sticker that shows its drawable at
 * the drawable's own size, placed by its matrix. Like the library's, it is itself an icon event.
 */
public class BitmapStickerIcon implements StickerIconEvent {

    private final Drawable drawable;
    private StickerIconEvent iconEvent;

    /** Where the sticker stands in its view; StickerView centres it, then drags and scales it. */
    final Matrix matrix = new Matrix();

    /**
     * @param gravity The corner an icon sits in; a sticker has none, so it is not used.
     */
    public BitmapStickerIcon(Drawable drawable, int gravity) {
        this.drawable = drawable;
        drawable.setBounds(0, 0, getWidth(), getHeight());
    }

    public void setIconEvent(StickerIconEvent iconEvent) {
        this.iconEvent = iconEvent;
    }

    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    /**
     * Paints the drawable where the sticker stands.
     */
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        drawable.draw(canvas);
        canvas.restore();
    }

}
