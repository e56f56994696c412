/*
 * Paints its whole bounds with a background colour and then a line along the bottom edge in the
 * base colour, both with the shared pen.
 */
package com.pririnex.ui.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;

public class BottomLineDrawable extends BaseDrawable {
    /**
     * Stays 0 until setBackgroundColor is called.
     */
    int backgroundColor;

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom)
    {
        super.setBounds(left,top,right,bottom);

    }
    @Override
    public void draw(Canvas canvas) {
        getPen().setStyle(Paint.Style.FILL_AND_STROKE);
        getPen().setColor(getBackgroundColor());
        canvas.drawRect(bound,getPen());
        getPen().setColor(getColor());
        // Centring the stroke at bottom minus half the border keeps it inside the bounds: bottom
        // 70 with border 3 puts y at 68.5, covering 67 to 70.
        canvas.drawLine(bound.left, bound.bottom - getBorder() / 2, bound.right, bound.bottom - getBorder() / 2, getPen());
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // This method is required
    }

    @Override
    public int getOpacity() {
        // Must be PixelFormat.UNKNOWN, TRANSLUCENT, TRANSPARENT, or OPAQUE
        return PixelFormat.UNKNOWN;
    }
}
