package de.welmelor.mobile.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import de.welmelor.mobile.R;
import de.welmelor.mobile.fragments.MRBFragment;
import de.welmelor.mobile.helper.AppToolbarHelper;

/**
 * This activity displays an MRBFragment.
 */
public class MRBActivity extends ThemeActivity {
    /**
     * Public, so the tag can be used to look up the MRB fragment from outside this class.
     */
    public static final String FRAGMENT_TAG = "SZ_MRB_Fragment_Tag";

    @Override
    protected void initFragment(Bundle savedInstanceState) {
        // On recreation the fragment manager restores the fragment, so it is added only on a fresh
        // start.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, new MRBFragment(), FRAGMENT_TAG)
                    .commit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.mrb_toolbar_title_text);
        getAppToolbarHelper().setLeftItem(AppToolbarHelper.LeftItemType.NAVIGATION_DRAWER);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Intents without data are ignored. The new intent is stored before the fragment is
        // presented, because that fragment receives only an empty Bundle.
        if(intent.getData()!=null){
            setIntent(intent);
            presentNewFragment(new MRBFragment(), FRAGMENT_TAG, new Bundle());
            setTitle(null);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //set a flag indicating an orientation change so the currently attached fragment can react on this change
        MRBFragment currentFragment = (MRBFragment) getSupportFragmentManager()
                .findFragmentByTag(FRAGMENT_TAG);
        if (currentFragment != null) {
            currentFragment.setOrientation();
        }
    }

    @Override
    public void onRefreshActivityLayout() {

        reattachFragment(true, FRAGMENT_TAG);
    }

}
