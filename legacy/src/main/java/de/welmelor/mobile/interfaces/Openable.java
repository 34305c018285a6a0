package de.welmelor.mobile.interfaces;

import android.content.Context;

/** A displayable that opens its app URL when tapped. */
public interface Openable {
    void openAppUrl(Context context);
}
