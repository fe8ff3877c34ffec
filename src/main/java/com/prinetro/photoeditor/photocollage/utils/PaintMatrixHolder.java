/*
 * Constructs a bitmap-filtering Paint and a Matrix and keeps neither, so instances hold no state.
 */
package com.prinetro.photoeditor.photocollage.utils;

import android.graphics.Matrix;
import android.graphics.Paint;

public class PaintMatrixHolder {

    public PaintMatrixHolder() {
        new Paint(Paint.FILTER_BITMAP_FLAG);
        new Matrix();
    }

}
