// Stand-in for Flipboard's bottomsheet (com.flipboard:bottomsheet-core; it was published on JCenter only, not served here).
package com.flipboard.bottomsheet;

public interface OnSheetDismissedListener {
    void onDismissed(BottomSheetLayout bottomSheetLayout);
}
