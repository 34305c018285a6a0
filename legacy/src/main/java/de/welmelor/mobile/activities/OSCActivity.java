/*
 * Hosts OSCFragment in an activity with a transparent window. Back presses go to the fragment
 * first, so the fragment's web view can go back before the activity handles it.
 */
package de.welmelor.mobile.activities;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import de.welmelor.mobile.R;
import de.welmelor.mobile.fragments.OSCFragment;

public class OSCActivity extends AbstractActivity {
    private static final String FRAGMENT_TAG = "SZ_OSC_Fragment_Tag";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setContentView(R.layout.activity_author);

        // The fragment is added only on first creation; after recreation the fragment manager
        // restores it, so no second copy is added.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new OSCFragment(), FRAGMENT_TAG)
                    .commit();
        }
    }


    @Override
    public void onRefreshActivityLayout() {

    }


    @Override
    public void onBackPressed() {
        // Default back handling runs only when the fragment exists and reports it could not go
        // back. With no fragment, back does nothing.
        OSCFragment fragment = ((OSCFragment) getSupportFragmentManager().findFragmentByTag("SZ_OSC_Fragment_Tag"));
        if (fragment != null && !fragment.goBackOnWebView()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
