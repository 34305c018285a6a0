// Stand-in for Flipboard's bottomsheet (com.flipboard:bottomsheet-core; it was published on JCenter only, not served here):
// shows the sheet view at the bottom of the layout at once (no drag or peek animation); dismissing removes it and
// tells the listeners.
package com.flipboard.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class BottomSheetLayout extends FrameLayout {
    private final List<OnSheetDismissedListener> dismissedListeners = new ArrayList<>();
    private View sheetView;

    public BottomSheetLayout(Context context) {
        super(context);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showWithSheetView(View view) {
        if (sheetView != null) removeView(sheetView);
        sheetView = view;
        LayoutParams params = view.getLayoutParams() instanceof LayoutParams ? (LayoutParams) view.getLayoutParams()
                : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        addView(view, params);
    }

    public void dismissSheet() {
        if (sheetView == null) return;
        removeView(sheetView);
        sheetView = null;
        for (OnSheetDismissedListener l : new ArrayList<>(dismissedListeners)) l.onDismissed(this);
    }

    public void addOnSheetDismissedListener(OnSheetDismissedListener listener) {
        dismissedListeners.add(listener);
    }

    public void setPeekSheetTranslation(float peekSheetTranslation) {
    }
}
