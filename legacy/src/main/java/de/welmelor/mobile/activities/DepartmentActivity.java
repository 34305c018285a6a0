/*
 * Shows one department's content by hosting a single DepartmentFragment under a fixed tag and
 * keeping that fragment in step with the activity lifecycle. onCreate takes one of three paths. It
 * closes a duplicate launcher start, redirects to the newsscanner on a one-shot flag, or builds
 * the fragment from saved arguments or the launch intent. onNewIntent swaps in a fresh fragment
 * for a new department URL. onSaveInstanceState writes the fragment's arguments, which onCreate
 * reads back after recreation. Resume, rotation and refresh all look the fragment up by the same
 * tag to reattach it or pass on the orientation.
 */
package de.welmelor.mobile.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.ViewGroup;

import de.welmelor.mobile.R;
import de.welmelor.mobile.SZdeApplication;
import de.welmelor.mobile.ad.AdHelper;
import de.welmelor.mobile.fragments.AbstractFragment;
import de.welmelor.mobile.fragments.DepartmentFragment;
import de.welmelor.mobile.helper.AppToolbarHelper;
import de.welmelor.mobile.helper.ModelHelper;
import de.welmelor.mobile.interfaces.RefreshableActivity;

/**
 * This activity displays a department in a DepartmentFragment.
 */
public class DepartmentActivity extends AbstractActivity implements RefreshableActivity {
    /**
     * Every lookup of the hosted fragment uses this tag, and it is also the key under which the
     * fragment's arguments are saved in the instance state bundle.
     */
    private static final String FRAGMENT_TAG = "SZ_Department_Fragment_Tag";
    private static final String LOGGING_TAG = DepartmentActivity.class.toString();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Close this instance if it was started from the launcher icon while the task is already running.
        if (!isTaskRoot() && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER) && getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_MAIN)) {
            // When this path is taken, none of the layout, fragment or toolbar setup below runs.
            finish();
        } else {

            ViewGroup par = (ViewGroup) findViewById(R.id.content_frame);
            inflater.inflate(R.layout.activity_department, par);
            // The override flag is a one-shot value: getData falls back to an empty string when
            // nothing is stored, and the flag is cleared before the newsscanner opens, so the next
            // start shows the department again. This instance then finishes without building a
            // fragment or toolbar.
            if (SZdeApplication.getData(this, "newsscanner_override", "").equals("newsscanner_override")) {
                SZdeApplication.saveData("newsscanner_override", "");
                openNewsscanner(getApplicationContext());
                finish();
            } else {
                // Until the application marks the splash screen as displayed, the splash layout is
                // inflated on top of the department layout and the preloading ad is requested.
                if (!((SZdeApplication) getApplication()).splashscreenDisplayed) {
                    inflater.inflate(R.layout.splash, par);
                    AdHelper.getInstance().showPreloadingAd(this);
                }

                //If the savedInstanceState isn't null, grab the saved arguments bundle
                if (savedInstanceState != null && !savedInstanceState.isEmpty()) {
                    // The arguments were written with putParcelable; reading them with getBundle
                    // works because a Bundle is itself Parcelable. A missing key yields null, and
                    // the fragment then starts without arguments.
                    Bundle fragmentArgs = savedInstanceState.getBundle(
                            FRAGMENT_TAG);

                    DepartmentFragment frag = new DepartmentFragment();
                    frag.setArguments(fragmentArgs);
                    // replace rather than add, so any fragment already restored into the container
                    // is swapped for this one instead of sitting beside it.
                    getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.container, frag, FRAGMENT_TAG)
                            .commit();
                } else {
                    //View hierarchy is new or activity has just been created. Get references to the fragments.
                    FragmentManager fm = getSupportFragmentManager();
                    // An existing fragment with this tag is kept as it is; a new one is created
                    // only when the lookup returns null.
                    Fragment fragment = fm.findFragmentByTag(FRAGMENT_TAG);

                    //Add the fragment to the activity if it isn't attached yet.
                    if (fragment == null) {
                        Fragment newFragment = new DepartmentFragment();
                        // Arguments are built only when the intent carries an ActivityTitle extra,
                        // and that case also needs intent data, since the department id is parsed
                        // from its app URL. Without the extra the fragment receives no arguments.
                        if (getIntent().getExtras() != null && getIntent().getExtras().getString("ActivityTitle") != null) {
                            Bundle map = new Bundle();
                            String departmentId = ModelHelper.getInformationFromAppUrl(getIntent().getData().toString()).id;
                            // The key comes from a string resource, and onNewIntent uses the same
                            // key, so the fragment finds the id the same way on both paths.
                            map.putString(getResources().getString(R.string.path_host_department), departmentId);
                            map.putString("ActivityTitle", getIntent().getExtras().getString("ActivityTitle"));
                            newFragment.setArguments(map);
                        }
                        fm.beginTransaction()
                                .add(R.id.container, newFragment, FRAGMENT_TAG)
                                .commit();
                    }
                }
                // Toolbar items are set before initToolbar. This runs on both the saved-state path
                // and the fresh path, but not on the redirect or launcher-close paths.
                getAppToolbarHelper().setLeftItem(AppToolbarHelper.LeftItemType.NAVIGATION_DRAWER);
                getAppToolbarHelper().setRightItem(AppToolbarHelper.RightItemType.NEWSSCANNER);
                getAppToolbarHelper().initToolbar();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Uri departmentUri = intent.getData();
        // An intent without data cannot name a department, so it is logged and the current
        // fragment stays in place.
        if (departmentUri == null) {
            Log.e(LOGGING_TAG, "Empty intent object!");
        } else {
            String departmentId = ModelHelper.getInformationFromAppUrl(departmentUri.toString()).id;
            // Default title, used when the intent has no ActivityTitle extra.
            String departmentName = getResources().getString(R.string.sueddeutsche_de);
            if (intent.getExtras() != null && intent.getExtras().getString("ActivityTitle") != null) {
                departmentName = intent.getExtras().getString("ActivityTitle");
            }

            Bundle map = new Bundle();
            map.putString(getResources().getString(R.string.path_host_department), departmentId);
            map.putString("ActivityTitle", departmentName);

            //before replacing the fragment with a new one, reset the recyclerview to a clean state
            Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
            ((AbstractFragment) currentFragment).resetRecyclerViewAdapter(false);
            // This path expects a fragment to be attached under the tag, because the reset above
            // dereferences it; the replacement then takes the id and title bundle under the same
            // tag.
            presentNewFragment(new DepartmentFragment(), FRAGMENT_TAG, map);
        }
    }

    @Override
    public void onRefreshActivityLayout() {
        // Delegates to the base class with the shared tag; onResume makes the same call when the
        // content has expired.
        reattachFragment(true, FRAGMENT_TAG);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //save the fragment arguments here.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (fragment != null) {
            // Only the arguments are stored, not the fragment itself; onCreate builds a new
            // fragment from them. When no fragment is attached, the key is left out.
            outState.putParcelable(FRAGMENT_TAG, fragment.getArguments());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        SZdeApplication.saveData("lastActivityName", DepartmentActivity.class.getName());

        // Closes any remaining opened navigation drawer (from orientation change, for example)
        drawerLayout.closeDrawers();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reattach the fragment if its content has expired.
        DepartmentFragment fragment = (DepartmentFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        // The fragment decides whether it has expired; a missing fragment or fresh content is left
        // untouched.
        if (fragment != null && fragment.isExpired()) {
            reattachFragment(true, FRAGMENT_TAG);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle gets the item first, and the base class sees it only if the toggle
        // returns false.
        return drawerToggle.onOptionsItemSelected(item)
                || super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Sync the toggle state after onRestoreInstanceState has occurred.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The drawer toggle is updated before the fragment is given the new orientation value from
        // newConfig.
        drawerToggle.onConfigurationChanged(newConfig);
        //set a flag indicating an orientation change so the currently attached fragment can react on this change
        DepartmentFragment currentFragment = (DepartmentFragment) getSupportFragmentManager()
                .findFragmentByTag(FRAGMENT_TAG);
        if (currentFragment != null) {
            currentFragment.setOrientation(newConfig.orientation);
        }
    }

    @Override
    protected void onDestroy() {
        // The badge count is stored as the string "0", because saveData takes string values.
        super.onDestroy();
        //reset the number badge on the NEWSSCANNER button
        SZdeApplication.saveData("badge_count_newsscanner", "0");
    }
}
