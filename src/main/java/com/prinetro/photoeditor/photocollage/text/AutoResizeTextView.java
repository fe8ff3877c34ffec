/*
 * Shrinks a text view's font until its text fits the view's content box. Setting text, a size, a
 * line limit or a minimum size calls autofit, which binary-searches whole pixel sizes from
 * minTextSize up to just below the requested size. sizeTester judges each trial size by laying out
 * the text with a private copy of the paint. Results are cached by text length, and the cache is
 * cleared when the view's size or the requested size changes.
 */
package com.prinetro.photoeditor.photocollage.text;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.RectF;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class AutoResizeTextView extends AppCompatTextView {


    private interface SizeTester {

        int fits(int size, RectF textRect);
    }

    /**
     * Returns the largest size from start to end - 1 that the tester accepts, or start if it
     * accepts none. A negative answer means the size fits, so the search moves up, and a positive
     * one moves it down. For start 20 and end 24, where 21 fits and 22 does not: mid 21 fits and
     * lo becomes 22; mid 22 fails, so hi and lastBest become 21; the loop ends and 21 is returned.
     */
    private static int binarySearchSize(int start, int end, SizeTester sizeTester,
                                        RectF textRect) {
        int lastBest = start;
        int lo = start;
        int hi = end - 1;
        int mid;
        while (lo <= hi) {
            mid = (lo + hi) >>> 1;
            int midValue = sizeTester.fits(mid, textRect);
            if (midValue < 0) {
                lastBest = lo;
                lo = mid + 1;
            } else if (midValue > 0) {
                hi = mid - 1;
                // Never below start: text that fits no size gets the smallest one.
                lastBest = Math.max(hi, start);
            } else {
                return mid;
            }
        }
        // make sure to return last best
        // this is what should always be returned
        return lastBest;
    }

    private float lineSpacingMultiplier = 1.0f;
    private float lineSpacingExtra = 0.0f;
    /**
     * Lower bound of the search in pixels, truncated to int.
     */
    private float minTextSize = 20;
    /**
     * Requested size in pixels; the search never returns it, only values up to one below it.
     */
    private float originalTextSize;
    private boolean useCache = true;
    private int availableWidth;
    /**
     * Mirrors the line limit for getMaxLines; -1 means no limit.
     */
    private int maxLines;

    private RectF scratchRect;
    private TextPaint textPaint;

    /**
     * Maps text length to a fitted size; a stored 0 reads as a miss.
     */
    private SparseIntArray sizeCache;

    /**
     * Set last in initialize, and until then autofit does nothing. The TextView constructor can
     * call overridden setters before this class's fields are assigned.
     */
    private boolean initialized;

    /**
     * Answers -1 when the text at the given size fits the available space and 1 otherwise, never
     * 0, so the search always runs until lo passes hi.
     */
    private final SizeTester sizeTester = new SizeTester() {

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public int fits(int size, final RectF availableSpace) {
            textPaint.setTextSize(size);
            String text = getText().toString();
            // A single line is measured unwrapped: its width is the whole string and its height
            // the font spacing.
            boolean singleline = getMaxLines() == 1;
            if (singleline) {

                textBounds.bottom = textPaint.getFontSpacing();
                textBounds.right = textPaint.measureText(text);
            } else {

                StaticLayout layout = new StaticLayout(text, textPaint,
                        availableWidth, Layout.Alignment.ALIGN_NORMAL,
                        lineSpacingMultiplier, lineSpacingExtra, true);

                // Wrapping past the line limit counts as too large without checking the box.
                if (getMaxLines() != -1
                        && layout.getLineCount() > getMaxLines()) {
                    return 1;
                }
                textBounds.bottom = layout.getHeight();

                int maxWidth = -1;
                for (int i = 0; i < layout.getLineCount(); i++) {
                    if (maxWidth < layout.getLineWidth(i)) {
                        maxWidth = (int) layout.getLineWidth(i);
                    }
                }
                textBounds.right = maxWidth;
            }

            // Aligns the bounds with the box, whose left and top stay 0.
            textBounds.offsetTo(0, 0);
            if (availableSpace.contains(textBounds)) {

                return -1;
            }
            return 1;
        }
    };

    private  RectF textBounds = new RectF();

    public AutoResizeTextView(Context context) {
        super(context);
        initialize();
    }

    /**
     * Resize the text size with default width and height
     */
    private void autofit(String text) {
        if (!initialized) {
            return;
        }
        int start = (int) minTextSize;
        int end = (int) originalTextSize;
        // Before the first measure this is zero or less, so the box is empty, no size fits and the
        // search returns minTextSize.
        int targetHeight = getMeasuredHeight() - getCompoundPaddingBottom()
                - getCompoundPaddingTop();

        // Before the first measure the padding alone would make this negative, which no layout
        // takes; onSizeChanged fits the text again once the view has its size.
        availableWidth = Math.max(0, getMeasuredWidth() - getCompoundPaddingLeft()
                - getCompoundPaddingRight());

        scratchRect.right = availableWidth;
        scratchRect.bottom = targetHeight;

        int optimalTextSize = findFittingSize(start, end, sizeTester, scratchRect);

        // Goes to the superclass so that originalTextSize and the cache are left as they are.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, optimalTextSize);
    }

    private int findFittingSize(int start, int end, SizeTester sizeTester,
                                RectF scratchRect) {
        if (!useCache) {
            return binarySearchSize(start, end, sizeTester, scratchRect);
        }

        String text = getText().toString();
        // Keyed by length alone, so two texts of the same length share one cached size until the
        // cache is cleared.
        int key = (text == null) ? 0 : text.length();

        int size = sizeCache.get(key);
        if (size != 0) {
            return size;
        }
        size = binarySearchSize(start, end, sizeTester, scratchRect);
        sizeCache.put(key, size);
        return size;
    }

    private void initialize() {
        // Trial sizes go to this copy, so measuring does not change the paint that draws the text.
        textPaint = new TextPaint(this.getPaint());
        originalTextSize = getTextSize();
        scratchRect = new RectF();

        sizeCache = new SparseIntArray();

        if (maxLines == 0) {
            // no value was assigned during construction
            maxLines = -1;
        }
        initialized = true;
    }

    private void resizeText() {
        autofit(getText().toString());
    }

    @Override
    public int getMaxLines() {
        return maxLines;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Fitted sizes depend on the box, so they are dropped whenever it changes.
        sizeCache.clear();
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw || h != oldh) {
            resizeText();
        }
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start,
                                 final int before, final int after) {
        super.onTextChanged(text, start, before, after);
        resizeText();
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        // Kept for StaticLayout in sizeTester; the text is not refit here.
        super.setLineSpacing(add, mult);
        lineSpacingMultiplier = mult;
        lineSpacingExtra = add;
    }

    @Override
    public void setLines(int lines) {
        super.setLines(lines);
        maxLines = lines;
        resizeText();
    }

    @Override
    public void setMaxLines(int maxlines) {
        super.setMaxLines(maxlines);
        maxLines = maxlines;
        resizeText();
    }

    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
        resizeText();
    }

    @Override
    public void setSingleLine() {
        super.setSingleLine();
        maxLines = 1;
        resizeText();
    }

    @Override
    public void setSingleLine(boolean singleLine) {
        super.setSingleLine(singleLine);
        maxLines = singleLine ? 1 : -1;
        resizeText();
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
        // The view's own text, which is never null even when the given text is.
        autofit(getText().toString());
    }

    @Override
    public void setTextSize(float size) {
        // Stored as pixels as given, without the sp conversion that TextView applies to this
        // overload.
        originalTextSize = size;
        sizeCache.clear();
        autofit(getText().toString());
    }

    @Override
    public void setTextSize(int unit, float size) {
        Context c = getContext();
        Resources r;

        if (c == null) {
            r = Resources.getSystem();
        } else {
            r = c.getResources();
        }
        // Converts the value in the given unit to pixels with the display metrics, using system
        // resources when there is no context.
        originalTextSize = TypedValue.applyDimension(unit, size,
                r.getDisplayMetrics());
        sizeCache.clear();
        autofit(getText().toString());
    }

}
