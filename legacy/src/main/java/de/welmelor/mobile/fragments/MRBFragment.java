/*
 * Takes the data URL of the launching activity's intent and reads its "districts" query values. It
 * passes them to a DataSource that continuously loads the MRB page stream into the inherited list,
 * adapter, swipe layout, ad repository and progress bar.
 */
package de.welmelor.mobile.fragments;

import android.content.Intent;
import android.net.Uri;

import de.welmelor.mobile.data.DataSource;
import de.welmelor.mobile.model.AppUrl;
import de.welmelor.mobile.model.enums.PageStreamType;

/**
 * Fragment for the MRB content section, loaded for the districts given in the intent URL.
 */
public class MRBFragment extends ThemeFragment {
    public final static String LOGGING_TAG = MRBFragment.class.toString();

    @Override
    public void loadContent() {
        Intent intent = getActivity().getIntent();
        Uri data = intent.getData();

        // This dereferences the intent data, so the activity must be started with a URI.
        AppUrl appUrl = new AppUrl(data.toString(), "");

        DataSource dataSource = new DataSource(this.recyclerViewItemAdapter, recyclerView, this, swipeLayout, adViewRepository, progressBar);
        dataSource.continuousLoad(PageStreamType.PAGE_STREAM_TYPE_MRB, appUrl.getQueryParams("districts"), this);
    }


}
