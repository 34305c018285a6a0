/*
 * Renders a button whose label and look come from a styled text. render sets the label and wires a
 * click that starts the activity for the displayable's link. It then applies each style range to
 * the whole button: text colour, background, size and an asset font. The background is a ripple on
 * Lollipop and newer, or a flat colour on older versions, with the ripple colour derived from the
 * background colour.
 */
package de.welmelor.mobile.adapters.viewholder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;

import de.welmelor.mobile.R;
import de.welmelor.mobile.listeners.SZRecyclerViewOnItemClickListener;
import de.welmelor.mobile.managers.StateManager;
import de.welmelor.mobile.model.displayables.ButtonDisplayable;
import de.welmelor.mobile.model.displayables.Displayable;
import de.welmelor.mobile.model.styled_text.StyleRange;
import de.welmelor.mobile.model.styled_text.StyledText;

import java.util.Arrays;

public class ViewHolderButton extends AbstractViewHolder{

    private Button button;

    public ViewHolderButton(View itemView, SZRecyclerViewOnItemClickListener listener) {
        super(itemView,listener);
        button = (Button) itemView.findViewById(R.id.buttonDisplayable);
    }

    @Override
    public void render(Displayable displayable,final Context context, int pos, boolean showDivider) {
        displayDividerIfPresent(showDivider);
        final ButtonDisplayable buttonDisplayable = (ButtonDisplayable)displayable;
        StyledText buttonStyle = buttonDisplayable.getText();
        button.setText(buttonStyle.getText());
        // Removing the transformation method drops any transformation such as all caps, so the
        // text shows exactly as given.
        button.setTransformationMethod(null);
        // The listener is replaced on every bind, so it points at the displayable currently shown.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StateManager.startActivity(buttonDisplayable.getLink(),"",context);
            }
        });

        // Each range styles the whole button, so when there are several ranges the values of the
        // last one remain.
        for(StyleRange styleRange : buttonStyle.getStyleRanges()){
            button.setTextColor(Color.parseColor(styleRange.getStyle().getColor()));
            addAdaptiveRippleDrawable(button,Color.parseColor(styleRange.getStyle().getBackgroundColor()));
            button.setTextSize(styleRange.getStyle().getFontSize());
            // The style's font name selects a file in the assets fonts folder with a .ttf
            // extension.
            Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/" + styleRange.getStyle().getFont() + ".ttf");
            button.setTypeface(font);
        }
    }

    private void addAdaptiveRippleDrawable(@NonNull Button button, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            float[] hsv = new float[3];
            Color.colorToHSV(color, hsv);
            // A brightness of 0.5 or more is scaled by 0.6 to darken the ripple, a lower one by
            // 1.4 to lighten it; 0.8 becomes 0.48 and 0.3 becomes 0.42. Inputs below 0.5 end below
            // 0.7, so the value never exceeds 1.
            hsv[2] *= (hsv[2] >= 0.5f) ? 0.6f : 1.4f;
            int rippleColor = Color.HSVToColor(hsv);

            ColorDrawable backgroundDrawable = new ColorDrawable(color);
            RippleDrawable rippleDrawable = new RippleDrawable(ColorStateList.valueOf(rippleColor), backgroundDrawable, getRippleMask(color));

            button.setBackground(rippleDrawable);
        } else {
            button.setBackgroundColor(color);
        }
    }

    @NonNull
    private Drawable getRippleMask(int color) {
        float[] outerRadii = new float[8];
        Arrays.fill(outerRadii, 3);

        RoundRectShape r = new RoundRectShape(outerRadii, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(r);
        shapeDrawable.getPaint().setColor(color);

        return shapeDrawable;
    }

}
