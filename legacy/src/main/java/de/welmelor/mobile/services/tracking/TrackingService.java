/*
 * Sends screen views and events to Google Analytics and to IOLSession through one shared instance.
 * track and trackGAEvent only push items into PublishSubjects, whose subscribers, set up in the
 * constructor, do the work on io threads. A screen view goes either to Google Analytics, with
 * custom dimensions and attached events, or to IOLSession as a view event. Every event sent to
 * Google Analytics is then re-emitted on trackedEventsSubject. Preferences that default to true
 * decide at start whether the IOLSession stays open and whether Google Analytics opts out, and
 * setGAEnabled and setSZMEnabled switch these at run time.
 */
package de.welmelor.mobile.services.tracking;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import de.daltalix.lib.IOLEventType;
import de.daltalix.lib.IOLSession;
import de.interrogare.lib.IRLSession;
import de.welmelor.mobile.R;
import de.welmelor.mobile.SZdeApplication;
import de.welmelor.mobile.model.enums.Service;
import de.welmelor.mobile.model.enums.TrackingAction;
import de.welmelor.mobile.model.enums.TrackingCategory;
import de.welmelor.mobile.model.tracking.Tracking;
import de.welmelor.mobile.model.tracking.TrackingAdditional;

import java.util.List;
import java.util.Map;

import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class TrackingService {

    private static TrackingService instance;
    private Context context;
    private Tracker googleAnalyticsTracker;
    private final PublishSubject<Tracking> trackingSubject = PublishSubject.create();
    private final PublishSubject<TrackingEvent> eventSubject = PublishSubject.create();
    /**
     * Emits each event after it has been sent to Google Analytics, on the io thread that sent it;
     * as a PublishSubject, it gives subscribers only events sent after they subscribe.
     */
    public final PublishSubject<TrackingEvent> trackedEventsSubject = PublishSubject.create();

    private TrackingService(){
        // context is still null here, so it always takes the application context.
        if(context == null) {
            context = SZdeApplication.getAppContext();
        }

        // The session is opened first and closed again right away when the preference is off; a
        // missing preference counts as on.
        IOLSession.initIOLSession(context, context.getString(R.string.IVW_ANGEBOTSKENNUNG), false);
        Boolean isSzmEnabled = getSZMTrackingPermisson(context);
        if(!isSzmEnabled) {
            IOLSession.terminateSession();
        }

        // observeOn(Schedulers.io()) hands each item to an io thread, so callers of track and
        // trackGAEvent return without waiting for the libraries.
        trackingSubject
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Tracking>() {
                    @Override
                    public void call(Tracking tracking) {
                        trackScreenview(tracking);
                    }
                });
        eventSubject
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<TrackingEvent>() {
                    @Override
                    public void call(TrackingEvent trackingEvent) {
                        trackEvent(trackingEvent);
                    }
                });
    }


    /*============================================================================================*/
    /* Singleton specific methods                                                                 */
    /*============================================================================================*/


    public static TrackingService getInstance() {
        // Built on the first call; the constructor needs SZdeApplication.getAppContext to return a
        // context by then.
        if (instance == null) {
            instance = new TrackingService();
        }
        return instance;
    }


    /*============================================================================================*/
    /* Public Service Methods                                                                     */
    /*============================================================================================*/


    public void track(List<Tracking> trackings) {
        // Each item is emitted on its own, in list order.
        for (Tracking tracking : trackings) {
            trackingSubject.onNext(tracking);
        }
    }

    public void trackGAEvent(TrackingCategory category, TrackingAction action, String label) {
        TrackingEvent event = new TrackingEvent();
        event.category = category;
        event.action = action;
        event.label = label;
        // The label is normalized only when the event is sent.
        eventSubject.onNext(event);
    }

    public static void startIVWSurveySession(Activity activity){
        // IRLSession is set up with the same resource string as IOLSession and started at once.
        IRLSession.initIRLSession(activity, activity.getString(R.string.IVW_ANGEBOTSKENNUNG), false);
        IRLSession.startSession();
    }

    public static void terminateIVWSurveySession(){
        IRLSession.terminateSession();
    }

    public void activityStarted () {
        IOLSession.onActivityStart();
    }

    public void activityStopped () {
        IOLSession.onActivityStop();
    }

    public void setGAEnabled(boolean ga_enabled) {
        GoogleAnalytics ga = GoogleAnalytics.getInstance(context);
        // The opt-out is the inverse of the flag, e.g. true clears the opt-out; no preference is
        // written here.
        ga.setAppOptOut(!ga_enabled);
    }

    public void setSZMEnabled(boolean szm_enabled) {
        // Starts or ends the IOLSession at once; no preference is written here.
        if(szm_enabled) {
            IOLSession.startSession();
        }
        else {
            IOLSession.terminateSession();
        }
    }

    /*============================================================================================*/
    /* Private Helper Methods                                                                     */
    /*============================================================================================*/

    private void trackScreenview(Tracking tracking) {
        // Services other than the two handled here are ignored.
        switch (tracking.getService()) {
            case SERVICE_GOOGLE_ANALYTICS:

                // The screen name is set on the tracker itself, so it stays set for later hits
                // from this tracker.
                getGoogleAnalyticsTracker().setScreenName(tracking.getInformation());
                HitBuilders.ScreenViewBuilder screenViewBuilder = new HitBuilders.ScreenViewBuilder();

                for (TrackingAdditional trackingAdditional : tracking.getAdditionals()) {
                    // Dimension additionals set their custom dimensions on the one screen-view
                    // hit, which is sent once after the loop.
                    if(trackingAdditional.getService() == Service.SERVICE_GOOGLE_ANALYTICS_DIMENSION) {
                        for (Map.Entry<String, String> additional : trackingAdditional.getAdditional().entrySet()) {
                            // Keys must be numeric dimension indices, e.g. an entry "3" to "sport"
                            // sets custom dimension 3 to "sport".
                            Integer dimensionId = Integer.parseInt(additional.getKey());
                            String dimensionData = additional.getValue();
                            screenViewBuilder.setCustomDimension(dimensionId, dimensionData);
                        }
                    }
                    else if(trackingAdditional.getService() == Service.SERVICE_GOOGLE_ANALYTICS_EVENT) {
                        // Event additionals use the keys action, category and label. With no enums
                        // set, getCategory and getAction return these raw values, and each such
                        // event is sent before the screen view hit.
                        TrackingEvent event = new TrackingEvent();
                        event.rawAction = trackingAdditional.getAdditional().get("action");
                        event.rawCategory = trackingAdditional.getAdditional().get("category");
                        event.label = trackingAdditional.getAdditional().get("label");

                        trackEvent(event);
                    }
                }
                getGoogleAnalyticsTracker().send(screenViewBuilder.build());

                break;
            case SERVICE_IVW:
                // Logs a ViewAppeared event carrying the tracking information.
                IOLSession.logEvent(IOLEventType.ViewAppeared, tracking.getInformation(), "SZMMOBILE_Tracking");
                break;
        }
    }

    /**
     * Both subject pipelines can call this from different io threads; synchronized serializes the
     * sends and the onNext calls on trackedEventsSubject, which Rx expects one at a time.
     */
    private synchronized void trackEvent(TrackingEvent event) {
        getGoogleAnalyticsTracker().send(new HitBuilders.EventBuilder()
                .setCategory(event.getCategory())
                .setAction(event.getAction())
                .setLabel(event.getNormalizedLabel())
                .build());
        trackedEventsSubject.onNext(event);
    }

    /**
     * Synchronized so that concurrent first calls build one tracker. setDryRun(false) lets hits
     * reach Google Analytics, and the opt-out is taken from the preference, so a stored true turns
     * it off.
     */
    private synchronized Tracker getGoogleAnalyticsTracker() {
        if (googleAnalyticsTracker == null) {
            GoogleAnalytics ga = GoogleAnalytics.getInstance(context);
            ga.setDryRun(false);
            googleAnalyticsTracker = ga.newTracker(R.xml.apptracker);
            Boolean gaIsAllowed = getGATrackingPermisson(context);
            GoogleAnalytics.getInstance(context).setAppOptOut(!gaIsAllowed);
        }
        return googleAnalyticsTracker;
    }

    /**
     * A missing preference counts as enabled; a null context yields null instead of a value.
     */
    private static Boolean getSZMTrackingPermisson(Context context) {
        if(context == null){
            return null;
        }
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(context.getString(R.string.preferences_szm_key), true);
    }

    /**
     * Same rule as for the other permission, read from the Google Analytics key.
     */
    private static Boolean getGATrackingPermisson(Context context) {
        if(context == null){
            return null;
        }
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(context.getString(R.string.preferences_ga_key), true);
    }
}
