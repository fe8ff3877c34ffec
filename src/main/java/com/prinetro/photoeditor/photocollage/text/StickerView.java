package com.prinetro.photoeditor.photocollage.text;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dotsoft.photoeditor.prinetro.R;

/**
 * A movable sticker: the subclass's main view, a border drawn over it and a flip button in the
 * top right corner. Dragging moves the whole sticker; the flip button mirrors the main view.
 */
public abstract class StickerView extends FrameLayout {
    private final GradientDrawable border;
    private final ImageView imageViewFlip;
    private final View mainView;
    private float lastX;
    private float lastY;

    public StickerView(Context context) {
        super(context);
        border = new GradientDrawable();
        border.setStroke(2, Color.WHITE);
        // The flip button exists before getMainView runs, so a subclass may hide it there.
        imageViewFlip = new ImageView(context);
        imageViewFlip.setImageResource(R.drawable.sticker_flip);
        imageViewFlip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mainView.setScaleX(-mainView.getScaleX());
            }
        });
        mainView = getMainView();
        addView(mainView);
        addView(imageViewFlip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
        setSelectedState(true);
    }

    public abstract View getMainView();

    public ImageView getImageViewFlip() {
        return imageViewFlip;
    }

    protected void setSelectedState(boolean isSelected) {
        setControlItemsHidden(!isSelected);
    }

    /**
     * Hides or shows the border and the flip button. A flip button a subclass has made GONE
     * stays gone.
     */
    public void setControlItemsHidden(boolean hidden) {
        setForeground(hidden ? null : border);
        if (imageViewFlip.getVisibility() != GONE) {
            imageViewFlip.setVisibility(hidden ? INVISIBLE : VISIBLE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setSelectedState(true);
                break;
            case MotionEvent.ACTION_MOVE:
                setX(getX() + event.getRawX() - lastX);
                setY(getY() + event.getRawY() - lastY);
                break;
            default:
                return super.onTouchEvent(event);
        }
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }
}
