/* Stand-in for the CircleProgress library (not served): a ring filled in proportion to the value. */
package com.littlejie.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

public class CircleProgress extends ProgressView {
    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Colours and stroke width are fixed here; the library's CircleProgress reads them from
        // layout attributes.
        float stroke = getWidth() / 12f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.rgb(224, 224, 224));
        canvas.drawArc(stroke, stroke, getWidth() - stroke, getHeight() - stroke, 0, 360, false, paint);
        paint.setColor(Color.rgb(46, 158, 67));
        canvas.drawArc(stroke, stroke, getWidth() - stroke, getHeight() - stroke, -90, 360 * fraction(), false, paint);
        drawLabel(canvas, Color.rgb(33, 33, 33));
    }
}
