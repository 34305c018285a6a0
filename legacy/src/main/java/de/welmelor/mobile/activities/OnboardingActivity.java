/*
 * Pages through the onboarding screens passed in the intent, one OnboardingScreenFragment per
 * screen, with bullet indicators and tracking for impressions, closes and link buttons.
 * currentPage survives recreation through saved instance state. The ViewPager's page-change
 * callback updates the bullets and currentPage, then calls every PageChangeListener.
 * ScreenSetAdapter registers one such listener each time it binds a fragment instance for the
 * first time. That listener sets the fragment's shown flag and tracks an impression when its page
 * is selected.
 */
package de.welmelor.mobile.activities;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import de.welmelor.mobile.R;
import de.welmelor.mobile.fragments.OnboardingScreenFragment;
import de.welmelor.mobile.helper.BulletsHelper;
import de.welmelor.mobile.managers.StateManager;
import de.welmelor.mobile.model.onboarding.OnboardingScreen;
import de.welmelor.mobile.model.onboarding.OnboardingScreenSet;
import de.welmelor.mobile.services.tracking.TrackingService;

import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

public class OnboardingActivity extends FragmentActivity {


    private ScreenSetAdapter screenSetAdapter;
    private LinearLayout pageIndicators;
    public static final String INTENT_KEY_ONBOARDING_SCREENSET = "onboardingscreenset";
    private static final String STATE_CURRENT_PAGE = "currentPage";

    private OnboardingScreenSet onboardingScreenSet;


    /**
     * Index into the screen list. It is restored in onCreate, updated on each page selection and
     * used to pick which screen a close or skip event tracks.
     */
    private int currentPage = 0;

    /**
     * Grows by one for each fragment instance the adapter binds; listeners are never removed.
     */
    private Vector<PageChangeListener> pageChangeListeners = new Vector<>();

    public void closeClicked(View view) {
        finish();
        // Tracks the skip event of the screen on display when the activity is closed.
        trackClose(onboardingScreenSet.getScreens().get(currentPage));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);

        final ViewPager vpPager = (ViewPager) findViewById(R.id.onboarding_pager);
        pageIndicators = (LinearLayout) findViewById(R.id.onboarding_page_indicators);
        onboardingScreenSet = getIntent().getParcelableExtra(INTENT_KEY_ONBOARDING_SCREENSET);
        if (savedInstanceState != null) {
            // Falls back to page 0 if the key is absent.
            currentPage = savedInstanceState.getInt(STATE_CURRENT_PAGE, 0);
        }

        screenSetAdapter = new ScreenSetAdapter(getSupportFragmentManager());
        vpPager.setAdapter(screenSetAdapter);

        // Builds one bullet per screen, using the same count the adapter reports.
        BulletsHelper.setupIndicators(screenSetAdapter.getCount(), pageIndicators, true, this);
        // The first impression is tracked only on a fresh start, so recreation does not count it
        // twice.
        if (savedInstanceState == null) {
            trackImpression(onboardingScreenSet.getScreens().get(currentPage));
        }
        vpPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // NOOP
            }

            @Override
            public void onPageSelected(int position) {
                // Bullets and currentPage are updated before the listeners run, so they already
                // see the new page.
                BulletsHelper.setIndicators(screenSetAdapter.getCount(), position, pageIndicators);
                currentPage = position;
                callPageChangeListeners(currentPage);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // NOOP
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_CURRENT_PAGE, currentPage);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The back button tracks the same skip event as the close button.
        trackClose(onboardingScreenSet.getScreens().get(currentPage));
    }

    private void trackClose(@NonNull OnboardingScreen onboardingScreen) {
        TrackingService.getInstance().track(onboardingScreen.getSkipTracking());
    }

    private void trackImpression(@NonNull OnboardingScreen onboardingScreen) {
        TrackingService.getInstance().track(onboardingScreen.getViewTracking());
    }

    private void trackButtonPress(@NonNull OnboardingScreen onboardingScreen) {
        if (onboardingScreen.getButton().isPresent()) {
            TrackingService.getInstance().track(onboardingScreen.getButton().get().getOpenLinkTracking());
        }
    }

    public void addPageChangeListener(@NonNull PageChangeListener pageChangeListener) {
        pageChangeListeners.add(pageChangeListener);
    }

    /**
     * Null entries are skipped; each remaining listener gets the new index.
     */
    private void callPageChangeListeners(int toPage) {
        for (PageChangeListener listener : pageChangeListeners) {
            if (listener != null) {
                listener.pageChanged(toPage);
            }
        }
    }


    private final class ScreenSetAdapter extends FragmentPagerAdapter {

        /**
         * Fragments already bound, so each instance registers its listeners only once, however
         * often the pager instantiates its page again.
         */
        private final Set<Object> boundFragments = new HashSet<>();

        ScreenSetAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(final int position) {
            // FragmentPagerAdapter calls this only when no fragment for the position exists yet.
            final OnboardingScreen onboardingScreen = onboardingScreenSet.getScreens().get(position);
            final OnboardingScreenFragment screenFragment = OnboardingScreenFragment.newInstance(onboardingScreen);
            return screenFragment;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // super may return a fragment the manager already holds. Such a fragment is bound only
            // if this adapter has not seen that instance; after recreation the restored fragments
            // are new instances and are bound again.
            final Object item = super.instantiateItem(container, position);
            if (item instanceof OnboardingScreenFragment && boundFragments.add(item)) {
                bindScreenFragment((OnboardingScreenFragment) item, position);
            }
            return item;
        }

        private void bindScreenFragment(final OnboardingScreenFragment screenFragment, final int position) {
            // Each bound fragment registers a listener tied to this position. On a page change it
            // marks the fragment shown and tracks an impression.
            final OnboardingScreen onboardingScreen = onboardingScreenSet.getScreens().get(position);
            addPageChangeListener(new PageChangeListener() {
                @Override
                public void pageChanged(int to) {
                    // Every registered listener runs on each page change, so only the fragment
                    // whose position matches is marked shown and tracks an impression.
                    screenFragment.setIsCurrentlyShown(to == position);
                    if (screenFragment.isCurrentlyShown()) {
                        trackImpression(onboardingScreen);
                    }
                }
            });
            if (onboardingScreen.getButton() != null) {
                screenFragment.addOpenLinkButtonListener(new OnboardingScreenFragment.OpenLinkButtonListener() {
                    @Override
                    public void openLinkButtonPressed() {
                        if (onboardingScreen.getButton().isPresent()) {
                            // Opens the button's app URL, finishes onboarding, then tracks the
                            // button press.
                            StateManager.startActivity(onboardingScreen.getButton().get().getAppUrl(), OnboardingActivity.this);
                            OnboardingActivity.this.finish();
                            trackButtonPress(onboardingScreen);
                        }
                    }
                });
            }
            // Sets the shown state now, because pageChanged fires only on later selections.
            screenFragment.setIsCurrentlyShown(position == currentPage);
        }

        @Override
        public int getCount() {
            // With no screen set in the intent the pager shows no pages.
            return onboardingScreenSet != null ? onboardingScreenSet.getScreens().size() : 0;
        }

    }


    /**
     * Called with the newly selected page index after each page selection.
     */
    interface PageChangeListener {
        void pageChanged(int to);
    }

}
