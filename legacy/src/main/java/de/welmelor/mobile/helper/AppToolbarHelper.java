/*
 * Builds the app toolbar of one activity and keeps it up to date: the left and right buttons, logo
 * or title, bookmark button, newsscanner badge and whether it hides on scroll. Each setter stores
 * a flag and calls the matching update method, which works on views cached by initToolbar.
 * initToolbar must run once the layout exists; it looks up the views, attaches the click handlers
 * and applies all stored flags, so settings made earlier take effect at that point. The click
 * handlers hand off to the activity, the clear listener or the mark-content interface, and they
 * send tracking events. The update methods skip any view the layout does not contain.
 */
package de.welmelor.mobile.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import de.welmelor.mobile.R;
import de.welmelor.mobile.SZdeApplication;
import de.welmelor.mobile.activities.AbstractActivity;
import de.welmelor.mobile.constants.Fonts;
import de.welmelor.mobile.helper.sharing.SharingButtonHelper;
import de.welmelor.mobile.model.Meta;
import de.welmelor.mobile.model.displayables.SavedTeaser;
import de.welmelor.mobile.model.enums.TrackingAction;
import de.welmelor.mobile.model.enums.TrackingCategory;
import de.welmelor.mobile.services.NewsscannerPollingService;
import de.welmelor.mobile.services.tracking.TrackingService;

public class AppToolbarHelper {

    /**
     * The highest number the badge shows; larger counts are shown as 99.
     */
    private static final int BADGECOUNT_LIMIT = 99;

    private AbstractActivity activity;

    private Toolbar toolbar;
    private OnClearListener onClearListener;

    /**
     * Stored so that visibility can be applied when initToolbar runs, even if it was set before
     * the toolbar was found.
     */
    private boolean toolbarHidden;

    /**
     * Chooses the single left button; updateLeftItem shows at most one of the back and drawer
     * buttons.
     */
    private LeftItemType leftItem = LeftItemType.NONE;
    private RightItemType rightItem = RightItemType.NONE;

    private boolean shouldCollapseOnScroll = false;

    private boolean shouldShowMarkButton = false;

    /**
     * The dot state last applied. updateNewsscannerBadge redraws the dot only when the state it
     * needs differs from this one. It starts false, so a count of zero needs no change.
     */
    private boolean isIndicatingNews = false;

    private ImageButton clearButton;
    private ImageButton backButton;
    private ImageButton navigationDrawerButton;

    private FrameLayout newsscannerBadgeLayout;
    private Button newsscannerBadgeButton;
    private ImageView logoImageView;
    private TextView titleTextView;
    private View newsscannerBadgeBobbelView;

    private FrameLayout markButtonClickArea;
    private ImageView markButtonImageView;

    public AppToolbarHelper(AbstractActivity activity) {
        super();
        this.activity = activity;
    }

    public void setToolbarHidden(boolean hidden) {
        this.toolbarHidden = hidden;
        updateToolbarVisibility();
    }

    @Nullable
    public String getTitle() {
        // Uses the activity's title, which may be null before one is set.
        return activity.getTitle() != null ? activity.getTitle().toString() : null;
    }

    /**
     * True only when the title equals the homepage title string, so the title text alone decides
     * the top-level state; a null title gives false.
     */
    public boolean isLogoShown() {
        String title = getTitle();
        return title != null && title.equals(SZdeApplication.getAppContext().getString(R.string.title_activity_homepage));
    }

    public void setLeftItem(LeftItemType leftItem) {
        this.leftItem = leftItem;
        updateLeftItem();
    }

    public void setRightItem(RightItemType rightItem) {
        this.rightItem = rightItem;
        updateRightItem();
    }

    public void setShouldShowMarkButton(boolean showMarkButton) {
        this.shouldShowMarkButton = showMarkButton;

        updateMarkItem();
    }

    public void setShouldCollapseOnScroll(boolean collapseOnScroll) {
        this.shouldCollapseOnScroll = collapseOnScroll;
        updateScrollBehavior();
    }

    public void setOnClearListener(OnClearListener onClearListener) {
        this.onClearListener = onClearListener;
    }

    /**
     * Null until initToolbar has run, and also null if the layout has no app_toolbar view.
     */
    public Toolbar getToolbar() {
        return this.toolbar;
    }

    /**
     * Must be called after the activity's content view is set, since it finds views through the
     * activity. Without an app_toolbar view nothing is wired, and later calls only store state.
     */
    public void initToolbar() {
        toolbar = (Toolbar) activity.findViewById(R.id.app_toolbar);

        if (toolbar != null) {

            titleTextView = (TextView) toolbar.findViewById(R.id.title_text_view);
            logoImageView = (ImageView) toolbar.findViewById(R.id.logo_image_view);
            backButton = (ImageButton) toolbar.findViewById(R.id.back_button);
            navigationDrawerButton = (ImageButton) toolbar.findViewById(R.id.navigation_drawer_button);
            newsscannerBadgeLayout = (FrameLayout) toolbar.findViewById(R.id.newsscanner_badge_layout);
            newsscannerBadgeButton = (Button) toolbar.findViewById(R.id.newsscanner_badge_button);
            newsscannerBadgeBobbelView = toolbar.findViewById(R.id.newsscanner_badge_bobbel_view);
            clearButton = (ImageButton) toolbar.findViewById(R.id.clear_button);
            markButtonImageView = (ImageView) toolbar.findViewById(R.id.mark_button_imageview);
            markButtonClickArea = (FrameLayout) toolbar.findViewById(R.id.mark_content_button_area);

            if (titleTextView != null) {
                titleTextView.setTypeface(Fonts.getInstance().getSZSansBold(activity));
            }

            if (backButton != null) {
                backButton.setOnClickListener(getBackButtonOnClickListener());
            }

            if (navigationDrawerButton != null) {
                navigationDrawerButton.setOnClickListener(getNavigationDrawerButtonOnClickListener());
            }

            if (newsscannerBadgeButton != null) {
                newsscannerBadgeButton.setTypeface(Fonts.getInstance().getSZSansRegular(activity));
                newsscannerBadgeButton.setOnClickListener(getNewsscannerButtonOnClickListener());
            }

            if (clearButton != null) {
                clearButton.setOnClickListener(getClearButtonOnClickListener());
            }

            if (markButtonClickArea != null) {
                markButtonClickArea.setOnClickListener(getMarkButtonOnClickListener());
            }

            // Applies in one pass every flag the setters have stored so far.
            updateToolbarVisibility();
            updateScrollBehavior();
            updateTitleViews();     // sets title, visibility
            updateLeftItem();
            updateRightItem();
            updateMarkItem();
            updateNewsscannerBadge();
        }
    }

    private void updateToolbarVisibility() {
        if (toolbar != null) {
            setViewVisibility(toolbar, !toolbarHidden);
        }
    }

    public void updateTitleViews() {
        String title = getTitle();
        // Logo and title exclude each other: the homepage shows the logo and hides the title,
        // while any other title shows as text.
        boolean topLevel = isLogoShown();  // e.g. homepage is shown

        if (logoImageView != null) {
            setViewVisibility(logoImageView, topLevel);
        }
        if (titleTextView != null) {
            setViewVisibility(titleTextView, !topLevel);
            titleTextView.setText(title);
        }
    }

    private void updateLeftItem() {
        // With NONE both buttons are hidden.
        setViewVisibility(backButton, leftItem == LeftItemType.BACK);
        setViewVisibility(navigationDrawerButton, leftItem == LeftItemType.NAVIGATION_DRAWER);
    }

    private void updateRightItem() {
        setViewVisibility(newsscannerBadgeLayout, rightItem == RightItemType.NEWSSCANNER);
        setViewVisibility(clearButton, rightItem == RightItemType.CLEAR);
    }

    private void updateMarkItem() {
        setViewVisibility(markButtonClickArea, shouldShowMarkButton);

        // The icon changes only when the activity implements OnMarkContentListener and reports
        // content available; otherwise the area keeps whatever icon it had.
        if (shouldShowMarkButton && activity instanceof OnMarkContentListener && ((OnMarkContentListener) activity).contentAvailable()) {

            boolean contentAlreadyMarked = ((OnMarkContentListener) activity).isContentMarked();

            if (contentAlreadyMarked) {
                setBackgroundDrawableOnView(markButtonImageView, activity, R.drawable.bookmarked);
            }
            else {
                setBackgroundDrawableOnView(markButtonImageView, activity, R.drawable.notbookmarked);
            }
        }
    }

    /**
     * Uses setBackground on API 16 and later, and setBackgroundDrawable on older versions.
     */
    private void setBackgroundDrawableOnView(View view, Context context, int drawableResId)
    {
        if (view == null) {
            return;
        }
        Drawable drawable = ContextCompat.getDrawable(context, drawableResId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            view.setBackground(drawable);
        }
        else
        {
            view.setBackgroundDrawable(drawable);
        }
    }

    /**
     * The public variant always updates without a fade.
     */
    public void updateNewsscannerBadge() {updateNewsscannerBadge(false);}

    private void updateNewsscannerBadge(boolean fade) {
        if ((newsscannerBadgeButton != null) && (newsscannerBadgeBobbelView != null)) {

            // Set badge number
            int newsCount = NewsscannerPollingService.getInstance().getNewsCounter();
            String newsCountString;

            // Caps the text shown: a count of 42 shows 42, and a count of 150 shows 99.
            if (newsCount <= BADGECOUNT_LIMIT) {
                newsCountString = String.valueOf(newsCount);
            }

            else {
                newsCountString = String.valueOf(BADGECOUNT_LIMIT);
            }

            newsscannerBadgeButton.setText(newsCountString);

            // Transition logic
            boolean shouldIndicateNews = (newsCount > 0);

            // Only a change of state touches the dot, so repeated updates while news is pending do
            // not restart the transition.
            if (shouldIndicateNews != isIndicatingNews) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // On Lollipop and later the TransitionDrawable is loaded and set as the
                    // background. startTransition moves it to its second layer, over 500 ms when
                    // fade is true and at once otherwise; resetTransition shows the first layer
                    // again.
                    TransitionDrawable newsScannerBobbelTransitionDrawable = (TransitionDrawable) activity.getResources().getDrawable(R.drawable.newsscanner_bobbel, activity.getTheme());

                    if (newsScannerBobbelTransitionDrawable != null) {

                        if (newsCount > 0) {
                            newsScannerBobbelTransitionDrawable.startTransition(fade ? 500 : 0);
                        }
                        else {
                            newsScannerBobbelTransitionDrawable.resetTransition();
                        }

                        newsscannerBadgeBobbelView.setBackground(newsScannerBobbelTransitionDrawable);
                    }
                }
                else {
                    // Older versions switch between two static drawables instead of animating.
                    int bobbelResId = (newsCount > 0) ? R.drawable.newsscanner_bobbel_indicate_news : R.drawable.newsscanner_bobbel_no_news;
                    newsscannerBadgeBobbelView.setBackgroundResource(bobbelResId);
                }

                // Recorded only after the new state has been drawn.
                isIndicatingNews = shouldIndicateNews;
            }
        }
    }

    private void updateScrollBehavior() {
        if (toolbar != null) {
            // Collapsing uses SCROLL with ENTER_ALWAYS, so the toolbar scrolls away and comes back
            // on any scroll upward; a value of 0 keeps it fixed.
            int scrollFlags = shouldCollapseOnScroll ? AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS : 0;

            // Expects the toolbar's parent to be an AppBarLayout, since its layout params are cast
            // to that type.
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
            params.setScrollFlags(scrollFlags);
        }
    }

    public void expandToolbarAnimated(Boolean doAnimated) {
        // Looks up the AppBarLayout on each call and expects the activity layout to contain
        // appBarLayout.
        AppBarLayout appToolbarLayout = (AppBarLayout) this.activity.findViewById(R.id.appBarLayout);
        appToolbarLayout.setExpanded(true /* expanded */, doAnimated);
    }

    private View.OnClickListener getBackButtonOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When this activity is the root of its task, going back would close the task, so
                // the homepage is opened instead.
                if (!activity.isTaskRoot()) {
                    activity.onBackPressed();
                }
                else {
                    activity.openHomepage();
                }

                TrackingService.getInstance().trackGAEvent(TrackingCategory.TRACKING_CATEGORY_CLICKEVENT, TrackingAction.TRACKING_ACTION_BACK_BUTTON_NAV, null);
            }
        };
    }

    private View.OnClickListener getNavigationDrawerButtonOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on the activity's drawerLayout field having been set.
                activity.drawerLayout.openDrawer(Gravity.START);

                TrackingService.getInstance().trackGAEvent(TrackingCategory.TRACKING_CATEGORY_CLICKEVENT, TrackingAction.TRACKING_ACTION_MENU_BUTTON_NAV, null);
            }
        };
    }

    private View.OnClickListener getNewsscannerButtonOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.openNewsscanner(activity.getApplicationContext());

                String title = activity.getResources().getString(R.string.title_activity_ticker);
                TrackingService.getInstance().trackGAEvent(TrackingCategory.TRACKING_CATEGORY_CLICKEVENT, TrackingAction.TRACKING_ACTION_NEWSSCANNER_NAV, title);

                // Resets the badge count in the polling service after opening the newsscanner.
                NewsscannerPollingService.getInstance().resetBadge(activity.getApplicationContext());
            }
        };
    }

    private View.OnClickListener getClearButtonOnClickListener() {
        // Captured so the anonymous listener can pass this helper, not itself, to onClear.
        final AppToolbarHelper helper = this;

        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing until a clear listener has been set.
                if (onClearListener != null) {
                    onClearListener.onClear(helper);
                }
            }
        };
    }

    private View.OnClickListener getMarkButtonOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity instanceof OnMarkContentListener) {
                    // Marking toggles: the current state is read and its inverse passed to
                    // onMarkContent, then the icon is refreshed from the activity's new state.
                    boolean contentAlreadyMarked = ((OnMarkContentListener) activity).isContentMarked();

                    ((OnMarkContentListener) activity).onMarkContent(!contentAlreadyMarked);

                    updateMarkItem();
                    // Only a new bookmark is tracked, and only when the activity can provide its
                    // page; removing a bookmark sends no event.
                    if(!contentAlreadyMarked && activity instanceof SharingButtonHelper.SharingPageSource ) { // if it wasn't marked before, user marks it now

                        Meta meta = ((SharingButtonHelper.SharingPageSource) activity).providePage().getMeta();

                        // The saved teaser's title is used as the label, or the no-title string
                        // when the page meta has no teaser.
                        String title = meta.getSavedTeaser().isPresent() ? ((SavedTeaser) meta.getSavedTeaser().get()).getTitle() : SZdeApplication.getAppContext().getString(R.string.TRACKING_NO_TITLE);

                        TrackingService.getInstance().trackGAEvent(TrackingCategory.TRACKING_CATEGORY_CLICKEVENT, TrackingAction.TRACKING_ACTION_MARK_ARTICLE, title);
                    }
                }
                else {
                    Log.e("AppToolbarHelper", "WILL NOT BOOKMARK CONTENT, SINCE PARENT ACTIVITY DOES NOT IMPLEMENT 'OnMarkContentListener'");
                }
            }
        };
    }

    private void setViewVisibility(View view, Boolean visible) {
        if (view != null) {
            // Hidden views use GONE, so they give up their space in the toolbar layout.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public enum LeftItemType {
        NONE, BACK, NAVIGATION_DRAWER;
    }

    public enum RightItemType {
        NONE, NEWSSCANNER, CLEAR
    }

    /**
     * Called with this helper when the clear button is tapped.
     */
    public interface OnClearListener {
        void onClear(AppToolbarHelper helper);
    }

    /**
     * Implemented by the host activity so the toolbar can read and toggle the bookmark state of
     * the content shown; contentAvailable decides whether the icon is updated.
     */
    public interface OnMarkContentListener {
        boolean contentAvailable();

        boolean isContentMarked();

        void onMarkContent(boolean doMarkContent);
    }

}
