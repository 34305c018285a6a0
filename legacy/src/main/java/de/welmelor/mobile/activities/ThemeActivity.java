/*
 * Shows a theme page through a ThemeFragment tagged FRAGMENT_TAG. onCreate inflates the layout,
 * adds the fragment only on first creation and sets back and news scanner toolbar items. A new
 * intent with an app URL holding a theme id swaps in a fresh fragment for that theme.
 * Configuration changes and layout refreshes find the fragment by its tag. Pausing records this
 * class's name under "lastActivityName".
 */
package de.welmelor.mobile.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;

import de.welmelor.mobile.R;
import de.welmelor.mobile.SZdeApplication;
import de.welmelor.mobile.fragments.ThemeFragment;
import de.welmelor.mobile.helper.AppToolbarHelper;
import de.welmelor.mobile.helper.ModelHelper;
import de.welmelor.mobile.interfaces.RefreshableActivity;

/**
 * 
 * Activity for Theme Pages.
 * 
 */
public class ThemeActivity extends AbstractActivity implements RefreshableActivity {

    private static final String FRAGMENT_TAG = "SZ_Theme_Fragment_Tag";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        ViewGroup par = (ViewGroup) findViewById(R.id.content_frame);
        inflater.inflate(R.layout.activity_theme, par);

        initFragment(savedInstanceState);

        this.getAppToolbarHelper().setLeftItem(AppToolbarHelper.LeftItemType.BACK);
        this.getAppToolbarHelper().setRightItem(AppToolbarHelper.RightItemType.NEWSSCANNER);
        this.getAppToolbarHelper().initToolbar();

    }

    /**
     * With saved state, the fragment manager restores the earlier fragment, so a new one is added
     * only when savedInstanceState is null.
     */
    protected void initFragment(Bundle savedInstanceState) {

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new ThemeFragment(), FRAGMENT_TAG)
                    .commit();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);

        final Uri data = intent.getData();

        // The switch happens only if there is both a URI and a theme id. Otherwise the current
        // page and getIntent() stay unchanged.
        if (data != null) {

            String themeId = ModelHelper.getInformationFromAppUrl(data.toString()).id;

            if (themeId != null) {

                Bundle map = new Bundle();
                // The theme id is stored under the path_host_theme string resource as its key.
                map.putString(getResources().getString(R.string.path_host_theme), themeId);

                // setIntent runs only on success, so getIntent() always matches the page on
                // screen.
                setIntent(intent);

                presentNewFragment(new ThemeFragment(), FRAGMENT_TAG, map);

                // The title is cleared when the theme changes.
                setTitle(null);
            }
        }
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        
        // Returns null when no fragment with this tag is attached, which the check below handles.
        ThemeFragment currentFragment = (ThemeFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        
        if(currentFragment!=null)
            currentFragment.setOrientation();
    }

    @Override
    public void onRefreshActivityLayout() {

        // Delegates to the base class with the theme fragment's tag.
        reattachFragment(true, FRAGMENT_TAG);

    }

    @Override
    protected void onPause() {

        super.onPause();
        // Stores this activity's class name under "lastActivityName" each time it is paused.
        SZdeApplication.saveData("lastActivityName", this.getClass().getName());
    }
}
