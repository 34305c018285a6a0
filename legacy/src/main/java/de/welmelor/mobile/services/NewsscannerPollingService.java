/*
 * Polls the newsscanner web service on a background thread and tells the app about new items
 * through local broadcasts. One shared instance holds the polling subscription, the time of the
 * newest teaser seen, a running count of new items and a buffer of recent pages. On each tick,
 * ApiManager is asked for items after the stored time. A page that is new and not empty moves that
 * time forward, persists it, raises the count and is broadcast together with the count. resetBadge
 * sets the count back to zero and broadcasts that, while stopPolling and reStart end or renew the
 * periodic task.
 */
package de.welmelor.mobile.services;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import de.welmelor.mobile.data.ApiManager;
import de.welmelor.mobile.data.RetrofitManager;
import de.welmelor.mobile.managers.SharedPreferencesManager;
import de.welmelor.mobile.model.Page;
import de.welmelor.mobile.model.displayables.teaser.TimeTeaser;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Scheduler;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class NewsscannerPollingService {

    private static final String LOGGING_TAG = "NewsscannerPollService";
    private static final int DEFAULT_POLLING_INTERVAL = 30;
    private static final int DEFAULT_INITIAL_DELAY = 30;
    private static final TimeUnit DEFAULT_TIME_UNIT = TimeUnit.SECONDS;
    /**
     * Up to this many recent pages are kept for the duplicate check in addContentToBuffer.
     */
    private static final int WS_BUFFER_SIZE = 25;
    public static final String NEWSSCANNER_INTENT_NAME = "NewsscannerMessage";
    public static final String NEWSSCANNER_POLLING_PAGE = "NewsscannerPollingMessage";
    /**
     * Extra key for the item count, used by both the news broadcast and the reset broadcast.
     */
    private static final String NEWSSCANNER_POLLING_COUNTER = "badge_count";
    public static final String NEWSSCANNER_BADGE_COUNT_PREFS = "badge_count" + "_newsscanner";

    private ApiManager apiManager;
    /**
     * Time of the newest teaser seen, in epoch milliseconds; 0 means it has not yet been loaded
     * from preferences, which nextPossiblyInterestingTimestamp does on first use.
     */
    private long newsscannerTimestamp = 0;
    private int newsCounter = 0;
    /**
     * Holds the worker of the running periodic task; it is null until the first start and
     * unsubscribed after stopPolling.
     */
    private Subscription pollingSubscription = null;
    private static NewsscannerPollingService instance;
    /**
     * Recent pages in arrival order, oldest first, bounded by WS_BUFFER_SIZE.
     */
    private List<Page> wsBuffer = new ArrayList<>();


    private NewsscannerPollingService(RetrofitManager retrofitManager) {
        apiManager = new ApiManager(retrofitManager);
    }

    /*============================================================================================*/
    /*  Singleton supporting Methods                                                              */
    /*============================================================================================*/

    @NonNull
    public static NewsscannerPollingService getInstance() {
        // The unlocked check skips the lock once the instance exists; getSyncInstance repeats the
        // check under the class lock, so these paths build only one instance.
        if (instance == null) {
            instance = getSyncInstance();
        }
        return instance;
    }

    private synchronized static NewsscannerPollingService getSyncInstance() {
        if (instance == null) {
            instance = new NewsscannerPollingService(new RetrofitManager());
        }
        return instance;
    }

    /*============================================================================================*/
    /*  Service methods                                                                           */
    /*============================================================================================*/

    public void startPolling(@NonNull final Context context) {
        // Delegates to the shared instance with the default 30 second interval; a call while
        // polling is running does nothing.
        if (!isPollingActive()) {
            NewsscannerPollingService newsscannerPollingService = getInstance();
            newsscannerPollingService.startPolling(context, DEFAULT_POLLING_INTERVAL, DEFAULT_TIME_UNIT);
        }
    }

    private void startPolling(@NonNull final Context context, final int pollingInterval, @NonNull final TimeUnit unit) {
        if (!isPollingActive()) {
            // The first run comes after DEFAULT_INITIAL_DELAY, then one runs every
            // pollingInterval. With the defaults that is 30 s after start, then every 30 s.
            // stopPolling unsubscribes the worker, which cancels the task and ends its thread.
            Scheduler.Worker worker = Schedulers.newThread().createWorker();
            // Stored before scheduling, so isPollingActive reports true at once and a second start
            // does not schedule another task.
            pollingSubscription = worker;
            worker.schedulePeriodically(new Action0() {
                @Override
                public void call() {
                    // Each tick builds a fresh request from the current timestamp, so after a
                    // failed request the next tick asks again with the same lower bound.
                    apiManager.getNewsscannerItemsSinceTimestamp(nextPossiblyInterestingTimestamp())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .takeLast(1)
                            .subscribe(new Action1<Page>() {
                                @Override
                                public void call(Page page) {
                                    // addContentToBuffer returns false when an equal page is
                                    // already among the recent ones, so the same result coming
                                    // back on consecutive ticks is broadcast once.
                                    boolean isDuplicate = !addContentToBuffer(page);

                                    if (isDuplicate) {
                                        Log.d(LOGGING_TAG, "item was duplicate, doing nothing");
                                    } else {
                                        // Empty pages are buffered but change neither the
                                        // timestamp nor the count.
                                        if (page.getDisplayables().size() > 0) {
                                            // The first displayable must be a TimeTeaser; its date
                                            // becomes the lower bound for the next request.
                                            determineNewTimestamp((TimeTeaser) page.getDisplayables().get(0));
                                            // The count grows by the number of items, e.g. a count
                                            // of 2 and a page of 3 items gives 5, which the
                                            // broadcast then carries.
                                            newsCounter += page.getDisplayables().size();
                                            broadcastNewsArrived(context.getApplicationContext(), page);
                                        }
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // Errors are only printed; the periodic task keeps running.
                                    throwable.printStackTrace();
                                }
                            });
                }
            }, DEFAULT_INITIAL_DELAY, pollingInterval, unit);
        }
    }

    /**
     * Stops any running task, then schedules a new one with the defaults, so the initial 30 second
     * delay applies again.
     */
    public void reStart(@NonNull final Context context) {
        stopPolling();
        startPolling(context.getApplicationContext(), DEFAULT_POLLING_INTERVAL, DEFAULT_TIME_UNIT);
    }

    public void stopPolling() {
        // Does nothing when polling never started or is already stopped; afterwards
        // isPollingActive is false and startPolling may schedule anew.
        if (pollingSubscription != null && !pollingSubscription.isUnsubscribed()) {
            pollingSubscription.unsubscribe();
        }
    }

    public boolean isPollingActive() {
        return pollingSubscription != null && !pollingSubscription.isUnsubscribed();
    }

    /**
     * A teaser without a date leaves both the field and the stored value unchanged.
     */
    private void determineNewTimestamp(@NonNull TimeTeaser displayable) {
        Date displayableDate = displayable.getDate().orNull();
        if (displayableDate != null) {
            newsscannerTimestamp = displayableDate.getTime();
            storeTimestamp(newsscannerTimestamp);
        }
    }

    /**
     * Reset by calling {@link #resetBadge(Context)}.
     *
     * @return the number of news items received since the last reset of the counter.
     */
    public int getNewsCounter() {
        return newsCounter;
    }

    private void broadcastNewsArrived(@NonNull Context context, @NonNull Page page) {
        // Receivers registered for NEWSSCANNER_INTENT_NAME get the page under
        // NEWSSCANNER_POLLING_PAGE and the running count under the badge_count key.
        Intent intent = new Intent(NEWSSCANNER_INTENT_NAME);
        intent.putExtra(NEWSSCANNER_POLLING_PAGE, page);
        intent.putExtra(NEWSSCANNER_POLLING_COUNTER, newsCounter);
        LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * Sends the same action as a news broadcast but with no page extra, carrying only the count of
     * 0.
     */
    public void resetBadge(@NonNull final Context context) {
        newsCounter = 0;
        Intent resetIntent = new Intent(NEWSSCANNER_INTENT_NAME);
        resetIntent.putExtra(NEWSSCANNER_POLLING_COUNTER, newsCounter);
        LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(resetIntent);
    }

    private boolean addContentToBuffer(@NonNull Page content) {
        boolean added = false;
        // List.contains compares with Page.equals. When 25 pages are held, the oldest at index 0
        // is dropped before the new one is added, so the size never exceeds WS_BUFFER_SIZE.
        if (!wsBuffer.contains(content)) {
            if (wsBuffer.size() == WS_BUFFER_SIZE) {
                wsBuffer.remove(0);
            }
            wsBuffer.add(content);
            added = true;
        }
        return added;
    }

    private long nextPossiblyInterestingTimestamp() {
        // 0 marks a value not loaded yet, so preferences are read only on first use.
        if (0 == newsscannerTimestamp) {
            newsscannerTimestamp = restoreTimestamp();
        }
        // The request starts one millisecond after the newest known teaser date, e.g. a stored
        // 1000 yields 1001.
        return newsscannerTimestamp + 1;
    }

    /**
     * Restores the stored timestamp or sets it to the current time. This method must not be used
     * for every request against the webservice (use {@link #nextPossiblyInterestingTimestamp()}
     * instead).
     *
     * @return the found timestamp or the current time, if no timestamp was found.
     */
    private long restoreTimestamp() {
        long restoredTimestamp = SharedPreferencesManager.Newsscanner.restoreTimestamp();
        // A stored value of 0 or below counts as none.
        if (restoredTimestamp > 0) {
            newsscannerTimestamp = restoredTimestamp;
        } else {
            // With nothing stored, polling starts from now in milliseconds, as the teaser dates.
            // This value is persisted so later restores find it.
            newsscannerTimestamp = new Date().getTime();
            storeTimestamp(newsscannerTimestamp);
            restoredTimestamp = newsscannerTimestamp;
        }
        return restoredTimestamp;
    }

    private void storeTimestamp(long timestamp) {
        SharedPreferencesManager.Newsscanner.storeTimestamp(timestamp);
    }
}
