/*
 * Base for SZM and OEWA sessions. Each instance owns a Session tracker, while the static fields
 * hold process-wide state shared with ActivityLifecycleTracker and SessionStateTask. That state
 * covers the application, the started-activity count, the recreation markers, the dispatcher and
 * one tracking thread. initSession must run before tracking: it stores the application, registers
 * lifecycle callbacks, creates or updates the tracker, starts the thread and enqueues startup
 * work. getSession maps OEWA to OewaConfigSource and any other type to SzmSession.
 */
package analytics2;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lifecycle.LifecycleDispatcher;

/**
 * Tracks events for an SZM or OEWA session.
 */
public abstract class TrackingSession {

    public static boolean firstRun = true;
    public static Application application;
    public static int startedCount = 0;
    /**
     * Configuration-change flags that mark a stop and start pair as a recreation rather than a
     * real transition, checked through ConfigHelper.containsFlag.
     */
    public static final int[] activityFlags = {64, 128};
    /**
     * Holds recreated activities whose next start must not be counted; filled in onActivityCreated
     * and emptied in onActivityStarted or onActivityDestroyed.
     */
    public static final List startedActivities = Collections.synchronizedList(new ArrayList());
    public static final LifecycleDispatcher dispatcher = new LifecycleDispatcher(15);
    public static final ActivityLifecycleTracker lifecycleCallbacks = new ActivityLifecycleTracker();
    public static TrackingThread trackingThread;

    public Session tracker;

    /**
     * Gets the {@link SessionType} of the session.
     *
     * @return the {@link SessionType} of this session.
     */
    public abstract SessionType getType();

    public abstract void init(Context context, String offerIdentifier, PrivacyType privacyType);

    /**
     * A type counts as active once its singleton has a tracker, which initSession sets; SZM is
     * listed before OEWA.
     */
    public static ArrayList getActiveTypes() {
        ArrayList<SessionType> activeTypes = new ArrayList<SessionType>();

        SzmSession szmSession = SzmSession.getInstance();
        if (szmSession.tracker != null) {
            activeTypes.add(SessionType.SZM);
        }

        OewaConfigSource oewaSession = OewaConfigSource.getInstance();
        if (oewaSession.tracker != null) {
            activeTypes.add(SessionType.OEWA);
        }

        return activeTypes;
    }

    public static TrackingSession getSession(SessionType type) {
        return (type == SessionType.OEWA) ? OewaConfigSource.getInstance() : SzmSession.getInstance();
    }

    public final String getOfferIdentifier() {
        String result;

        if (isActive()) {
            // Returns the tracker's clientId only while active, otherwise an empty string.
            result = tracker.clientId;
        } else {
            result = "";
        }

        return result;
    }

    /**
     * Initializes this SZM or OEWA {@link TrackingSession} instance with a specified configuration.
     *
     * @param context          Android context. Prefer getApplicationContext().
     * @param sessionType      {@link SessionType#SZM} or {@link SessionType#OEWA}
     * @param offerIdentifier  The unique identifier issued for a part of your Service, for example an app or a website.
     * @param privacyType      PrivacyType Ack, Pio or Lin
     */
    public final synchronized void initSession(Context context, SessionType sessionType, String offerIdentifier, PrivacyType privacyType) {
        // Only the first call stores the application, and the context must then be an Application
        // such as getApplicationContext(), or the cast throws ClassCastException; later calls
        // ignore the context.
        if (application == null) {
            if (context == null) {
                throw new IllegalArgumentException("The context must not be null when initializing IOLSession. Either Provide the ApplicationContext or call IOLSession.init(Context) first.");
            }

            application = (Application) context;
        }

        // Unregistering first means repeated init calls register the shared callbacks only once,
        // so started activities are not counted twice.
        application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);

        ValidationRule rule = ValidationRule.LENGTH;
        String clientIdentifier = Validator.validate(offerIdentifier, "offerIdentifier", rule);
        String serviceUrl = Validator.validate(null, "hybridIdentifier", rule);
        String assetId = Validator.validate(null, "customerData", rule);

        // The first init builds the tracker; later calls update identifier and privacy type but
        // throw if the validated offerIdentifier or hybridIdentifier differ from the stored ones.
        if (tracker == null) {
            tracker = new Session(application, sessionType, clientIdentifier, serviceUrl, assetId, privacyType);
        } else {
            synchronized (tracker) {
                tracker.identifier = assetId;
            }

            synchronized (tracker) {
                tracker.vendorList = privacyType;
            }

            if (!TextUtils.equals(clientIdentifier, tracker.clientId) || !TextUtils.equals(serviceUrl, tracker.serviceUrl)) {
                throw new IllegalArgumentException("offerIdentifier or hybridIdentifier must not change");
            }
        }

        Thread thread = getTrackingThread();
        // The thread is started only while still NEW, because a HandlerThread cannot be started a
        // second time.
        if (!thread.isAlive() && thread.getState() == Thread.State.NEW) {
            getTrackingThread().start();
        }
        // Startup action 7 is enqueued, then SCHEDULE_TIMERS makes SessionStateTask call
        // dispatcher.onCreate on the tracking thread.
        tracker.enqueue(new SessionAction(tracker, 7));

        TrackingSession.runOnTrackingThread(new SessionStateTask(SessionStateTask.SCHEDULE_TIMERS));
    }

    /**
     * Reports whether the session is currently active.
     */
    public final boolean isActive() {
        return tracker != null && tracker.active;
    }

    /**
     * Tracks the specified event.
     *
     * @param event The event data.
     */
    public final void track(Event2 event) {
        // Events tracked before init, or while the tracker is inactive, are dropped without
        // notice.
        if (isActive()) {
            tracker.enqueue(new SendTask(tracker, event, false, 1));
        }
    }

    public static synchronized void runOnTrackingThread(SafeRunnable task) {
        getTrackingThread().post(task);
    }

    public static TrackingThread getTrackingThread() {
        // Created lazily and shared by every session, so all posted tasks run on one thread.
        if (trackingThread == null) {
            trackingThread = new TrackingThread("TrackingThread");
        }

        return trackingThread;
    }
}
