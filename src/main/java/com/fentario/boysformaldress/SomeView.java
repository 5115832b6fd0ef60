package com.fentario.boysformaldress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The draw crop's view. It shows the bitmap and records every touch point of the finger as the
 * outline, in this view's coordinates, drawing it as it goes. When the finger lifts, the activity
 * that created it cuts the image to the outline with cropImage().
 */
public class SomeView extends View {

    private final Bitmap bitmap;
    private final List<Point> points = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SomeView(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5);
        paint.setColor(getResources().getColor(R.color.colorAccent));
    }

    public List<Point> getPoints() {
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, null);
        for (int i = 1; i < points.size(); i++) {
            Point from = points.get(i - 1), to = points.get(i);
            canvas.drawLine(from.x, from.y, to.x, to.y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        points.add(new Point((int) event.getX(), (int) event.getY()));
        invalidate();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            ((SEIPLEditimageActivity) getContext()).cropImage();
        }
        return true;
    }
}
