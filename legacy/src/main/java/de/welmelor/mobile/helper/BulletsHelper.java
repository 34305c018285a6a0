/*
 * Builds and updates a row of page-indicator bullets. setupIndicators fills a LinearLayout with
 * one ImageButton per page, each tagged with its Integer index, and selects the first.
 * setIndicators later finds the buttons by those tags to move the selected state. Both calls must
 * agree on amount, since lookups go by tag and not by child position.
 */
package de.welmelor.mobile.helper;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import de.welmelor.mobile.R;

public class BulletsHelper {

    /**
     * position must be an index from 0 to amount-1 that setupIndicators created; findViewWithTag
     * returns null for an unknown tag, and setSelected would then fail.
     */
    public static void setIndicators(int amount, int position, LinearLayout indicators) {
        for (int i = 0; i < amount; i++) {
            if (i != position) {
                indicators.findViewWithTag(i).setSelected(false);
            }
        }
        indicators.findViewWithTag(position).setSelected(true);
    }

    @TargetApi(13)
    public static void setupIndicators(int amount, @NonNull LinearLayout indicators, @NonNull Context context){
        setupIndicators(amount, indicators, false, context);
    }

    @TargetApi(13)
    public static void setupIndicators(int amount, @NonNull LinearLayout indicators, boolean useLightTheme, @NonNull Context context) {
        // Clears earlier bullets, so repeated calls rebuild the row instead of adding buttons with
        // duplicate tags.
        indicators.removeAllViewsInLayout();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        for (int i = 0; i < amount; i++) {
            ImageButton circle = new ImageButton(context);
            circle.setTag(i);
            circle.setImageResource(useLightTheme ?
                    R.drawable.indicators_indicator_light :
                    R.drawable.indicators_indicator);
            circle.setBackgroundResource(0);
            Point displaySize = new Point();
            display.getSize(displaySize);
            // Each dimension is the screen width divided by an integer resource, so the bullets
            // scale with the display. For example, a width of 1080 and a factor of 40 gives 27 px,
            // and integer division drops any remainder.
            int padding = displaySize.x / context.getResources().getInteger(R.integer.banderole_bullet_scalingfactor_padding);
            int size = displaySize.x / context.getResources().getInteger(R.integer.banderole_bullet_scalingfactor_size);
            int margin = displaySize.x / context.getResources().getInteger(R.integer.banderole_bullet_scalingfactor_margin);
            circle.setPadding(padding, padding, padding, padding);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, 0, margin, margin);
            circle.setLayoutParams(params);
            circle.setSelected(i == 0);
            indicators.addView(circle);
        }
        indicators.setTag(true);
    }

}
