/*
 * getSummary passes the current entry into the summary pattern. setValue sends an extra change
 * notification on older platforms so that this formatted summary is redrawn.
 */
package de.welmelor.mobile.helper;

import android.content.Context;
import android.os.Build;
import android.preference.ListPreference;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * ListPreference whose summary is formatted with the selected entry.
 */
public class SZListPreference extends ListPreference {
    public SZListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SZListPreference(Context context) {
        super(context);
    }

    /**
     * For example, the pattern Size: %s with the entry Large gives Size: Large. If either the
     * pattern or the entry is null, no summary is returned.
     */
    @Override
    public CharSequence getSummary() {
        final CharSequence entry = getEntry();
        final CharSequence superSummary = super.getSummary();
        final CharSequence summary;

        if (superSummary != null && entry != null) {
            summary = String.format(superSummary.toString(), entry);
        } else {
            summary = null;
        }

        return summary;
    }

    @Override
    public void setValue(String value) {
        // Below API 19, the value is set and notifyChanged is called only when the value differs,
        // so the view redraws and getSummary runs again. From API 19 on, only the framework's
        // setValue is called.
        if (Build.VERSION.SDK_INT < 19) {
            String oldValue = getValue();
            if (!TextUtils.equals(value, oldValue)) {
                super.setValue(value);
                notifyChanged();
            }
        } else {
            super.setValue(value);
        }
    }
}
