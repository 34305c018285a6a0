/*
 * Loads one gallery page by the id in the intent's app URL, shows its images in a ViewPager and
 * keeps the title at "n von total". onCreate sets up views, the page listener and the toolbar.
 * loadGallery then fetches the page on an IO thread and, on the main thread, picks the gallery
 * displayable, builds the pager adapter and hands it to setAdapterTask, which attaches it. On each
 * page change the listener updates the title, loads the ad in portrait, may track the page view
 * and broadcasts a scroll-to-top request. The loaded page also backs sharing and marking, and the
 * saved orientation decides whether the first page change after recreation is tracked.
 */
package de.welmelor.mobile.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoTools;

import de.welmelor.mobile.R;
import de.welmelor.mobile.SZdeApplication;
import de.welmelor.mobile.ViewHelper;
import de.welmelor.mobile.adapters.ImageGalleryPagerAdapter;
import de.welmelor.mobile.data.ApiManager;
import de.welmelor.mobile.data.RetrofitManager;
import de.welmelor.mobile.database.DatabaseHelper;
import de.welmelor.mobile.fragments.ImageGalleryFragment;
import de.welmelor.mobile.helper.AppToolbarHelper;
import de.welmelor.mobile.helper.ModelHelper;
import de.welmelor.mobile.helper.sharing.SharingButtonHelper;
import de.welmelor.mobile.managers.StateManager;
import de.welmelor.mobile.model.AppUrlInformation;
import de.welmelor.mobile.model.Page;
import de.welmelor.mobile.model.displayables.Displayable;
import de.welmelor.mobile.model.displayables.gallery.Gallery;
import de.welmelor.mobile.model.enums.DisplayableKind;
import de.welmelor.mobile.model.viewpager_transitions.GalleryTransformerDepth;
import de.welmelor.mobile.services.tracking.TrackingService;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ImageGalleryActivity extends AbstractActivity implements AppToolbarHelper.OnMarkContentListener, SharingButtonHelper.SharingPageSource {

    private static final String LOGGING_TAG = "ImageGalleryActivity";

    /**
     * Action of the local broadcast sent on every page change; receivers registered for it are
     * asked to scroll to the top.
     */
    public static final String SCROLL_TO_TOP_INTENT_FILTER = "scrollTop";

    ViewPager galleryPager;
    public ImageGalleryPagerAdapter galleryAdapter;
    ProgressBar progressBar;

    private ApiManager apiManager;
    private Gallery imageGallery;
    private Page page;
    private String imageGalleryPageId;
    @Nullable
    private Subscription gallerySubscription;
    /**
     * One-based index of the shown image, or -1 until the first page change; setAdapterTask uses
     * it to choose the title.
     */
    private int currentPosition = -1;
    /**
     * Orientation as of the last page change. After recreation it is restored from instance state;
     * otherwise it starts equal to currentOrientation.
     */
    private int lastKnownOrientation;
    /**
     * Orientation read in onCreate and written to the instance state under SCREEN_ORIENTATION.
     */
    private int currentOrientation;

    @Nullable
    ViewPager.OnPageChangeListener onPageChangeListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /**
         * clears the cache imedately
         */
        PicassoTools.clearCache(Picasso.with(this));

        ViewGroup par = (ViewGroup) findViewById(R.id.content_frame);
        inflater.inflate(R.layout.activity_image_gallery, par);

        // getData() is expected to be non-null here; the id parsed from its app URL is the page id
        // that loadGallery requests.
        AppUrlInformation appUrlInformation = ModelHelper.getInformationFromAppUrl(getIntent().getData().toString());

        imageGalleryPageId = appUrlInformation.id;

        //set up views
        galleryPager = (ViewPager) findViewById(R.id.galleryPager);
        progressBar = (ProgressBar) findViewById(R.id.gallery_progress_bar);

        galleryPager.setPageTransformer(true, new GalleryTransformerDepth());

        // The listener is kept in a field so onDestroy can remove the same instance from the
        // pager.
        onPageChangeListener = getOnPageChangeListener();
        galleryPager.addOnPageChangeListener(onPageChangeListener);

        // The progress bar stays visible until the load completes, the load fails, or
        // setAdapterTask attaches the adapter.
        progressBar.setVisibility(View.VISIBLE);

        /**
         * In portrait mode the galleryPager gets a white background.
         */
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            galleryPager.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        } else {
            //In landscape mode we want a white background
            galleryPager.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            //Also, we want to hide the toolbar
            getAppToolbarHelper().setToolbarHidden(true);
        }

        getAppToolbarHelper().setShouldCollapseOnScroll(true);
        getAppToolbarHelper().setLeftItem(AppToolbarHelper.LeftItemType.BACK);
        getAppToolbarHelper().setRightItem(AppToolbarHelper.RightItemType.NEWSSCANNER);
        getAppToolbarHelper().initToolbar();

        // The ApiManager must exist before loadGallery runs, since the load uses it at once.
        apiManager = new ApiManager(new RetrofitManager());

        loadGallery();
        currentOrientation = getResources().getConfiguration().orientation;
        // On recreation lastKnownOrientation is left for onRestoreInstanceState, which runs after
        // onCreate and fills it from the saved value.
        if (savedInstanceState == null) {
            lastKnownOrientation = currentOrientation;
        }
    }

    private ViewPager.OnPageChangeListener getOnPageChangeListener() {
        return new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(final int position) {
                // ViewPager positions are zero-based but the title is one-based: position 0 gives
                // "1 von N" and sets currentPosition to 1.
                currentPosition = position + 1;

                //update the title with the current position
                setTitle((position + 1) + " von " + galleryAdapter.getCount());

                // The fragment for this position comes from the adapter, and its ad is loaded only
                // while the device is in portrait.
                ImageGalleryFragment fragment = (ImageGalleryFragment) galleryAdapter.getItem(position);
                if (fragment != null && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    fragment.loadAd();
                }

                // A page view is tracked only once the page has loaded and the orientation matches
                // the last known one. For example, if the saved orientation was portrait and the
                // activity now runs in landscape, the first page change only copies
                // currentOrientation into lastKnownOrientation, and later changes are tracked
                // again.
                if (page != null && lastKnownOrientation == currentOrientation) {
                    TrackingService.getInstance().track(page.getMeta().getTracking());
                } else {
                    lastKnownOrientation = currentOrientation;
                }

                //ask the receivers to scroll to the top when changing pages
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent(SCROLL_TO_TOP_INTENT_FILTER));
            }
        };
    }

    /**
     * Does nothing once an adapter exists, so a repeated call after a successful load does not
     * fetch again.
     */
    public void loadGallery() {
        if (galleryAdapter != null) {
            return;
        } else {
            final ImageGalleryActivity activity = this;
            // The request runs on the IO scheduler and its results are observed on the main
            // thread, so the callbacks below can touch views. The subscription is kept so
            // onDestroy can cancel it.
            gallerySubscription = apiManager.getPage(imageGalleryPageId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnCompleted(new Action0() {
                        @Override
                        public void call() {
                            // Runs when the observable completes and hides the progress bar even
                            // if no gallery displayable was found.
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    })
                    .subscribe(new Action1<Page>() {
                        @Override
                        public void call(Page page) {
                            // An absent title falls back to an empty string.
                            setTitle(page.getMeta().getTitle().or(""));

                            //Iterate through the whole page and search for the gallery displayable
                            for (Displayable displayable : page.getDisplayables()) {
                                // Every displayable is checked, and each gallery match replaces
                                // imageGallery and the adapter, so with several galleries the last
                                // one is shown.
                                if (displayable.getKind() == DisplayableKind.DISPLAYABLE_KIND_GALLERY) {
                                    imageGallery = (Gallery) displayable;
                                    // page is set together with imageGallery, so whenever
                                    // imageGallery is non-null, page is too; onMarkContent depends
                                    // on this.
                                    ImageGalleryActivity.this.page = page;
                                    // Set up the ViewPager with the sections adapter.
                                    galleryAdapter = new ImageGalleryPagerAdapter(getSupportFragmentManager(), imageGallery);
                                    // The adapter is attached later, in setAdapterTask's
                                    // onPostExecute on the main thread, not directly here.
                                    new setAdapterTask().execute();
                                    ViewHelper.showConnectivityWarningToast(activity);
                                    //Tell the AppToolbarHelper that the "mark"-button should be visible
                                    getAppToolbarHelper().setShouldShowMarkButton(true);
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // On failure the progress bar is hidden and a no-connectivity warning
                            // is shown in the given parent view, with this method's name passed
                            // along.
                            throwable.printStackTrace();
                            progressBar.setVisibility(View.INVISIBLE);
                            ViewHelper.showNoConnectivityWarning(activity, R.id.no_network_warning_parent, activity, "loadGallery");
                        }
                    });
        }
    }

    /**
     * Does no background work; it only defers attaching the adapter to onPostExecute, which also
     * sets the title from currentPosition.
     */
    private class setAdapterTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            galleryPager.setAdapter(galleryAdapter);
            // -1 means no page change has happened yet, so the first image is shown as 1.
            if (currentPosition == -1) {
                setTitle("1 von " + galleryAdapter.getCount());
            } else {
                setTitle(currentPosition + " von " + galleryAdapter.getCount());
            }
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The mark button is hidden before StateManager handles the new data string; this activity
        // keeps its current intent.
        getAppToolbarHelper().setShouldShowMarkButton(false);
        StateManager.startActivity(intent.getDataString(), this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Read back in onRestoreInstanceState, which falls back to -1 if the key is missing.
        outState.putInt("SCREEN_ORIENTATION", currentOrientation);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        lastKnownOrientation = savedInstanceState.getInt("SCREEN_ORIENTATION", -1);
    }

    @Override
    public Page providePage() {
        return page;
    }

    @Override
    public void onRefreshActivityLayout() {
        // A refresh restarts the activity with the same intent, which loads the gallery from
        // scratch.
        finish();
        startActivity(getIntent());
    }

    @Override
    protected void onPause() {
        super.onPause();

        SZdeApplication.saveData("lastActivityName", getClass().getName());
        // The connectivity receiver is removed on every pause.
        ViewHelper.destroyConnectivityBroadcastReceiver(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the subscription keeps the load callbacks from reaching views after
        // destruction.
        if (gallerySubscription != null) {
            gallerySubscription.unsubscribe();
        }
        if (onPageChangeListener != null) {
            galleryPager.removeOnPageChangeListener(onPageChangeListener);
        }
    }

    /**
     * Returns the page id parsed from the launch intent in onCreate.
     */
    public String getId() {
        return imageGalleryPageId;
    }

    @Override
    public void onMarkContent(boolean mark) {
        //check if it's an image gallery and if the content is available to be marked
        if (imageGallery != null && page.getMeta().getSavedTeaser().isPresent()) {
            if (mark) Toast.makeText(this, R.string.article_marked, Toast.LENGTH_SHORT).show();
            DatabaseHelper.getInstance(this).markPageAsSaved(mark, page);
        }
    }

    @Override
    public boolean isContentMarked() {
        // Asks the database whether the currently loaded page is saved.
        return DatabaseHelper.getInstance(this).isArticleMarkedAsSaved(page);
    }

    @Override
    public boolean contentAvailable() {
        // Content counts as available once a gallery displayable has been found.
        return imageGallery != null;
    }
}
