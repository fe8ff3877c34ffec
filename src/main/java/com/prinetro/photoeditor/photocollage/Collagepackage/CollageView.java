/*
 * Shows its image like a plain ImageView, then strokes a rectangle along the view's full bounds on
 * top of it. The two-argument constructor goes through the three-argument one, so the paint exists
 * before any drawing, and then clears the padding.
 */
package com.prinetro.photoeditor.photocollage.Collagepackage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CollageView extends ImageView {
    private Paint paint;


    public CollageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    public CollageView(Context context, AttributeSet attrs) {

        this(context, attrs, 0);
        setPadding(0, 0, 0, 0);
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE); // white border
        // Zero width draws a one-pixel hairline at any canvas scale.
        paint.setStrokeWidth(0.0f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0.0f, 0.0f, getWidth(), getHeight(), this.paint);
    }
}
