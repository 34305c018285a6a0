package de.welmelor.mobile.model.push;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

/** A preference row that shows a spinner while the push channels load. */
public class ProgressBarPreference extends Preference {
    public ProgressBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        return new ProgressBar(getContext());
    }
}
