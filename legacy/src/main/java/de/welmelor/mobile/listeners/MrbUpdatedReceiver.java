/*
 * On each broadcast, finds the adapter's MRB header, reads the stored district selection and asks
 * the data source to reload the MRB teasers just after the header. It then may show a snackbar on
 * the root view. The data source can be swapped later, so a reload goes to the one current when
 * the broadcast arrives.
 */
package de.welmelor.mobile.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.view.View;

import java.util.ArrayList;
import java.util.SortedSet;

import de.welmelor.mobile.R;
import de.welmelor.mobile.adapters.RecyclerViewItemAdapter;
import de.welmelor.mobile.data.DataSource;
import de.welmelor.mobile.managers.SharedPreferencesManager;

/**
 * Receives the "my region changed" broadcast of the MRB configuration: the department's MRB teasers (after the MRB
 * header) are loaded again for the stored districts, and a snackbar confirms it when the broadcast asks for one.
 */
public class MrbUpdatedReceiver extends BroadcastReceiver {
    private final Context context;
    private final RecyclerViewItemAdapter adapter;
    private DataSource dataSource;
    private final String departmentName;
    private final View rootView;

    public MrbUpdatedReceiver(Context context, RecyclerViewItemAdapter adapter, DataSource dataSource, String departmentName, View rootView) {
        this.context = context;
        this.adapter = adapter;
        this.dataSource = dataSource;
        this.departmentName = departmentName;
        this.rootView = rootView;
    }

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public void onReceive(Context receiverContext, Intent intent) {
        // A negative position means the list has no MRB header, so nothing is reloaded.
        int headerPosition = adapter.getPositionofMrbHomepage();
        SortedSet<String> districts = SharedPreferencesManager.MrbConfiguration.restoreSelectedRegions();
        if (headerPosition >= 0 && dataSource != null && districts != null) {
            // The sorted set is copied to a list, so districts go out in sorted order. Insertion
            // starts one past the header: a header at 3 puts teasers from 4.
            dataSource.updateMRB(new ArrayList<>(districts), departmentName, headerPosition + 1);
        }
        // The extra's key is a string resource. Without the extra, the default false leaves the
        // snackbar out.
        if (rootView != null && intent.getBooleanExtra(context.getString(R.string.mrb_show_snackbar), false)) {
            Snackbar.make(rootView, R.string.mrb_updated_snackbar_text, Snackbar.LENGTH_SHORT).show();
        }
    }
}
