/*
 * Shows a text item whose style comes from its style ranges. The constructor records the text
 * view's layout defaults for color, background, size and typeface. render restores them before
 * applying the ranges, so a reused row never keeps the styling of the item it showed before.
 */
package de.welmelor.mobile.adapters.viewholder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import de.welmelor.mobile.R;
import de.welmelor.mobile.listeners.SZRecyclerViewOnItemClickListener;
import de.welmelor.mobile.model.displayables.Displayable;
import de.welmelor.mobile.model.displayables.Text;
import de.welmelor.mobile.model.styled_text.StyleRange;
import de.welmelor.mobile.model.styled_text.StyledText;

public class ViewHolderText extends AbstractViewHolder {

    private TextView textView;
    private final ColorStateList defaultTextColors;
    private final Drawable.ConstantState defaultBackground;
    private final float defaultTextSize;
    private final Typeface defaultTypeface;

    public ViewHolderText(View itemView, SZRecyclerViewOnItemClickListener listener) {
        super(itemView, listener);
        this.textView = (TextView) itemView.findViewById(R.id.text);
        this.defaultTextColors = textView.getTextColors();
        // The background is kept as a ConstantState so each render can create a fresh drawable
        // rather than reuse one instance.
        this.defaultBackground = textView.getBackground() != null ? textView.getBackground().getConstantState() : null;
        this.defaultTextSize = textView.getTextSize();
        this.defaultTypeface = textView.getTypeface();
    }

    @Override
    public void render(Displayable displayable, Context context, int position, boolean showDivider) {
        displayDividerIfPresent(showDivider);

        Text textDisplayable = (Text) displayable;
        StyledText textStyle = textDisplayable.getText();
        textView.setText(textStyle.getText());

        textView.setTextColor(defaultTextColors);
        textView.setBackgroundDrawable(defaultBackground != null ? defaultBackground.newDrawable() : null);
        // getTextSize returns pixels, so the default is restored in pixel units. The range sizes
        // below go through setTextSize(float), which reads them as scaled pixels.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
        textView.setTypeface(defaultTypeface);

        // Each range styles the whole TextView, not its span. With several ranges the last one
        // wins, and with none the view shows its default styling.
        for (StyleRange styleRange : textStyle.getStyleRanges()) {
            // Color.parseColor throws IllegalArgumentException for a color string it cannot parse,
            // and createFromAsset fails when fonts/<font>.ttf is missing from the assets. In
            // either case a bad range throws out of render.
            textView.setTextColor(Color.parseColor(styleRange.getStyle().getColor()));
            textView.setBackgroundColor(Color.parseColor(styleRange.getStyle().getBackgroundColor()));
            textView.setTextSize(styleRange.getStyle().getFontSize());
            Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/" + styleRange.getStyle().getFont() + ".ttf");
            textView.setTypeface(font);
        }
    }
}
