/*
 * Hosts one InternalFragment under a fixed tag, with the title taken from the intent's
 * ActivityTitle extra. A new intent replaces the stored intent and presents a fresh fragment with
 * its extras, and a refresh restarts the activity with the latest intent. Back presses go to the
 * fragment's own history first.
 */
package de.welmelor.mobile.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;

import de.welmelor.mobile.R;
import de.welmelor.mobile.SZdeApplication;
import de.welmelor.mobile.fragments.InternalFragment;
import de.welmelor.mobile.helper.AppToolbarHelper;

/**
 * This activity displays an InternalFragment.
 */
public class InternalActivity extends AbstractActivity {
    private static final String FRAGMENT_TAG = "SZ_Internal_Fragment_Tag";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style returned by SZdeApplication.getFontStyle is applied with force set, so its
        // attributes override those already in the theme.
        getTheme().applyStyle(SZdeApplication.getFontStyle(this).getResId(), true);
        ViewGroup par = (ViewGroup) findViewById(R.id.content_frame);
        inflater.inflate(R.layout.activity_internal, par);
        // After recreation the fragment manager restores the fragment, so it is added only on
        // first creation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new InternalFragment(), FRAGMENT_TAG)
                    .commit();
        }
        String title = getIntent().getStringExtra("ActivityTitle");
        setTitle(title);
        getAppToolbarHelper().setLeftItem(AppToolbarHelper.LeftItemType.BACK);
        getAppToolbarHelper().setRightItem(AppToolbarHelper.RightItemType.NEWSSCANNER);
        getAppToolbarHelper().setShouldCollapseOnScroll(true);
        getAppToolbarHelper().initToolbar();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent makes onRefreshActivityLayout restart with it rather than with
        // the first intent.
        this.setIntent(intent);
        String title = intent.getStringExtra("ActivityTitle");
        setTitle(title);
        presentNewFragment(new InternalFragment(), FRAGMENT_TAG, intent.getExtras());
    }

    @Override
    public void onRefreshActivityLayout() {
        finish();
        startActivity(getIntent());
    }

    @Override
    public void onBackPressed() {
        InternalFragment fragment = (InternalFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        // A fragment must be present in the container here; while it can go back, the press moves
        // back inside it instead of leaving the activity.
        if (!fragment.canGoBack()) {
            super.onBackPressed();
        } else {
            fragment.goBack();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        SZdeApplication.saveData("lastActivityName", getClass().getName());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //track the currently attached fragment again after a configuration change
        InternalFragment fragment = (InternalFragment) getSupportFragmentManager()
                .findFragmentById(R.id.container);
        if (fragment != null) {
            // Tracking is sent again for the current fragment after each configuration change.
            fragment.track();
        }
    }
}
