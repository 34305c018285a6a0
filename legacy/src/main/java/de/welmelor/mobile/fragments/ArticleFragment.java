/*
 * Shows one article page. The id comes from the fragment arguments or from the launching intent's
 * URL path, and the page is fetched through ApiManager. Each displayable is then pushed, in order,
 * into the RecyclerViewItemAdapter's insertion stream. The host must implement
 * ArticleFragmentListener; it receives the loaded page and, for pages not read from the database,
 * a header object plus the list. Each emission on the adapter's backchannel loads top and bottom
 * ads through AdHelper, while mid-banner ads from the article's overlays go into the HTML view
 * holder once every item is inserted. A local broadcast carrying a Y value scrolls the list.
 */
package de.welmelor.mobile.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.google.common.base.Optional;

import de.welmelor.mobile.R;
import de.welmelor.mobile.ViewHelper;
import de.welmelor.mobile.activities.ArticleActivity;
import de.welmelor.mobile.ad.AdHelper;
import de.welmelor.mobile.ad.AdItem;
import de.welmelor.mobile.ad.AdViewRepository;
import de.welmelor.mobile.ad.MidBannerAdItem;
import de.welmelor.mobile.adapters.RecyclerViewAdapterOperationContainer;
import de.welmelor.mobile.adapters.RecyclerViewItemAdapter;
import de.welmelor.mobile.adapters.viewholder.ViewHolderTeaserHtml;
import de.welmelor.mobile.data.ApiManager;
import de.welmelor.mobile.data.RetrofitManager;
import de.welmelor.mobile.helper.ModelHelper;
import de.welmelor.mobile.model.AppUrlInformation;
import de.welmelor.mobile.model.Overlay;
import de.welmelor.mobile.model.Page;
import de.welmelor.mobile.model.displayables.Displayable;
import de.welmelor.mobile.model.displayables.Empty;
import de.welmelor.mobile.model.displayables.HtmlContent;
import de.welmelor.mobile.model.displayables.ad.Ad;
import de.welmelor.mobile.model.displayables.ad.GoogleAd;
import de.welmelor.mobile.model.enums.AdDisplayPosition;
import de.welmelor.mobile.model.enums.DisplayableKind;
import de.welmelor.mobile.model.enums.TrackingAction;
import de.welmelor.mobile.model.enums.TrackingCategory;
import de.welmelor.mobile.model.user.C1HeaderObject;
import de.welmelor.mobile.services.tracking.TrackingService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * fragment displaying an article page in a recycler view
 */
public class ArticleFragment extends AbstractFragment {

    /**
     * callbackInterface which the parent activity must implement to send the async load articleModel back.
     */
    public interface ArticleFragmentListener {
        /**
         * Called on the main thread with the fetched page. An Empty item has already been appended
         * to its displayables, and rendering has not started yet.
         */
        void onArticleLoaded(Page articleModel);

        /**
         * Called only when the page was not read from the database and its header object says the
         * swoosh should show. The fragment's recycler view is passed along.
         */
        void showSwoosh(C1HeaderObject headerObject, RecyclerView recyclerView);

    }

    /**
     * Class.toString is used, so the tag reads "class " followed by the fully qualified class
     * name.
     */
    public static final String LOGGING_TAG = ArticleFragment.class.toString();

    /**
     * taken from the fragment arguments or the intent data
     */
    private String articleId;

    /**
     * Set from the context in onAttach.
     */
    private ArticleFragmentListener activityCallback;

    /**
     * subscription to the adapter's ad backchannel
     */
    private Subscription backchannelSubscription;

    private RecyclerView recyclerView;
    /**
     * Holds the last HTML_CONTENT displayable of the loaded page, flagged as the article.
     * loadMidBanner reads its overlays.
     */
    private HtmlContent currentArticleDisplayable;
    /**
     * Kept so onResume can restore the activity title.
     */
    private Page currentPage;
    /**
     * Sharing button container from the activity's layout. It stays hidden until a page arrives
     * and is hidden again when loading fails.
     */
    RelativeLayout fab_layout;

    /* container ads */
    private AdViewRepository adViewRepository = new AdViewRepository();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that doesn't implement the listener fails here at attach time, and the
            // exception is rethrown with a readable message.
            this.activityCallback = (ArticleFragmentListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnTeaserSelectedListener!");
        }
    }

    @Override
    public void onDetach() {
        // Requires the host to be an ArticleActivity; any other host throws ClassCastException on
        // detach.
        super.onDetach();
        ((ArticleActivity) getActivity()).handleSwooshOnExit();

    }

    // BroadcastReceiver to receive Y value of Annotations.
    private BroadcastReceiver scribbleMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing Y extra defaults to 0, which scrolls to the top with no offset.
            int pos = intent.getIntExtra("Y", 0);

            Handler mainHandler = new Handler(context.getMainLooper());

            // The scroll is posted to the main looper, so it runs on the UI thread whatever thread
            // delivered the broadcast.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Check if layoutManager is a StaggeredGridLayoutManager
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof StaggeredGridLayoutManager) {
                        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                        // Y is treated as density-independent pixels. For example, Y=50 at density
                        // 2.0 gives an offset of -100, which places the first item's top 100
                        // pixels above the list's start edge.
                        float density = getContext().getResources().getDisplayMetrics().density;
                        // Scroll RecyclerView to correct Position.
                        staggeredGridLayoutManager.scrollToPositionWithOffset(0, (int) ((pos * -1)*density));
                    }
                }
            });

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_article, container, false);
        progressBar = (ProgressBar) rootView.findViewById(R.id.article_progress_bar);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.articleRecyclerView);
        // The sharing button lives in the activity layout, so the activity's view must already
        // contain sharing_fab when this runs.
        fab_layout = (RelativeLayout) getActivity().findViewById(R.id.sharing_fab);
        fab_layout.setVisibility(View.INVISIBLE);
        // The adapter is created here, before onActivityCreated starts loading. loadArticle then
        // rebuilds it and subscribes to its backchannel.
        setupLayoutAndAdapter();
        return rootView;
    }

    @Override
    public void setupLayoutAndAdapter() {
        // The column count comes from an integer resource, so it can differ by configuration.
        RecyclerView.LayoutManager layoutManager = new StaggeredGridLayoutManager(getResources().getInteger(R.integer.recyclerview_column_count), StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Item animations are off, and up to 100 off-screen item views are kept in the cache
        // instead of being recycled.
        recyclerView.setItemAnimator(null);
        recyclerView.setItemViewCacheSize(100);
        // Passes the fragment's adViewRepository, the same one that is paused, resumed and
        // destroyed in the lifecycle methods.
        recyclerViewItemAdapter = new RecyclerViewItemAdapter(getActivity(), adViewRepository);
        recyclerView.setAdapter(recyclerViewItemAdapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Uri intentData = getActivity().getIntent().getData();
        Bundle params = getArguments();
        // Fragment arguments take precedence over the intent URL. The argument key is itself read
        // from a string resource.
        if (params != null) {
            articleId = params.getString(getResources().getString(R.string.path_host_article));
            loadArticle();
        } else if (intentData != null && intentData.getPath() != null) {
            AppUrlInformation appUrlInformation = ModelHelper.getInformationFromAppUrl(intentData.getPath());
            articleId = appUrlInformation.id;
            loadArticle();

        } else {
            // With neither source nothing is loaded, and articleId stays null.
            Log.e(LOGGING_TAG, "No content id provided in intent to load in article activity");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The swipe layout is bound here, where getView() is already available.
        initSwipeLayout(R.id.swipe_container);

        // tracking
        Optional<Bundle> bundleGcmMessage = Optional.fromNullable(getActivity().getIntent().getExtras());
        // A click is tracked only when the launching intent marks a lockscreen push action. The
        // label joins the popup message and the content id parsed from the popup URL with "-", so
        // "News" and "42" give "News-42".
        if (bundleGcmMessage.isPresent()) {
            boolean lockscreenAction = bundleGcmMessage.get().getBoolean(getResources().getString(R.string.push_lockscreen_action));
            if (lockscreenAction) {
                String pushPopupMsg = bundleGcmMessage.get().getString("push_popup_message");
                String pushPopupUrl = bundleGcmMessage.get().getString("push_popup_url");

                String contentId = ModelHelper.getInformationFromAppUrl(pushPopupUrl).id;
                TrackingService.getInstance().trackGAEvent(TrackingCategory.TRACKING_CATEGORY_CLICKEVENT,
                        TrackingAction.TRACKING_ACTION_NOTIFICATION_CLICK, pushPopupMsg + "-" + contentId);
            }
        }

    }

    private void showProgressbar(final boolean show) {
        // Posted to the UI thread so it can be called from any thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    /**
     * loads the articleModel by the id passed to activity
     */
    public void loadArticle() {
        // Captured for use inside the anonymous callbacks, where this refers to the callback
        // object.
        final ArticleFragment fragment = this;
        if (articleId != null) {
            // Rebuilds the layout manager and adapter and then clears the list, so a repeated call
            // starts from an empty list.
            resetRecyclerViewAdapter(false);
            showProgressbar(true);
            // Subscribes to the new adapter's backchannel before any item is inserted.
            subscribeForAd();
            // The request runs on the io scheduler, and its results and completion arrive on the
            // main thread.
            new ApiManager(new RetrofitManager()).getPage(articleId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnCompleted(new Action0() {
                        @Override
                        public void call() {
                            // Skips UI work if the fragment was detached before the request
                            // completed.
                            if (getActivity() == null) {
                                return;
                            }
                            showProgressbar(false);
                            // The scroll receiver is registered only when the request completes,
                            // not when it fails; onDestroy unregisters it.
                            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
                                    scribbleMessageReceiver, new IntentFilter(getContext().getString(R.string.scribbleIntent)));
                        }
                    })
                    .subscribe(new Action1<Page>() {
                        @Override
                        public void call(final Page page) {
                            //add empty view at the end of the page
                            page.getDisplayables().add(new Empty());
                            // The host receives the page with the Empty item already appended.
                            activityCallback.onArticleLoaded(page);
                            fab_layout.setVisibility(View.VISIBLE);
                            currentPage = page;
                            if (getActivity() == null) {
                                return;
                            }
                            ViewHelper.showConnectivityWarningToast(fragment.getActivity());
                            // An absent title becomes an empty string.
                            getActivity().setTitle(page.getMeta().getTitle().or(""));
                            if (!page.isFromDB() && page.getHeaderObject().isPresent() && page.getHeaderObject().get().shouldShowSwoosh()) {

                                activityCallback.showSwoosh(page.getHeaderObject().get(), recyclerView);

                            }


                            List<Displayable> displayables = page.getDisplayables();
                            ArrayList<Observable<Displayable>> displayablesObservables = new ArrayList<>();
                            for (Displayable displayable : displayables) {
                                //remember the html content and mark it as the article
                                if (displayable.getKind() == DisplayableKind.DISPLAYABLE_KIND_HTML_CONTENT) {
                                    currentArticleDisplayable = (HtmlContent) displayable;
                                    currentArticleDisplayable.isArticle = true;


                                }

                                // Each displayable becomes its own observable, built against the
                                // adapter.
                                Observable<Displayable> displayableObservable = displayable.asObservable(recyclerViewItemAdapter);

                                displayablesObservables.add(displayableObservable);
                            }

                            Observable<Observable<Displayable>> displayablesObservableObservable = Observable.from(displayablesObservables);

                            // concat subscribes to the per-item observables one after another, so
                            // items are emitted in page order. The stream is delayed by 100 ms and
                            // then observed on the main thread, where the adapter is fed.
                            Observable<Displayable> displayableObservable = Observable.concat(displayablesObservableObservable).delay(100, TimeUnit.MILLISECONDS);

                            Observable<Displayable> sequentialObservabe = displayableObservable.subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread());

                            Observable<Displayable> sequentialObservableAd = sequentialObservabe.doOnCompleted(new Action0() {
                                @Override
                                public void call() {
                                    //all displayables from the API were insert into the Adapter -> call loadMidBanner
                                    loadMidBanner();
                                    // After the mid-banner step, an acknowledgement container
                                    // marks the end of the insertions for the adapter.
                                    recyclerViewItemAdapter.getItemInsertionStream().onNext(RecyclerViewAdapterOperationContainer.ackContainer());
                                }
                            });
                            sequentialObservableAd.subscribe(new Action1<Displayable>() {
                                @Override
                                public void call(Displayable displayable) {
                                    RecyclerViewAdapterOperationContainer operationContainer;
                                    // An ad positioned TOP is inserted at index 0, so a top ad
                                    // arriving third still ends up first. Every other item goes
                                    // through the default insertion container.
                                    if (displayable.getKind() == DisplayableKind.DISPLAYABLE_KIND_AD) {
                                        Ad ad = ((Ad) displayable);
                                        if (ad.getPosition() == AdDisplayPosition.AD_DISPLAY_POSITION_TOP) {
                                            //top banner ad which should be inserted at index 0.
                                            operationContainer = RecyclerViewAdapterOperationContainer.insertionContainerForItemAtPosition(displayable, 0);
                                        } else {
                                            operationContainer = RecyclerViewAdapterOperationContainer.insertionContainerForItems(displayable);
                                        }
                                    } else {
                                        operationContainer = RecyclerViewAdapterOperationContainer.insertionContainerForItems(displayable);
                                    }
                                    recyclerViewItemAdapter.getItemInsertionStream().onNext(operationContainer);

                                }
                            });


                        }
                    }, new Action1<Throwable>() {

                        @Override
                        public void call(Throwable throwable) {
                            // On failure the stack trace is printed, the sharing button is hidden,
                            // and the no-network warning is shown with this fragment and the
                            // method name loadArticle.
                            throwable.printStackTrace();

                            fab_layout.setVisibility(View.INVISIBLE);
                            ViewHelper.showNoConnectivityWarning(fragment, R.id.no_network_warning_parent, fragment, "loadArticle");
                        }

                    });
        }

    }

    /**
     * Walks every adapter position, but findViewHolderForLayoutPosition returns a holder only for
     * laid-out items. For each ViewHolderTeaserHtml found, each ad overlay of
     * currentArticleDisplayable becomes a MidBannerAdItem loaded into the holder's web view. This
     * requires a page that contained HTML content.
     */
    private void loadMidBanner(){
        for(int i=0;i<recyclerViewItemAdapter.getItemCount();i++){
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForLayoutPosition(i);
            if (viewHolder instanceof ViewHolderTeaserHtml) {

                ViewHolderTeaserHtml viewHolderTeaserHtml = (ViewHolderTeaserHtml) viewHolder;
                for (Overlay overlay : currentArticleDisplayable.getOverlays()) {
                    if (overlay.getDisplayable().getKind() == DisplayableKind.DISPLAYABLE_KIND_AD) {
                        Ad ad = overlay.getDisplayable();
                        GoogleAd newGoogleAd = new GoogleAd(ad);
                        MidBannerAdItem midItem = new MidBannerAdItem(ad, newGoogleAd, null);

                        Context context = getContext();
                        // getContext() is null once the fragment is detached, and the banner is
                        // then skipped.
                        if (context != null) {
                            midItem.setupAndLoadMidBannerAd(viewHolderTeaserHtml.web, getContext(), null);
                        }
                    }
                }
            }

        }


    }

    /**
     * Builds an AdItem for every ad the adapter holds, except MID1 ads. AdHelper then loads them
     * consecutively together with the backchannel subscription.
     */
    private void loadTopAndBottomAd() {

        ArrayList<AdItem> adItemsToLoad = new ArrayList<>();

        // With no adapter there is nothing to load.
        if (recyclerViewItemAdapter == null) {
            return;
        }
        for (Ad ad : recyclerViewItemAdapter.getAllAdDisplayables()) {
            if (ad.getPosition() != AdDisplayPosition.AD_DISPLAY_POSITION_MID1) {
                GoogleAd newGoogleAd = new GoogleAd(ad);
                AdItem adItem = new AdItem(ad, newGoogleAd, adViewRepository);
                adItemsToLoad.add(adItem);
            }
        }
        // Nothing is handed to AdHelper when no ad qualifies or the recycler view is missing.
        if (adItemsToLoad.size() > 0 && recyclerView != null && recyclerViewItemAdapter != null) {
            AdHelper.getInstance().consecutiveAdLoad(adItemsToLoad, recyclerViewItemAdapter, recyclerView, backchannelSubscription, false);
        }

    }


    public void subscribeForAd() {
        // Every backchannel emission reloads the top and bottom ads; the emitted list itself is
        // ignored. Errors are only logged.
        backchannelSubscription = this.recyclerViewItemAdapter.getBackchannel()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Displayable>>() {
                               @Override
                               public void call(List<Displayable> ad) {
                                   loadTopAndBottomAd();
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(@NonNull Throwable throwable) {
                                   Log.e(ArticleFragment.LOGGING_TAG, "trouble getting ad backchannel", throwable);
                               }
                           }

                );

    }

    public HtmlContent getCurrentArticleDisplayable() {
        // Null until a page containing HTML content has loaded.
        return currentArticleDisplayable;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the connectivity receiver that ViewHelper manages while the fragment is paused.
        ViewHelper.destroyConnectivityBroadcastReceiver(this);
        adViewRepository.onPauseAdViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (currentPage != null) {
            // Restores the page title, which another screen may have changed while this one was
            // paused.
            getActivity().setTitle(currentPage.getMeta().getTitle().or(""));
        }
        adViewRepository.onResumeAdViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the scroll receiver and destroys all ad views held by the repository.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(scribbleMessageReceiver);
        adViewRepository.onDestroyAdViews();

    }
}
