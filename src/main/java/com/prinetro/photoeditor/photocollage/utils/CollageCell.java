/*
 * Holds the geometry of one collage cell: its bounds, several related rectangles, transform
 * matrices, an index and a z-order. The bounds are mirrored by an integer Rect that must be
 * refreshed whenever the bounds change. setBounds refreshes it, but edits made through the object
 * returned by getBounds do not.
 */
package com.prinetro.photoeditor.photocollage.utils;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

public class CollageCell {
    private RectF bounds;
    public RectF innerRect;
    public RectF originalRect;
    public RectF outerRect;
    public RectF previewRect;
    public RectF touchRect;
    public Matrix rotateMatrix;
    public Matrix scaleMatrix;
    private Rect roundedBounds;
    public Matrix transform;
    public int cellIndex;
    public int zOrder;

    public CollageCell(int cellIndex, RectF bounds, RectF outerRect, RectF innerRect, RectF previewRect, RectF touchRect, Matrix transform, Matrix scaleMatrix, Matrix rotateMatrix, int zOrder, RectF originalRect) {
        this.cellIndex = cellIndex;
        // Keeps the caller's RectF object itself, so later edits by the caller change this cell's
        // bounds without updating roundedBounds.
        this.bounds = bounds;
        this.roundedBounds = new Rect();
        // Each edge is rounded to the nearest integer; for example, left 10.4 becomes 10 and right
        // 20.6 becomes 21.
        this.bounds.round(this.roundedBounds);
        this.outerRect = outerRect;
        this.innerRect = innerRect;
        this.previewRect = previewRect;
        this.touchRect = touchRect;
        this.transform = transform;
        this.scaleMatrix = scaleMatrix;
        this.rotateMatrix = rotateMatrix;
        this.zOrder = zOrder;
        this.originalRect = originalRect;
    }

    /**
     * Leaves previewRect, touchRect, scaleMatrix and rotateMatrix null.
     */
    public CollageCell(int cellIndex, RectF bounds, RectF outerRect, RectF innerRect, Matrix transform, int zOrder, RectF originalRect) {
        this.cellIndex = cellIndex;
        this.bounds = bounds;
        this.roundedBounds = new Rect();
        this.bounds.round(this.roundedBounds);
        this.outerRect = outerRect;
        this.innerRect = innerRect;
        this.transform = transform;
        this.zOrder = zOrder;
        this.originalRect = originalRect;
    }

    public Rect getRoundedBounds() {
        return this.roundedBounds;
    }

    public RectF getBounds() {
        return this.bounds;
    }

    public void setBounds(RectF bounds) {
        // Copies the values into the existing RectF instead of storing the argument, so getBounds
        // keeps returning the same object.
        this.bounds.set(bounds);
        updateRoundedBounds();
    }

    public void updateRoundedBounds() {
        this.bounds.round(this.roundedBounds);
    }

}
