/* Stand-in for the CircleProgress library (not served): the value, the full scale read from the layout's maxValue, and the label both views draw. */
package com.littlejie.circleprogress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

abstract class ProgressView extends View {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float maxValue;
    protected float value;

    ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int attr = context.getResources().getIdentifier("maxValue", "attr", context.getPackageName());
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
        maxValue = a.getFloat(0, 100f);
        a.recycle();
    }

    public void setValue(float value) {
        this.value = value;
        invalidate();
    }

    public float getValue() {
        return value;
    }

    /** The share of the full scale reached, from 0 to 1. */
    protected float fraction() {
        return Math.max(0f, Math.min(1f, value / maxValue));
    }

    protected void drawLabel(Canvas canvas, int color) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        paint.setTextSize(getHeight() / 6f);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(Math.round(value) + "s", getWidth() / 2f, getHeight() / 2f + paint.getTextSize() / 3, paint);
    }
}
