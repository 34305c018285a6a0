/*
 * A ReplacementSpan that reserves and draws its text range inside a stroked, optionally rounded
 * rectangle. Both getSize and draw first set the paint to the span's own text size, so measuring
 * and drawing agree.
 */
package de.welmelor.mobile.helper.spans;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.text.style.ReplacementSpan;

import de.welmelor.mobile.R;

/** Draws its range (a teaser's suffix tag) at the given text size inside a thin grey frame with rounded corners. */
public class BorderSpan extends ReplacementSpan {
    private final int textSize;
    private final int color;
    private final float cornerRadius;

    public BorderSpan(int textSize, Context context) {
        // A zero radius gives square corners.
        this(textSize, context, 0f);
    }

    public BorderSpan(int textSize, Context context, float cornerRadius) {
        this.textSize = textSize;
        this.color = ContextCompat.getColor(context, R.color.grey);
        this.cornerRadius = cornerRadius;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        paint.setTextSize(textSize);
        // Half the text size is added as horizontal padding: text 60 px wide at size 20 reserves
        // 70 px.
        return Math.round(paint.measureText(text, start, end) + textSize / 2f);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        paint.setTextSize(textSize);
        float width = paint.measureText(text, start, end);
        Paint.Style style = paint.getStyle();
        int textColor = paint.getColor();
        // Style and colour are saved before the frame and restored after it, so the text is drawn
        // with the paint's original style and colour.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        canvas.drawRoundRect(new RectF(x, y + paint.ascent(), x + width + textSize / 2f, y + paint.descent()), cornerRadius, cornerRadius, paint);
        paint.setStyle(style);
        paint.setColor(textColor);
        // Starting a quarter of the text size in splits the padding evenly: at size 20 the text
        // begins 5 px inside the frame, which ends 5 px past it.
        canvas.drawText(text, start, end, x + textSize / 4f, y, paint);
    }
}
