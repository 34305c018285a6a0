package de.welmelor.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The navigation drawer's frame (drawn under the status bar on devices that allow it). */
public class ScrimInsetsFrameLayout extends FrameLayout {
    public ScrimInsetsFrameLayout(Context context) {
        super(context);
    }

    public ScrimInsetsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
