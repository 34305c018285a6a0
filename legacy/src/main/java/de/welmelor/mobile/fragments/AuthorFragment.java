/*
 * Shows an author page as a single-column list. The id comes from the fragment arguments or from
 * the launching intent's URL path, and the page is fetched through ApiManager. All of the page's
 * displayables are pushed into the RecyclerViewItemAdapter in one insertion operation. A
 * successful load sends a click-tracking event labelled with the page title. A failure shows a
 * toast and, if nothing has loaded yet, the no-network warning. The request subscription is kept
 * so onDestroyView can cancel it.
 */
package de.welmelor.mobile.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import de.welmelor.mobile.R;
import de.welmelor.mobile.ViewHelper;
import de.welmelor.mobile.adapters.RecyclerViewAdapterOperationContainer;
import de.welmelor.mobile.adapters.RecyclerViewItemAdapter;
import de.welmelor.mobile.data.ApiManager;
import de.welmelor.mobile.data.RetrofitManager;
import de.welmelor.mobile.helper.ModelHelper;
import de.welmelor.mobile.model.AppUrlInformation;
import de.welmelor.mobile.model.Page;
import de.welmelor.mobile.model.enums.TrackingAction;
import de.welmelor.mobile.model.enums.TrackingCategory;
import de.welmelor.mobile.services.tracking.TrackingService;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.Subscription;

/**
 * fragment displaying an author page in a recycler view
 */
public class AuthorFragment extends AbstractFragment {

    public static final String LOGGING_TAG = AuthorFragment.class.toString();

    /**
     * taken from the fragment arguments or the intent data
     */
    private String authorId;

    /**
     * set once the page was loaded; the no-connectivity warning is only shown if it is still false.
     */
    private boolean loadingSuccessfull = false;

    /**
     * recyclerView which holds the author page items
     */
    private RecyclerView authorRecyclerView;

    /**
     * Declares its own progressBar, separate from the one in AbstractFragment; this class only
     * sets and uses its own.
     */
    private ProgressBar progressBar;

    /**
     * subscription of the running author page request
     */
    private Subscription authorSubscription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_author, container, false);
        progressBar = (ProgressBar) rootView.findViewById(R.id.author_progress_bar);
        Uri intentData = getActivity().getIntent().getData();
        Bundle params = getArguments();
        // Reset on every view creation, so a recreated view can show the warning again.
        loadingSuccessfull = false;

        // Fragment arguments take precedence over the intent URL.
        if (params != null) {
            authorId = params.getString(getResources().getString(R.string.path_host_author));
            // The request starts before the adapter below exists. Its result is delivered later
            // through the main-thread scheduler, after onCreateView has returned and
            // setupLayoutAndAdapter has run.
            loadAuthor();
        } else if (intentData != null && intentData.getPath() != null) {
            AppUrlInformation appUrlInformation = ModelHelper.getInformationFromAppUrl(intentData.getPath());
            authorId = appUrlInformation.id;
            loadAuthor();

        } else {
            Log.e(LOGGING_TAG, "No content id provided in intent to load in author activity");
        }

        authorRecyclerView = (RecyclerView) rootView.findViewById(R.id.authorRecyclerView);
        setupLayoutAndAdapter();
        return rootView;
    }

    @Override
    public void setupLayoutAndAdapter() {
        // Always a single column, unlike the article list, which takes its count from a resource.
        RecyclerView.LayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        authorRecyclerView.setLayoutManager(layoutManager);
        authorRecyclerView.setItemAnimator(null);
        authorRecyclerView.setItemViewCacheSize(100);
        // No ad repository is passed to the adapter.
        recyclerViewItemAdapter = new RecyclerViewItemAdapter(getActivity(), null);
        authorRecyclerView.setAdapter(recyclerViewItemAdapter);
    }

    /**
     * loads the authorModel by the id passed to activity
     */
    public void loadAuthor() {
        if (authorId != null) {

            // Only called from onCreateView after progressBar is bound.
            progressBar.setVisibility(View.VISIBLE);
            final AuthorFragment fragment = this;
            // The subscription is stored so onDestroyView can cancel the request.
            authorSubscription = new ApiManager(new RetrofitManager()).getPage(authorId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnCompleted(new Action0() {
                        @Override
                        public void call() {
                            // Hidden here only on completion; the error callback hides it
                            // separately.
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    })
                    .subscribe(new Action1<Page>() {
                        @Override
                        public void call(Page page) {
                            loadingSuccessfull = true;
                            // The whole list goes in one container, rather than one operation per
                            // item.
                            RecyclerViewAdapterOperationContainer insertionContainer = RecyclerViewAdapterOperationContainer.insertionContainerForItems(page.getDisplayables());
                            recyclerViewItemAdapter.getItemInsertionStream().onNext(insertionContainer);
                            TrackingService.getInstance().trackGAEvent(TrackingCategory.TRACKING_CATEGORY_CLICKEVENT, TrackingAction.TRACKING_ACTION_AUTHOR_PROFILE, page.getMeta().getTitle().or(""));
                        }
                    }, new Action1<Throwable>() {

                        @Override
                        public void call(Throwable throwable) {
                            Log.e(LOGGING_TAG, "Error fetching author: " + throwable.toString());
                            progressBar.setVisibility(View.INVISIBLE);
                            // The toast is shown on every failure.
                            ViewHelper.showConnectivityWarningToast(fragment.getActivity());
                            //handle failure
                            if (!loadingSuccessfull) {
                                // The warning appears only if no page has loaded since the view
                                // was created, and it names this fragment and the method
                                // loadAuthor.
                                ViewHelper.showNoConnectivityWarning(fragment, R.id.no_network_warning_parent, fragment, "loadAuthor");
                            }
                        }
                    });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the connectivity receiver that ViewHelper manages while the fragment is paused.
        ViewHelper.destroyConnectivityBroadcastReceiver(this);
    }

    @Override
    public void onDestroyView() {
        // Cancels a request that is still running, so its callbacks don't touch the views of a
        // destroyed layout.
        if (authorSubscription != null) {
            authorSubscription.unsubscribe();
            authorSubscription = null;
        }
        super.onDestroyView();
    }
}
