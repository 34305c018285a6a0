/*
 * Adds no behaviour to SZWebView. The two-argument constructor lets layout XML inflate it with its
 * attributes.
 */
package de.welmelor.mobile.view;

import android.content.Context;
import android.util.AttributeSet;

import de.welmelor.mobile.helper.web.SZWebView;

/** The internal page's web view. */
public class ObservableWebView extends SZWebView {
    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
