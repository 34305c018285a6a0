/*
 * Fills a RecyclerView adapter with page content by pushing operation containers into the
 * adapter's insertion subject. loadAndBuildRessort loads a main page, inserts it, then merges its
 * section pages in batches sized by connection speed, sends an ack container when done, and loads
 * ads each time the adapter's backchannel emits. continuousLoad binds one paged stream per
 * PageStreamType to a scroll listener that requests LOADING_SIZE more items as scrolling nears the
 * end. updateMRB swaps fetched teasers into given positions. cancelLoading ends the ressort
 * streams through cancelStream, and destroyDataSource unsubscribes everything and clears all
 * references, so it must be the last call.
 */
package de.welmelor.mobile.data;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import de.welmelor.mobile.R;
import de.welmelor.mobile.SZdeApplication;
import de.welmelor.mobile.ViewHelper;
import de.welmelor.mobile.ad.AdHelper;
import de.welmelor.mobile.ad.AdItem;
import de.welmelor.mobile.ad.AdViewRepository;
import de.welmelor.mobile.adapters.RecyclerViewAdapterOperationContainer;
import de.welmelor.mobile.adapters.RecyclerViewItemAdapter;
import de.welmelor.mobile.exceptions.NoContentException;
import de.welmelor.mobile.fragments.AbstractFragment;
import de.welmelor.mobile.helper.Connectivity;
import de.welmelor.mobile.listeners.ContinuousScrollListener;
import de.welmelor.mobile.model.AppUrl;
import de.welmelor.mobile.model.Page;
import de.welmelor.mobile.model.displayables.Displayable;
import de.welmelor.mobile.model.displayables.ad.Ad;
import de.welmelor.mobile.model.displayables.ad.GoogleAd;
import de.welmelor.mobile.model.enums.DisplayableKind;
import de.welmelor.mobile.model.enums.PageStreamType;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class DataSource {

    private static final String LOGGING_TAG = "DataSourceV2";
    /**
     * Number of items asked for by each continuous-stream request in loadNextStreamItems.
     */
    private static final int LOADING_SIZE = 50;
    /**
     * Section pages grouped into one insertion batch on fast or non-mobile connections.
     */
    private static final int LOADING_BUFFER_FAST = 5;
    /**
     * Section pages per batch on slow mobile connections, so each section is inserted as soon as
     * it arrives.
     */
    private static final int LOADING_BUFFER_SLOW = 1;
    private RecyclerViewItemAdapter itemAdapter;
    private PublishSubject<RecyclerViewAdapterOperationContainer> insertionSubject;
    private ApiManager apiManager;
    /**
     * Set true when the ressort or MRB section stream completes or the ressort section stream
     * fails; read by cancelLoading and dataStillLoading.
     */
    private boolean loadingCompleted;
    private RecyclerView recyclerView;
    private AbstractFragment parentFragment;
    private SwipeRefreshLayout swipeRefreshLayout;
    private AdViewRepository adViewRepository;
    private ProgressBar progressBar;

    private Subscription streamSubscription;
    private Subscription backchannelSubscription;
    private Subscription continuousSubscription;
    private RecyclerView.OnScrollListener continuousScrollListener;

    /**
     * Every ressort stream is bound to this subject with takeUntil, so cancelLoading can end them
     * all at once.
     */
    private PublishSubject<Void> cancelStream;
    private Subscription cancelSubscription;

    /**
     * Created anew by loadAndBuildRessort and filled by extractAndLoadAds; cleared in
     * destroyDataSource.
     */
    private ArrayList<AdItem> adItemsToLoad;

    public DataSource(@NonNull RecyclerViewItemAdapter itemAdapter, @NonNull RecyclerView recyclerView, @NonNull AbstractFragment fragment, @Nullable SwipeRefreshLayout swipeRefreshLayout, AdViewRepository adViewRepository, @Nullable ProgressBar progressBar){
        this.itemAdapter = itemAdapter;
        // The insertion subject is fetched once here; every insert and ack of the ressort and
        // continuous streams goes through it.
        insertionSubject = itemAdapter.getItemInsertionStream();
        this.recyclerView = recyclerView;
        parentFragment = fragment;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.adViewRepository = adViewRepository;
        this.progressBar = progressBar;
        apiManager = new ApiManager(new RetrofitManager());
        cancelStream = PublishSubject.create();
        cancelSubscription = cancelStream.subscribe();
    }

    /**
     * Chooses the batch size for buffer(): only a mobile connection that is not fast gets 1,
     * everything else gets 5. With 12 section pages on a fast link, buffer emits batches of 5, 5
     * and then the remaining 2 when the merged stream completes.
     */
    private int getBufferSize() {
        int size;
        Context context = SZdeApplication.getAppContext();
        if(Connectivity.isConnectedMobile(context) && !Connectivity.isConnectedFast(context)){
            Log.d(LOGGING_TAG, "Using buffering for slow connections(" + LOADING_BUFFER_SLOW + ")");
            size = LOADING_BUFFER_SLOW;
        } else {
            Log.d(LOGGING_TAG, "Using buffering for fast connections(" + LOADING_BUFFER_FAST + ")");
            size = LOADING_BUFFER_FAST;
        }

        return size;
    }

    public boolean cancelLoading(){
        // completing cancelStream ends every stream bound to it via takeUntil
        cancelStream.onCompleted();

        // Returns true when the ressort stream had not finished yet, that is when the cancel
        // actually cut something short.
        return !loadingCompleted;
    }

    public boolean dataStillLoading(){
        return !loadingCompleted;
    }

    /**
     * Unsubscribes the stream, backchannel and continuous subscriptions, destroys the ad views and
     * drops all view and adapter references; after this only loadMRBSection still works, because
     * it builds its own ApiManager when apiManager is null.
     */
    public void destroyDataSource(){
        if(streamSubscription != null){
            streamSubscription.unsubscribe();
            streamSubscription = null;
        }
        if(backchannelSubscription != null){
            backchannelSubscription.unsubscribe();
            backchannelSubscription = null;
        }
        if(continuousSubscription != null){
            continuousSubscription.unsubscribe();
            continuousSubscription = null;
        }
        apiManager = null;
        itemAdapter = null;
        if(adViewRepository != null) {
            adViewRepository.onDestroyAdViews();
            adViewRepository = null;
        }
        recyclerView = null;
        swipeRefreshLayout = null;
        parentFragment = null;
        progressBar = null;
        adItemsToLoad = null;
        insertionSubject = null;

        if(cancelSubscription != null){
            cancelSubscription.unsubscribe();
            cancelSubscription = null;
        }
    }

    /**
     * Loads a complete ressort
     * @param pAppUrl url that is loaded as main page of the ressort
     */
    public void loadAndBuildRessort(@NonNull final String pAppUrl, final Activity activity){
        // Ad items are collected fresh for each ressort load; extractAndLoadAds appends to this
        // list.
        adItemsToLoad = new ArrayList<>();

        // Progress bar goes on here and is switched off on completion or on error in any of the
        // callbacks below.
        switchProgressBarOn(true);

        streamSubscription = apiManager.getPage(pAppUrl).takeUntil(cancelStream).subscribe(new Action1<Page>() {
            @Override
            public void call(final Page pPage) {

                //is there an interstitial?
                if (pPage.getMeta().getInterstitial().isPresent()){
                    // An interstitial from the page meta data is shown right away, before any
                    // content is inserted.
                    GoogleAd interstitial = new GoogleAd(pPage.getMeta().getInterstitial().get());
                    AdHelper adHelper = AdHelper.getInstance();
                    adHelper.showInterstitialAd(interstitial, activity, null);
                }
                // The main page's displayables are inserted first; section pages follow in later
                // batches.
                insertionSubject.onNext(RecyclerViewAdapterOperationContainer.insertionContainerForItems(pPage.getDisplayables()));

                List<Observable<Page>> obs = new ArrayList<>();
                if (pPage.getMeta().getSectionUrls().isPresent()) {
                    List<String> sectionUrls = pPage.getMeta().getSectionUrls().get();
                    for (String url : sectionUrls){
                        // Each section URL is resolved together with the ressort URL into an
                        // AppUrl whose content observable is merged below. With no section URLs
                        // the merge of an empty list completes at once, so the ack is sent
                        // straight after the main page.
                        AppUrl appUrl = new AppUrl(url,pAppUrl);
                        obs.add(appUrl.loadContent());
                    }
                }

                // merge passes pages on in the order their requests finish, not in URL order;
                // callbacks run on the io scheduler, which is why switchProgressBarOn posts to the
                // main looper.
                Observable.merge(obs).buffer(getBufferSize()).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        switchProgressBarOn(false);
                        loadingCompleted = true;
                        // The ack container tells the adapter the ressort stream is finished; it
                        // is sent on the error path as well, so the adapter always receives it
                        // once loading ends.
                        insertionSubject.onNext(RecyclerViewAdapterOperationContainer.ackContainer());
                        ViewHelper.showConnectivityWarningToast(parentFragment.getActivity());
                    }
                }).takeUntil(cancelStream).forEach(new Action1<List<Page>>() {
                    @Override
                    public void call(List<Page> listOfPages) {
                        ArrayList<Displayable> displayables = new ArrayList<Displayable>();
                        for (Page page : listOfPages) {
                            displayables.addAll(page.getDisplayables());
                        }
                        // A batch whose pages carry no displayables inserts nothing.
                        if (displayables.size() > 0) {
                            insertionSubject.onNext(RecyclerViewAdapterOperationContainer.insertionContainerForItems(displayables));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(LOGGING_TAG, "an error occurred while loading and building Ressort", throwable);
                        switchProgressBarOn(false);
                        loadingCompleted = true;
                        insertionSubject.onNext(RecyclerViewAdapterOperationContainer.ackContainer());
                    }
                });
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A NoContentException shows the no-network warning inside the fragment, passing
                // it the name "loadContent"; any other failure is only logged.
                if(throwable instanceof NoContentException){
                    ViewHelper.showNoConnectivityWarning(parentFragment, R.id.no_network_warning_parent, parentFragment, "loadContent");
                } else {
                    Log.e(LOGGING_TAG, "an error occurred while loading and building Ressort", throwable);
                }
                switchProgressBarOn(false);
            }
        });

        //subscribe to a backchannel from the adapter, when it has finished building the content, load and attach the ads
        backchannelSubscription = itemAdapter.getBackchannel().subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).takeUntil(cancelStream).subscribe(new Action1<List<Displayable>>() {
            @Override
            public void call(List<Displayable> list) {
                extractAndLoadAds();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Log.e(LOGGING_TAG, "Could not load ads", throwable);
            }
        });
    }

    /**
     * Wraps every ad displayable the adapter holds into an AdItem with a GoogleAd and the shared
     * AdViewRepository, then hands the whole list to AdHelper to load one after another.
     */
    private void extractAndLoadAds(){
        //first pass over items, extract ad displayables and construct AdItems and collect them
        List<Ad> adDisplayables = itemAdapter.getAllAdDisplayables();
        for (Ad ad : adDisplayables) {
            GoogleAd googleAd = new GoogleAd(ad);
            adItemsToLoad.add(new AdItem(ad, googleAd, adViewRepository));
        }

        //second pass over items, do the loading of ads in a consecutive chain
        if (adItemsToLoad.size() > 0 && recyclerView != null && itemAdapter != null) {
            AdHelper.getInstance().consecutiveAdLoad(adItemsToLoad, itemAdapter, recyclerView, backchannelSubscription, true);
        }
    }

    /**
     * Callbacks for continuousLoad: onNoDataAvailable runs when an empty page arrives while the
     * adapter holds no items, and noNetworkConnectivity when the stream fails without a
     * connection; the handler is also passed to ViewHelper.showNoStreamItemsWarning.
     */
    public interface DataSourceContinuousStreamErrorHandler {
        Context provideContext();
        void redoLastOperation();
        void onNoDataAvailable();
        void noNetworkConnectivity();
    }

    /**
     * Sets up one continuous stream: drops the previous subscription, picks the page subject for
     * the type (unlisted types use the news scanner stream), replaces the scroll listener and
     * subscribes, then sends the first request.
     */
    public void continuousLoad(final @NonNull PageStreamType type, @Nullable final List<String> infos, final DataSourceContinuousStreamErrorHandler errorHandler){
        PublishSubject<Page> ps;

        // Unsubscribing first keeps a second stream from feeding the same adapter when
        // continuousLoad is called again, for example on pull to refresh.
        if(continuousSubscription != null && !continuousSubscription.isUnsubscribed()){
            continuousSubscription.unsubscribe();
        }

        switch (type){
            case PAGE_STREAM_TYPE_SEARCH:
                ps = apiManager.getContinuousSearchItemStream();
                break;
            case PAGE_STREAM_TYPE_THEME:
                ps = apiManager.getContinuousThemeItemStream();
                break;
            case PAGE_STREAM_TYPE_MRB:
                ps = apiManager.getContinuousMRBItemStream();
                break;
            default:
                ps = apiManager.getContinuousNewsscannerItemStream();
                break;
        }

        // Only the latest listener is kept; it requests the next page when scrolling
        // nears the end.
        if(continuousScrollListener != null){
            recyclerView.removeOnScrollListener(continuousScrollListener);
        }
        continuousScrollListener = new ContinuousScrollListener((StaggeredGridLayoutManager) recyclerView.getLayoutManager(), itemAdapter) {
            @Override
            public void onLoadMore() {
                loadNextStreamItems(type, infos);
            }
        };
        recyclerView.addOnScrollListener(continuousScrollListener);

        // ps is a PublishSubject, which passes on only items emitted after subscription, so this
        // subscription is set up before loadNextStreamItems sends the first request below.
        continuousSubscription = ps.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Page>() {
            @Override
            public void call(Page page) {
                final RecyclerViewAdapterOperationContainer container = RecyclerViewAdapterOperationContainer.insertionContainerForItems(page.getDisplayables());
                insertionSubject.onNext(container);
                // Each arriving page ends the current request, so both the progress bar and the
                // swipe-refresh spinner are stopped.
                switchProgressBarOn(false);

                if(swipeRefreshLayout != null){
                    swipeRefreshLayout.setRefreshing(false);
                }

                if(!page.getDisplayables().isEmpty()) {
                    final Displayable first = page.getDisplayables().get(0);
                    // When the first item is HTML content or an HTML include, the list is scrolled
                    // back to the top one second later, but only if the RecyclerView carries a
                    // tag; the tag is then cleared so this happens once per tag.
                    if (first.getKind() == DisplayableKind.DISPLAYABLE_KIND_HTML_CONTENT || first.getKind() == DisplayableKind.DISPLAYABLE_KIND_HTML_INCLUDE) {
                        Handler webviewDelayHandler = new Handler(SZdeApplication.getAppContext().getMainLooper());
                        webviewDelayHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(recyclerView != null && recyclerView.getTag() != null){
                                    recyclerView.scrollToPosition(0);
                                    recyclerView.setTag(null);
                                }
                            }
                        }, 1000);
                    }
                }
                else{
                    //only display warning if no content is present at this time
                    if (itemAdapter != null && itemAdapter.getItemCount() == 0){
                        errorHandler.onNoDataAvailable();
                        ViewHelper.showNoStreamItemsWarning(errorHandler);
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(@NonNull Throwable throwable) {
                Log.e(LOGGING_TAG, "trouble in continuous stream", throwable);
                switchProgressBarOn(false);
                if(swipeRefreshLayout != null){
                    swipeRefreshLayout.setRefreshing(false);
                }
                // Errors are logged and indicators stopped in every case, but the error handler is
                // notified only when there is no connection at all.
                if (!Connectivity.isConnected(SZdeApplication.getAppContext())) {
                    errorHandler.noNetworkConnectivity();
                }
            }
        });

        loadNextStreamItems(type, infos);
    }

    /**
     * Sends the next request for a stream. Search and theme pass the first entry of infos, or an
     * empty string when infos is empty; MRB passes the whole list; the news scanner takes no
     * infos. Results arrive through the subscription made in continuousLoad.
     */
    private void loadNextStreamItems(@NonNull PageStreamType type, @Nullable List<String> infos) {
        switchProgressBarOn(true);
        switch (type) {
            case PAGE_STREAM_TYPE_SEARCH:
                apiManager.getSearchItems(LOADING_SIZE, (infos.isEmpty() ? "" : infos.get(0)));
                break;
            case PAGE_STREAM_TYPE_THEME:
                apiManager.getThemeItems(LOADING_SIZE, (infos.isEmpty() ? "" : infos.get(0)));
                break;
            case PAGE_STREAM_TYPE_MRB:
                apiManager.getMRBItems(LOADING_SIZE, infos);
                break;
            case PAGE_STREAM_TYPE_NEWSSCANNER:
                apiManager.getNewsscannerItems(LOADING_SIZE);
                break;
            default:
                break;
        }
    }

    /**
     * Delegates to ApiManager so the stream of the given type starts counting again.
     */
    public void resetStreamCounter(PageStreamType type){
        apiManager.resetStreamCounter(type);
    }

    /**
     * Stops the fragment's refresh indicator, but only while the fragment is still referenced,
     * that is before destroyDataSource.
     */
    private void stopRefreshing() {
        //stop progress indicator
        if(parentFragment != null){
            parentFragment.stopRefreshing();
        }
    }

    /**
     * Posts the visibility change to the main looper, so callers on io threads may use it;
     * progressBar is checked when the post runs because destroyDataSource may clear it in between.
     */
    private void switchProgressBarOn(final boolean on){
        final Handler handler = new Handler(SZdeApplication.getAppContext().getMainLooper());

        handler.post(new Runnable() {
            @Override
            public void run() {
                if(progressBar != null){
                    if(on){
                        progressBar.setVisibility(View.VISIBLE);
                    } else {
                        progressBar.setVisibility(View.GONE);
                    }

                }
            }
        });
    }

    /**
     * Fetches MRB teasers for the given districts and swaps them into the list from
     * pLastListPosition onward; for example two displayables with pLastListPosition 7 replace the
     * items at positions 7 and 8.
     */
    public void updateMRB(List<String> pDistricts, String pAppUrl, final int pLastListPosition){
        List<Observable<Page>> obs = new ArrayList<>();
        obs.add(loadMRBSection(pDistricts, pAppUrl));

        // Unlike the ressort stream, results are observed on the main thread and the stream is not
        // bound to cancelStream.
        Observable.merge(obs).buffer(getBufferSize()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnCompleted(new Action0() {
            @Override
            public void call() {
                switchProgressBarOn(false);
                loadingCompleted = true;
                insertionSubject.onNext(RecyclerViewAdapterOperationContainer.ackContainer());
                ViewHelper.showConnectivityWarningToast(parentFragment.getActivity());
            }
        }).forEach(new Action1<List<Page>>() {
            @Override
            public void call(List<Page> listOfPages) {
                List<Displayable> displayables = new ArrayList<>();
                for (Page page : listOfPages) {
                    displayables.addAll(page.getDisplayables());
                }
                if (displayables.size() > 0) {
                    int insertPos = pLastListPosition;
                    for (Displayable displayable : displayables) {
                        itemAdapter.getItemInsertionStream().onNext(RecyclerViewAdapterOperationContainer.swapContainerForItemAtPosition(displayable, insertPos++));
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Log.e(LOGGING_TAG, "Could not update MRB");
            }
        });
    }

    @NonNull
    private Observable<Page> loadMRBSection(@NonNull List<String> pDistricts, @NonNull String pAppUrl){
        ApiManager api;

        if(apiManager != null){
            api = apiManager;
        } else {
            api = new ApiManager(new RetrofitManager());
        }

        return api.getMRBTeasers(0,3, pAppUrl, pDistricts);
    }

    /**
     * Pushes a caller-built container straight into the adapter's insertion subject; itemAdapter
     * must still be set, so this has to be called before destroyDataSource.
     */
    public void updateInsertionStreamWithOperationContainer(@NonNull RecyclerViewAdapterOperationContainer container){
        itemAdapter.getItemInsertionStream().onNext(container);
    }
}
