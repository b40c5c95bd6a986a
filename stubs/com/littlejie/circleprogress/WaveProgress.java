/* Stand-in for the CircleProgress library (not served): a circle filled from the bottom in proportion to the value. */
package com.littlejie.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

public class WaveProgress extends ProgressView {
    private final Path circle = new Path();

    public WaveProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(214, 228, 251));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
        circle.reset();
        circle.addCircle(getWidth() / 2f, getHeight() / 2f, r, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(circle);
        paint.setColor(Color.rgb(30, 99, 214));
        canvas.drawRect(0, getHeight() * (1 - fraction()), getWidth(), getHeight(), paint);
        canvas.restore();
        // white on the filled half, dark on the empty one
        drawLabel(canvas, fraction() >= 0.5f ? Color.WHITE : Color.rgb(33, 33, 33));
    }
}
