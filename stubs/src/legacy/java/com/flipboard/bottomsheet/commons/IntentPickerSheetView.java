// Stand-in for Flipboard's bottomsheet-commons (com.flipboard:bottomsheet-commons; JCenter only, not served here):
// a titled list of the activities that handle the intent, sorted by the given order; a tap reports the pick.
package com.flipboard.bottomsheet.commons;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Rows are plain text labels in a vertical list, without the icons and grid of Flipboard's sheet.
 */
public class IntentPickerSheetView extends LinearLayout {
    public interface OnIntentPickedListener {
        void onIntentPicked(ActivityInfo activityInfo);
    }

    public static class ActivityInfo {
        public final String label;
        public final ComponentName componentName;

        public ActivityInfo(String label, ComponentName componentName) {
            this.label = label;
            this.componentName = componentName;
        }

        public Intent getConcreteIntent(Intent intent) {
            Intent concrete = new Intent(intent);
            concrete.setComponent(componentName);
            return concrete;
        }
    }

    private final List<ActivityInfo> items = new ArrayList<>();
    private final OnIntentPickedListener listener;

    public IntentPickerSheetView(Context context, Intent intent, String title, OnIntentPickedListener listener) {
        super(context);
        this.listener = listener;
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        PackageManager pm = context.getPackageManager();
        for (ResolveInfo ri : pm.queryIntentActivities(intent, 0))
            items.add(new ActivityInfo(String.valueOf(ri.loadLabel(pm)), new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name)));
        TextView titleView = new TextView(context);
        titleView.setText(title);
        addView(titleView);
        fill();
    }

    public void setSortMethod(Comparator<ActivityInfo> sortMethod) {
        Collections.sort(items, sortMethod);
        fill();
    }

    private void fill() {
        while (getChildCount() > 1) removeViewAt(1);
        for (final ActivityInfo item : items) {
            TextView row = new TextView(getContext());
            row.setText(item.label);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onIntentPicked(item);
                }
            });
            addView(row);
        }
    }
}
