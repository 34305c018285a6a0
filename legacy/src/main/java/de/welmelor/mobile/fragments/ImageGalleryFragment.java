/*
 * Shows one element of an image gallery as a page in ImageGalleryActivity's pager. In landscape,
 * only the image is loaded into an ImageView through Picasso. In portrait, a RecyclerView is
 * built, and on every onResume loadContent clears it and inserts the element's ad, image, HTML
 * text and an empty item. Ads load when the adapter's backchannel emits while the page is visible
 * to the user, and a page that becomes visible pushes an acknowledgement into the adapter after a
 * short delay. A local "scrollTop" broadcast is received between onStart and onStop.
 */
package de.welmelor.mobile.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import de.welmelor.mobile.R;
import de.welmelor.mobile.activities.ImageGalleryActivity;
import de.welmelor.mobile.ad.AdHelper;
import de.welmelor.mobile.ad.AdItem;
import de.welmelor.mobile.ad.AdViewRepository;
import de.welmelor.mobile.adapters.RecyclerViewAdapterOperationContainer;
import de.welmelor.mobile.adapters.RecyclerViewItemAdapter;
import de.welmelor.mobile.helper.PicassoImageLoadingTarget;
import de.welmelor.mobile.model.displayables.Displayable;
import de.welmelor.mobile.model.displayables.Empty;
import de.welmelor.mobile.model.displayables.HtmlContent;
import de.welmelor.mobile.model.displayables.Image;
import de.welmelor.mobile.model.displayables.ad.Ad;
import de.welmelor.mobile.model.displayables.ad.GoogleAd;
import de.welmelor.mobile.model.displayables.gallery.GalleryElement;
import de.welmelor.mobile.model.enums.DisplayableKind;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * This class displays a single image from a bundle of images. This class is used by the page viewer ImageGalleryActivity
 */

public class ImageGalleryFragment extends AbstractFragment {
    public static final String LOGGING_TAG = ImageGalleryFragment.class.toString();
    public String department;
    /**
     * Captured in onCreateView; loadContent acts only when it equals portrait.
     */
    private int orientation;
    private RecyclerView recyclerView;
    /**
     * Handed to AdHelper together with the ad items when ads are loaded.
     */
    private Subscription backchannelSubscription;

    /**
     * Read from the "GalleryElement" argument, which must be present before onCreate.
     */
    public GalleryElement galleryElement;
    public PicassoImageLoadingTarget target;
    public ProgressBar progressBar;
    public AdViewRepository adViewRepository;
    /**
     * Index of this page in the pager, copied into the HTML content's pager_position.
     */
    public int fragmentPosition;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null here, or this throws.
        galleryElement = getArguments().getParcelable("GalleryElement");
        fragmentPosition = getArguments().getInt("fragmentPosition");
    }

    @Override
    public void onStart() {
        super.onStart();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
            scrollToTopReceiver,
            new IntentFilter("scrollTop"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_image_gallery, container, false);
        ImageGalleryActivity activity = (ImageGalleryActivity) getActivity();
        progressBar = (ProgressBar) rootView.findViewById(R.id.galleryProgressbar);
        orientation = getResources().getConfiguration().orientation;

        // Only display a single image when the device is in landscape:
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {

            // show only picture, hide text
            ImageView imgView = (ImageView) rootView.findViewById(R.id.galleryImage);


            // Picasso delivers into this target, which also gets the progress bar; the target is
            // kept so onDestroyView can cancel the request.
            target = new PicassoImageLoadingTarget(imgView, progressBar, getActivity());
            target.setPostCalculate(false);
            // Nothing is loaded when the URL is null or absent, which leaves the image view empty.
            if (galleryElement.getImageUrl() != null && galleryElement.getImageUrl().isPresent()) {
                // NO_CACHE and NO_STORE make Picasso neither read this image from its memory cache
                // nor write it there.
                Picasso
                    .with(activity)
                    .load(galleryElement.getImageUrl().get())
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(target);
            }
            // Listing images in a list when the device is in Portrait orientation:
        } else {
            // Any orientation other than landscape builds the list here, although loadContent
            // fills it only in portrait.
            recyclerView = (RecyclerView) rootView.findViewById(R.id.galleryRecyclerView);
            setupLayoutAndAdapter();
        }

        return rootView;
    }

    @Override
    public void setupLayoutAndAdapter() {
        // recyclerView is found only in the non-landscape branch. In landscape nothing is built,
        // and the adapter and ad repository stay null.
        if (recyclerView != null) {
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(getResources().getInteger(R.integer.recyclerview_column_count), StaggeredGridLayoutManager.VERTICAL);
            layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());

            // A new repository per setup. The adapter and each AdItem created in loadAd share it,
            // and the lifecycle methods pause, resume and destroy the ad views through it.
            adViewRepository = new AdViewRepository();

            recyclerViewItemAdapter = new RecyclerViewItemAdapter(getActivity(), adViewRepository);
            recyclerView.setAdapter(recyclerViewItemAdapter);
            initItemDecoration(recyclerView, true);


        }

    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
    }

    BroadcastReceiver scrollToTopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            scrollToTop();
        }
    };

    /**
     * Does nothing in landscape, where no list exists.
     */
    public void scrollToTop() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Called from every onResume; because the fragment is reused, the adapter is rebuilt each time
     * instead of keeping earlier items.
     */
    public void loadContent() {
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // clear adapter content for reuse of the adapter - fragments are not destroyed if new data shall be displayed
            RecyclerViewAdapterOperationContainer clearOp = RecyclerViewAdapterOperationContainer.clearContainer();
            recyclerViewItemAdapter.getItemInsertionStream().onNext(clearOp);

            // The backchannel subscription is made before the items are pushed below.
            subscribeForAd();

            Ad ad = galleryElement.getAd().get();
            // The Image is built from a freshly obtained Parcel and gets a URL only when one is
            // present, while its kind is always set to image URL.
            Image image = new Image(Parcel.obtain());

            if (galleryElement.getImageUrl().isPresent())
                image.setImageUrl(galleryElement.getImageUrl().get());
            image.setKind(DisplayableKind.DISPLAYABLE_KIND_IMAGE_URL);

            HtmlContent content = galleryElement.getHtmlContent();
            content.pager_position = fragmentPosition;

            // Items appear in this order: ad, image, HTML content, then an empty item;
            // forceCompleteReload is set on this operation.
            RecyclerViewAdapterOperationContainer reset = RecyclerViewAdapterOperationContainer.insertionContainerForItems(ad, image, content, new Empty());
            reset.forceCompleteReload = true;
            recyclerViewItemAdapter.getItemInsertionStream().onNext(reset);

        }
    }

    /**
     * Work is subscribed on the IO scheduler and observed on the main thread. Each emission
     * triggers loadAd only while this page is marked visible to the user, so off-screen pages in
     * the pager do not load ads. Errors are only logged.
     */
    public void subscribeForAd() {
        // request sources and subscribe for backchannel
        backchannelSubscription = recyclerViewItemAdapter.getBackchannel().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Action1<List<Displayable>>() {
                    @Override
                    public void call(List<Displayable> displayables) {
                        if (getUserVisibleHint()) {
                            loadAd();
                        }
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(@NonNull Throwable throwable) {
                        Log.e(LOGGING_TAG, "trouble getting ad for backchannel", throwable);
                    }
                }
            );
    }

    /**
     * Wraps each Ad currently in the adapter into a GoogleAd and an AdItem that share this
     * fragment's repository. It then hands them, with the backchannel subscription, to
     * AdHelper.consecutiveAdLoad; with no ads, or with no list in landscape, nothing is requested.
     */
    public void loadAd() {

        // load all adItems by this recycler view
        ArrayList<AdItem> loadAdItems = new ArrayList<>();
        if (recyclerViewItemAdapter != null) {
            List<Ad> adDisplayables = recyclerViewItemAdapter.getAllAdDisplayables();
            for (Ad ad : adDisplayables) {
                GoogleAd googleAd = new GoogleAd(ad);
                loadAdItems.add(new AdItem(ad, googleAd, adViewRepository));
            }
            if (loadAdItems.size() > 0 && recyclerView != null && recyclerViewItemAdapter != null) {
                AdHelper adHelper = AdHelper.getInstance();
                adHelper.consecutiveAdLoad(loadAdItems, recyclerViewItemAdapter, recyclerView, backchannelSubscription, true);
            }
        }

    }

    /**
     * When the page becomes visible, an acknowledgement operation is posted to the adapter's
     * insertion stream 100 ms later through a Handler on the calling thread's looper. The adapter
     * null check runs at that later time, so landscape pages are skipped.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (recyclerViewItemAdapter != null) {
                        recyclerViewItemAdapter.getItemInsertionStream().onNext(RecyclerViewAdapterOperationContainer.ackContainer());
                    }
                }
            }, 100);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // removes pending scroll to top event otherwise it crashes
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(scrollToTopReceiver);
    }


    @Override
    public void onPause() {
        super.onPause();
        // The repository exists only when the list was built, hence the null checks here and in
        // onResume and onDestroyView.
        if(adViewRepository != null) {
            adViewRepository.onPauseAdViews();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // target is set only in landscape; cancelling stops Picasso from delivering into the
        // destroyed view.
        if (target != null) {
            Picasso
                .with(getActivity())
                .cancelRequest(target);
        }
        if(adViewRepository != null) {
            adViewRepository.onDestroyAdViews();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((ImageGalleryActivity) getActivity()).updateNavigationDrawerSelection();
        if(adViewRepository != null) {
            adViewRepository.onResumeAdViews();
        }
        // Reloads the list on every resume, as described at loadContent.
        loadContent();
    }

}
