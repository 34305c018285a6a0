package de.welmelor.mobile.helper.spans;

import android.graphics.Paint;
import android.text.Html;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import de.welmelor.mobile.adapters.viewholder.SZTeaserImageLeadingMarginSpan2;

/** The word-wrap exclusion area beside an interactive editorial's thumbnail: the text lines next to the image are indented. */
public final class InteractiveEditorialTeaserImageSpan {

    private InteractiveEditorialTeaserImageSpan() {}

    /** Indents as many lines of the builder's text as fit into the given height by the given width; returns the builder. */
    public static SpannableStringBuilder commitOnTextView(TextView textView, SpannableStringBuilder builder, int widthOffset, int heightOffset) {
        int lineHeight = textView.getLineHeight();
        int lines = lineHeight > 0 ? (int) Math.ceil(heightOffset / (double) lineHeight) : 0;
        builder.setSpan(new SZTeaserImageLeadingMarginSpan2(lines, widthOffset), 0, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /** The number of lines the (HTML) text takes at the given text size in the given width. */
    public static int getNumberOfLines(float textSize, String text, float width) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        float textWidth = paint.measureText(Html.fromHtml(text).toString());
        return width > 0 ? (int) Math.ceil(textWidth / width) : 1;
    }
}
