/*
 * Base for stroke drawables that share one preconfigured Paint, a Path and two rectangles kept in
 * step with the drawable's bounds. bound holds the bounds in absolute coordinates, while center is
 * a rectangle of the same size anchored at the origin and inset by the border width. Subclasses
 * draw with pen and read these rectangles; setColor and setBorder keep the cached fields and the
 * pen consistent.
 */
package com.pririnex.ui.drawable;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public abstract class BaseDrawable extends Drawable {
    /**
     * Stroke width of pen and the inset applied to center on each bounds change.
     */
    float border = 3f;
    public Path path = new Path();
    int color = 0xeecccccc;
    public Paint pen = new Paint();
    public RectF center ;
    public RectF bound;

    public BaseDrawable()
    {
        super();
        pen.setColor(color);
        pen.setStrokeWidth(border);
        pen.setTextSize(36f);
        pen.setStyle(Paint.Style.STROKE);
        pen.setAntiAlias(true);
        pen.setDither(true);
        pen.setStrokeJoin(Paint.Join.ROUND);
        pen.setStrokeCap(Paint.Cap.ROUND);
        center = new RectF();
        bound = new RectF();
    }

    /**
     * The int border is stored as a float; pen receives the same colour and width before the
     * fields are assigned, so pen and fields agree.
     */
    public BaseDrawable(int color, int border)
    {
        super();
        pen.setColor(color);
        pen.setStrokeWidth(border);
        pen.setTextSize(36f);
        pen.setStyle(Paint.Style.STROKE);
        pen.setAntiAlias(true);
        pen.setDither(true);
        pen.setStrokeJoin(Paint.Join.ROUND);
        pen.setStrokeCap(Paint.Cap.ROUND);
        center = new RectF();
        bound = new RectF();
        this.border = border;
        this.color = color;
    }

    @Override
    public void setAlpha(int alpha) {
        this.pen.setAlpha(alpha);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom)
    {
        // Drawable.setBounds already calls onBoundsChange when the rectangle differs, so the
        // assignments below repeat that result and also apply when the bounds are unchanged.
        // Example: bounds (10,20,110,70) with border 3 give bound (10,20,110,70) and center
        // (3,3,97,47).
        super.setBounds(left, top, right, bottom);
        this.bound.bottom = bottom;
        this.bound.right = right;
        this.bound.left = left;
        this.bound.top =top;
        center.right= right - left;
        center.bottom = bottom - top;
        center.left = 0;
        center.top = 0;
        center.inset(border, border);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        this.bound.right = bounds.right;
        this.bound.bottom = bounds.bottom;
        this.bound.left = bounds.left;
        this.bound.top = bounds.top;
        center.right= bounds.right-bounds.left;
        center.bottom = bounds.bottom -bounds.top;
        center.left = 0;
        center.top = 0;
        center.inset(border, border);
        super.onBoundsChange(bounds);
    }


    public Path getPath() {
        return path;
    }

    public void setPath(Path path) {
        this.path = path;
    }

    public Paint getPen() {
        return pen;
    }

    public void setPen(Paint pen) {
        this.pen = pen;
    }

    public RectF getCenter() {
        return center;
    }

    public void setCenter(RectF center) {
        this.center = center;
    }

    public float getBorder() {
        return border;
    }

    /**
     * center is not recomputed here, so a new border changes the inset only at the next bounds
     * change.
     */
    public void setBorder(float border) {
        this.border = border;
        this.pen.setStrokeWidth(border);
    }

    public RectF getBound() {
        return bound;
    }

    public void setBound(RectF bound) {
        this.bound = bound;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        this.getPen().setColor(color);
    }
}
