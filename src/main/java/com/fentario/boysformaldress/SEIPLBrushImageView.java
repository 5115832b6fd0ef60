package com.fentario.boysformaldress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Lies over the eraser's image view and shows the brush: a circle of radius width where the erase
 * lands, offset pixels above the touch point (centerx, centery). The activity sets the fields and
 * invalidates the view.
 */
public class SEIPLBrushImageView extends AppCompatImageView {

    public int offset;
    public float centerx, centery, width;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SEIPLBrushImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(getResources().getColor(R.color.colorAccent));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(centerx, centery - offset, width, paint);
    }
}
