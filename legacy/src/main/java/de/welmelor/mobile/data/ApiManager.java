package de.welmelor.mobile.data;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.common.base.Optional;
import com.google.gson.Gson;

import de.welmelor.mobile.SZdeApplication;
import de.welmelor.mobile.database.DBFetchable;
import de.welmelor.mobile.database.DatabaseHelper;
import de.welmelor.mobile.exceptions.NoContentException;
import de.welmelor.mobile.helper.Connectivity;
import de.welmelor.mobile.model.Page;
import de.welmelor.mobile.model.configuration.Configuration;
import de.welmelor.mobile.model.displayables.SavedTeaser;
import de.welmelor.mobile.model.displayables.teaser.Teaser;
import de.welmelor.mobile.model.enums.PageStreamType;
import de.welmelor.mobile.model.mrb.MRBConfiguration;
import de.welmelor.mobile.model.onboarding.ScreenSet;
import de.welmelor.mobile.model.push.PushChannel;
import de.welmelor.mobile.model.push.PushProxyIdentification;
import de.welmelor.mobile.model.push.PushProxyRegistration;
import de.welmelor.mobile.model.push.PushProxyRegistrationResult;
import de.welmelor.mobile.model.user.C1HeaderObject;
import de.welmelor.mobile.services.tracking.TrackingService;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.Contract;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * Wraps the page, push-proxy and onboarding services. The four paged streams (newsscanner, search,
 * theme, MRB) share one loading flag. While any of them has a request in flight, a page request on
 * any stream is dropped without being queued.
 */
public class ApiManager {
    private RetrofitManager.ApiManagerService apiService;
    private RetrofitManager.PushProxyService pushProxyService;
    private RetrofitManager.OnboardingService onboardingService;

    private PublishSubject<Page> continuousNewsscannerItemStream = PublishSubject.create();
    /**
     * Offset of the next page to request. It grows by the number of items received and goes back
     * to 0 only through resetStreamCounter.
     */
    private volatile int newsscannerItemStreamIndex = 0;

    private PublishSubject<Page> continuousSearchItemStream = PublishSubject.create();
    private volatile int         searchItemStreamIndex      = 0;

    private PublishSubject<Page> continuousThemeItemStream = PublishSubject.create();
    private volatile int         themeItemStreamIndex      = 0;

    private PublishSubject<Page> continuousMRBItemStream = PublishSubject.create();
    private volatile int         mrbItemStreamIndex      = 0;

    /**
     * Shared by all four streams. It is set before a request is made and cleared in both the
     * success and error handlers.
     */
    private volatile boolean isLoadingFromStream = false;

    private synchronized boolean tryStartLoading() {
        if (isLoadingFromStream) {
            return false;
        }
        isLoadingFromStream = true;
        return true;
    }

    private static final String LOGGING_TAG = "ApiManagerV2";

    public ApiManager(@NonNull RetrofitManager retrofitManager) {
        this.apiService = retrofitManager.getServiceV2();
        this.pushProxyService = retrofitManager.getPushProxyService();
        this.onboardingService = retrofitManager.getOnboardingService();
    }

    //////////////////////////////////////////
    //
    //  Pages
    //
    ////////////////////////////////////////

    public Observable<Page> getPage(final String pageId) {
        Log.d("fetch", "getting page... '" + pageId + "'");
        // this ensures, that a page gets first fetched from the database, and then from the web
        Observable<DBFetchable<Page>> db = DatabaseHelper.getInstance(SZdeApplication.getAppContext())
                                                         .getPageFromDatabase(pageId);
        Observable<DBFetchable<Page>> web = pageFromWeb(pageId);

        // concat subscribes to the web source only after the database source completes. takeFirst
        // then unsubscribes at the first accepted item, so a usable stored page means no network
        // request. If neither source yields an accepted item, the result completes without
        // emitting a page.
        return Observable.concat(db, web)
                         // accept the first page encountered that is usable
                         .takeFirst(new Func1<DBFetchable<Page>, Boolean>() {
                             public Boolean call(DBFetchable<Page> pageDBFetchable) {
                                 Context   context = SZdeApplication.getAppContext();
                                 Boolean result = false;
                                 // An empty item is never accepted. This includes the empty item
                                 // pageFromWeb emits for a response without a body.
                                 if (pageDBFetchable.item.isPresent()) { // if there IS a page ...
                                     if (!Connectivity.isConnected(context)) {
                                         // if the device is offline, we take whatever we can get, even if it's a saved teaser
                                         result = true;
                                     } else if (pageDBFetchable.item.get().getMeta().getSavedTeaser().isPresent() && !pageDBFetchable.item.get().isFromDB()) {
                                         // a saved teaser page that doesn't come from the db is taken right away
                                         result = true;
                                     } else {
                                         // otherwise the page has a timestamp until when it is valid, and we check against that
                                         Page                  page                 = pageDBFetchable.item.get();
                                         // A page is accepted only while its valid-until time is
                                         // strictly later than now. An expired stored page falls
                                         // through to the web source.
                                         result = page.getValidUntilDate()
                                                      .after(new Date());
                                     }
                                 } else {
                                     result = false;
                                 }
                                 return result;
                             }
                         })
                        .map(new Func1<DBFetchable<Page>, Page>() {
                            // item.get() is safe here because takeFirst only lets present items
                            // through. A saved teaser page is marked as read every time it is
                            // emitted, including offline.
                            @Override
                            public Page call(DBFetchable<Page> pageDBFetchable) {
                                // if it's a saved teaser we have now, we mark it as read
                                if (pageDBFetchable.item.isPresent() &&
                                        pageDBFetchable.item.get().getMeta().getSavedTeaser().isPresent()) {
                                    SavedTeaser savedTeaser = pageDBFetchable.item.get().getMeta().getSavedTeaser().get();
                                    DatabaseHelper.getInstance(SZdeApplication.getAppContext()).writeSavedTeaserToDatabaseAsRead(savedTeaser);
                                }
                                // send tracking
                                TrackingService.getInstance().track(pageDBFetchable.item.get().getMeta().getTracking());
                                // return page
                                return pageDBFetchable.item.get();
                            }
                        });
    }

    /**
     * Emits exactly one item and then completes, or signals an error. A body is written to the
     * database under pageId before it is emitted, so the next getPage call can serve it from
     * there.
     */
    private Observable<DBFetchable<Page>> pageFromWeb(@NonNull final String pageId) { // passing in the 'final String pageId' to save it in the scope
        return Observable.create(new Observable.OnSubscribe<DBFetchable<Page>>() {
            @Override
            public void call(final Subscriber<? super DBFetchable<Page>> subscriber) {
                apiService.getPage(pageId).enqueue(new Callback<Page>() {
                    @Override
                    public void onResponse(Call<Page> call, Response<Page> response) {
                        Page page = response.body();
                        DBFetchable<Page> fetchable = new DBFetchable<>();
                        // A missing body is emitted as an empty item with loadingIsAdvised set,
                        // not as an error.
                        if (page != null) {
                            page.setHeaderObject(new C1HeaderObject(response.headers()));
                            // Header object and expiry are taken from the response headers before
                            // the database write, so the stored copy keeps its expiry.
                            page.setValidUntilDate(response.headers());
                            DatabaseHelper.getInstance(SZdeApplication.getAppContext()).writePageToDatabase(page, pageId);
                            fetchable.item = Optional.of(page);
                            fetchable.loadingIsAdvised = false;
                        } else {
                            fetchable.loadingIsAdvised = true;
                        }
                        subscriber.onNext(fetchable);
                        subscriber.onCompleted();
                    }

                    // A failed request falls back to the stored page, even an expired one. If
                    // nothing is stored, or the database read fails, the subscriber gets
                    // NoContentException.
                    @Override
                    public void onFailure(Call<Page> call, Throwable t) {
                        // on failure, try to fall back to the database
                        DatabaseHelper.getInstance(SZdeApplication.getAppContext())
                                .getPageFromDatabase(pageId)
                                .subscribe(
                                        new Action1<DBFetchable<Page>>() {
                                            @Override
                                            public void call(DBFetchable<Page> pageDBFetchable) {
                                                if (pageDBFetchable.item.isPresent()) {
                                                    pageDBFetchable.loadingIsAdvised = false;
                                                    subscriber.onNext(pageDBFetchable);
                                                    subscriber.onCompleted();
                                                } else {
                                                    subscriber.onError(new NoContentException());
                                                    subscriber.onCompleted();
                                                }
                                            }
                                        },
                                        new Action1<Throwable>() {
                                            @Override
                                            public void call(Throwable throwable) {
                                                subscriber.onError(new NoContentException());
                                                subscriber.onCompleted();
                                            }
                                        });
                    }
                });
            }
        });
    }

    public Observable<Page> getSectionOfPage(String pageName, Integer sectionId) {
        return apiService.getSectionOfPage(pageName, sectionId);
    }

    /**
     * fetch the MRB teasers
     *
     * @param start     the index to start at
     * @param end       the second paging value passed to the request
     * @param pageName  the name of the page you want teasers from
     * @param districts the districts you want teasers from
     * @return an observable containing the MRB teasers you wanted to find
     */
    public Observable<Page> getMRBTeasers(int start, int end, String pageName, List<String> districts) {
        return apiService.getMRBTeasers(start, end, pageName, encodeQueryParameters(districts));
    }

    public Observable<Page> getMRBOverview(int start, int end, List<String> districts) {
        return apiService.getMRBOverview(start, end, encodeQueryParameters(districts));
    }

    /**
     * Lists with zero or one entry are returned without encoding. Only with two or more entries is
     * each one URL-encoded as UTF-8. For example, ["a b"] stays "a b", while ["a b", "c"] becomes
     * ["a+b", "c"]. The result is an unmodifiable list in both cases.
     */
    @NonNull
    @Contract("!null -> !null")
    private List<String> encodeQueryParameters(@NonNull List<String> queryParams) {
        if (queryParams.size() <= 1) {
            return Collections.unmodifiableList(queryParams);
        }
        final List<String> queriesWithoutWhitespace = new ArrayList<>(queryParams.size());
        try {
            for (String s : queryParams) {
                queriesWithoutWhitespace.add(URLEncoder.encode(s, "UTF-8"));
            }
        } catch (UnsupportedEncodingException uee) {
            Log.e("ApiManagerV2", "apparently could not encode with utf8", uee);
        }
        return Collections.unmodifiableList(queriesWithoutWhitespace);
    }

    /**
     * One request per id. Teasers arrive in response order, not id order. An empty list completes
     * at once, and any failed request ends the merged stream with that error.
     */
    public Observable<Teaser> getTeasers(List<String> teaserIds) {
        List<Observable<Teaser>> obs = new ArrayList<>();
        for (String teaserId : teaserIds) {
            obs.add(apiService.getTeaser(teaserId));
        }
        return Observable.merge(obs);
    }

    //////////////////////////////////////////
    //
    //  Streams
    //
    ////////////////////////////////////////

    //////////////////////////
    // newsscanner
    ////////////////////////

    /**
     * function to get a page of the newsscanner-feed
     * @param pageSize - how many items this page should contain
     */
    void getNewsscannerItems(
            final int pageSize) {

        // Ignored while any stream is loading, so the caller has to ask again once the current
        // request has finished.
        // define that we are loading from stream now
        if (tryStartLoading()) {

            // make the query
            apiService.getNewsscannerTeasers(newsscannerItemStreamIndex, pageSize)
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                            new Action1<Page>() {
                                @Override
                                public void call(Page page) {
                                    // increase index by the size of the update page in case new
                                    // entries have been inserted during this call
                                    synchronized (ApiManager.this) {
                                        newsscannerItemStreamIndex += page.getDisplayables()
                                                                         .size();
                                    }

                                    // finally push the page to the stream
                                    continuousNewsscannerItemStream.onNext(page);

                                    // remove loading status
                                    isLoadingFromStream = false;

                                    // send tracking
                                    TrackingService.getInstance()
                                                   .track(page.getMeta()
                                                              .getTracking());
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // first, push the error as is
                                    continuousNewsscannerItemStream.onError(throwable);
                                    // a subject takes nothing after its error: the next pages go to
                                    // a new one, which the next continuousLoad subscribes to
                                    continuousNewsscannerItemStream = PublishSubject.create();

                                    // remove loading state
                                    isLoadingFromStream = false;

                                    Log.e(LOGGING_TAG, "trouble getting newsscanner items", throwable);
                                }
                            });
        }
    }

    /**
     * function to get the newest page of the newsscanner-feed depending on a timestamp
     *
     * @param timestamp timestamp according the latest teaser
     */
    @NonNull
    public Observable<Page> getNewsscannerItemsSinceTimestamp(final long timestamp) {
        // Also advances the newsscanner paging offset, so items added at the top push later page
        // requests forward. Errors are logged and swallowed: the subscriber then completes without
        // any page.
        return Observable.create(new Observable.OnSubscribe<Page>() {
                                     @Override
                                     public void call(final Subscriber<? super Page> subscriber) {
                                         apiService.getNewsscannerTeasersSinceTimestamp(timestamp)
                                                   .subscribeOn(Schedulers.io())
                                                   .subscribe(new Action1<Page>() {
                                                                  @Override
                                                                  public void call(Page page) {
                                                                      // increase index by the size of the update page in case new entries
                                                                      // have been inserted during this call
                                                                      synchronized (ApiManager.this) {
                                                                          newsscannerItemStreamIndex +=
                                                                                  page.getDisplayables()
                                                                                      .size();
                                                                      }

                                                                      subscriber.onNext(page);
                                                                      subscriber.onCompleted();
                                                                  }
                                                              }, new Action1<Throwable>() {
                                                                  @Override
                                                                  public void call(
                                                                          Throwable throwable) {
                                                                      Log.e(LOGGING_TAG,
                                                                            "an error occurred",
                                                                            throwable);
                                                                      subscriber.onCompleted();
                                                                  }
                                                              });
                                     }
                                 }
        );
    }

    /**
     * returns the observable that holds all the newsscanner-Teasers
     *
     * @return the observable
     */
    PublishSubject<Page> getContinuousNewsscannerItemStream() {
        return continuousNewsscannerItemStream;
    }

    //////////////////////////
    // search
    ////////////////////////

    /**
     * function to get a page of the search-feed
     *
     * @param pageSize  - how many items this page should contain
     * @param searchStr - the string containinig the search
     */
    void getSearchItems(
            final int pageSize,
            final String searchStr) {

        // Same rules as getNewsscannerItems: dropped while any stream is loading, and the flag is
        // cleared after the page is pushed.
        // define that we are loading from stream now
        if (tryStartLoading()) {

            // make the query
            apiService.getSearchTeasers(searchItemStreamIndex, pageSize, searchStr)
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                            new Action1<Page>() {
                                @Override
                                public void call(Page page) {

                                    // increase index by the size of the update page in case new
                                    // entries have been inserted during this call
                                    synchronized (ApiManager.this) {
                                        searchItemStreamIndex += page.getDisplayables()
                                                                     .size();
                                    }

                                    // finally push the page to the stream
                                    continuousSearchItemStream.onNext(page);

                                    // remove loading status
                                    isLoadingFromStream = false;

                                    // send tracking
                                    TrackingService.getInstance()
                                                   .track(page.getMeta()
                                                              .getTracking());
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // first, push the error as is
                                    continuousSearchItemStream.onError(throwable);
                                    continuousSearchItemStream = PublishSubject.create();

                                    // remove loading state
                                    isLoadingFromStream = false;
                                }
                            });
        }
    }

    /**
     * returns the observable that holds all the search-Teasers
     *
     * @return the observable
     */
    PublishSubject<Page> getContinuousSearchItemStream() {
        return continuousSearchItemStream;
    }


    //////////////////////////
    // themes
    ////////////////////////


    /**
     * function to get a page of the theme-feed
     * @param pageSize  - how many items this page should contain
     * @param themeName - the name of the requested theme
     */
    void getThemeItems(final int pageSize, final String themeName) {

        // Same rules as getNewsscannerItems, applied to the theme stream and its own offset.
        // define that we are loading from stream now
        if (tryStartLoading()) {

            // make the query
            apiService.getThemeTeasers(this.themeItemStreamIndex, pageSize, themeName)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<Page>() {
                        @Override
                        public void call(Page page) {

                            // increase index by the size of the update page in case new entries
                            // have been inserted during this call
                            synchronized (ApiManager.this) {
                                themeItemStreamIndex += page.getDisplayables()
                                                            .size();
                            }

                            // finally push the page to the stream
                            continuousThemeItemStream.onNext(page);

                            // remove loading status
                            isLoadingFromStream = false;

                            // send tracking
                            TrackingService.getInstance()
                                           .track(page.getMeta()
                                                      .getTracking());
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // push the error
                            continuousThemeItemStream.onError(throwable);
                            continuousThemeItemStream = PublishSubject.create();
                            // remove loading state
                            isLoadingFromStream = false;
                        }
                    });
        }
    }

    /**
     * Method to request the next page of MRB-items in a stream. Sets the stream state to a loading
     * state until the request has finished.
     *
     * @param pageSize   how many items should be returned by the request
     * @param districtID the districts you want the teasers from
     */
    void getMRBItems(final int pageSize, final List<String> districtID) {

        // Same rules as getNewsscannerItems, applied to the MRB stream and its own offset.
        // define that we are loading from stream now
        if (tryStartLoading()) {

            // make the query
            apiService.getMRBOverview(this.mrbItemStreamIndex, pageSize,districtID)
                      .subscribeOn(Schedulers.io())
                      .subscribe(new Action1<Page>() {
                          @Override
                          public void call(Page page) {

                              // increase index by the size of the update page in case new entries
                              // have been inserted during this call
                              synchronized (ApiManager.this) {
                                  mrbItemStreamIndex += page.getDisplayables()
                                                            .size();
                              }

                              // finally push the page to the stream
                              continuousMRBItemStream.onNext(page);

                              // remove loading status
                              isLoadingFromStream = false;

                              // send tracking
                              TrackingService.getInstance()
                                             .track(page.getMeta()
                                                        .getTracking());
                          }
                      }, new Action1<Throwable>() {
                          @Override
                          public void call(Throwable throwable) {
                              // push the error
                              continuousMRBItemStream.onError(throwable);
                              continuousMRBItemStream = PublishSubject.create();

                              // remove loading state
                              isLoadingFromStream = false;
                          }
                      });
        }
    }

    /**
     * returns the observable that holds all the theme-Teasers
     *
     * @return the observable
     */
    PublishSubject<Page> getContinuousThemeItemStream() {
        return continuousThemeItemStream;
    }

    /**
     * returns the observable that holds all the MRB-Teasers
     *
     * @return the observable
     */
    PublishSubject<Page> getContinuousMRBItemStream() {
        return continuousMRBItemStream;
    }


    //////////////////////////
    // misc streams methods
    ////////////////////////

    /**
     * function to reset the counter for the given PageStreamType so that you can start requesting new pages again
     *
     * @param pageStreamType What resettable category
     */
    synchronized void resetStreamCounter(PageStreamType pageStreamType) {
        // Only the offset is reset. The subject and the shared loading flag stay as they are.
        // Types without a case here change nothing.
        switch (pageStreamType) {
            case PAGE_STREAM_TYPE_NEWSSCANNER:
                newsscannerItemStreamIndex = 0;
                break;
            case PAGE_STREAM_TYPE_SEARCH:
                searchItemStreamIndex = 0;
                break;
            case PAGE_STREAM_TYPE_THEME:
                themeItemStreamIndex = 0;
                break;
            case PAGE_STREAM_TYPE_MRB:
                mrbItemStreamIndex = 0;
                break;
        }
    }

    //////////////////////////////////////////
    //
    //  Config
    //
    ////////////////////////////////////////

    public Observable<Configuration> getConfiguration() {
        // This uses getService() of a new RetrofitManager, not the service passed to the
        // constructor.
        RetrofitManager.ApiManagerService apiService = (new RetrofitManager()).getService();
        return Observable.create(new Observable.OnSubscribe<Configuration>() {
            @Override
            public void call(final Subscriber<? super Configuration> subscriber) {
                apiService
                        .getConfiguration()
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                                new Action1<Configuration>() {
                                    @Override
                                    public void call(Configuration configuration) {
                                        subscriber.onNext(configuration);
                                        subscriber.onCompleted();
                                    }
                                },
                                new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        // If the request fails, the bundled fallback configuration
                                        // is emitted instead. Only if reading or parsing that file
                                        // also fails does the subscriber get an error.
                                        try {
                                            Configuration config = getConfigurationFromFile();
                                            subscriber.onNext(config);
                                        }
                                        catch (Exception e) {
                                            subscriber.onError(e);
                                        }
                                        subscriber.onCompleted();
                                    }
                                });
            }
        });
    }

    /**
     * Unlike getConfiguration there is no fallback here: a failed request reaches the subscriber
     * as an error.
     */
    public Observable<MRBConfiguration> getMRBConfig() {
        return Observable.create(new Observable.OnSubscribe<MRBConfiguration>() {
            @Override
            public void call(final Subscriber<? super MRBConfiguration> subscriber) {
                apiService
                        .getMRBConfig()
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                                new Action1<MRBConfiguration>() {
                                    @Override
                                    public void call(MRBConfiguration mrbConfiguration) {
                                        subscriber.onNext(mrbConfiguration);
                                        subscriber.onCompleted();
                                    }
                                },
                                new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        Log.e(LOGGING_TAG, "Could not fetch mrb config", throwable);
                                        subscriber.onError(throwable);
                                        subscriber.onCompleted();
                                    }
                                });
            }
        });
    }

    /**
     * Reads the bundled raw JSON resource as UTF-8 and parses it into a Configuration. Lines are
     * joined without separators, which JSON tolerates between tokens.
     */
    private Configuration getConfigurationFromFile() throws Exception {
        InputStream resourceReader = SZdeApplication.getAppContext()
                                                    .getResources()
                                                    .openRawResource(de.welmelor.mobile.R.raw.configuration_fallback);
        Writer writer = new StringWriter();

        BufferedReader reader = new BufferedReader(new InputStreamReader(resourceReader, "UTF-8"));
        for(String line = reader.readLine(); line != null; line = reader.readLine() ){
            writer.write(line);
        }
        resourceReader.close();

        String jsonString = writer.toString();
        Gson gson = new Gson();
        Configuration cfg = gson.fromJson(jsonString, Configuration.class);
        return cfg;
    }

    //////////////////////////////////////////
    //
    //  Push
    //
    ////////////////////////////////////////
    public Observable<List<PushChannel>> getPushChannels() {
        // Each call sends a newly created PushProxyIdentification.
        return pushProxyService.getChannels(new PushProxyIdentification()).subscribeOn(Schedulers.io());
    }

    public Observable<PushProxyRegistrationResult> setPushChannels(PushProxyRegistration pushProxyRegistration) {
        return pushProxyService
                .setChannels(pushProxyRegistration)
                .subscribeOn(Schedulers.io());
    }

    //////////////////////////////////////////
    //
    //  Onboarding
    //
    ////////////////////////////////////////

    @NonNull
    public Observable<ScreenSet> getOnboardingScreenSet(Long lastVersionId) {
        // Both subscription and delivery happen on the io scheduler. Subscribers that touch views
        // have to switch threads themselves.
        return onboardingService.getScreenSet(lastVersionId)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io());
    }
}
