/*
 * Counts started activities to tell when the app comes to the foreground or goes to the
 * background, and passes each change to every active session. Activities recreated for a
 * configuration change that matches TrackingSession.activityFlags are left out of the count.
 * onActivitySaveInstanceState writes the change flags into the bundle. onActivityCreated reads
 * them back and adds the new instance to startedActivities. onActivityStarted then removes it
 * instead of counting it, which balances onActivityStopped skipping the decrement for the old
 * instance. startedCount, firstRun and startedActivities are statics on TrackingSession and are
 * shared with it.
 */
package analytics2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;

public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // A null bundle means a fresh creation rather than a recreation, so nothing is marked.
        if (null != savedInstanceState) {
            // Reads 0 when onActivitySaveInstanceState did not write the key.
            int flag = savedInstanceState.getInt("flag_configuration_changes", 0);

            if (ConfigHelper.containsFlag(TrackingSession.activityFlags, flag)) {
                TrackingSession.startedActivities.add(activity);
            }
        }
    }


    @Override
    public final void onActivityStarted(Activity activity) {
        // An activity found in startedActivities is a recreated instance whose predecessor's stop
        // was not counted, so its start must not be counted either.
        if (!TrackingSession.startedActivities.contains(activity)) {
            // firstRun is cleared before the loop, so action 8 is enqueued only on the first
            // counted start in the process.
            if (TrackingSession.firstRun) {
                TrackingSession.firstRun = false;
                ArrayList<SessionType> activeTypes = TrackingSession.getActiveTypes();
                for (SessionType type : activeTypes) {
                    Session tracker = TrackingSession.getSession(type).tracker;
                    tracker.enqueue(new SessionAction(tracker, 8));
                }
            }

            // A count moving from 0 to 1 means the app is returning to the foreground, so each
            // active session gets action 9 and the dispatcher's timers are rescheduled on the
            // tracking thread.
            if (TrackingSession.startedCount == 0) {
                ArrayList<SessionType> activeTypes = TrackingSession.getActiveTypes();
                for (SessionType type : activeTypes) {
                    Session tracker = TrackingSession.getSession(type).tracker;
                    tracker.enqueue(new SessionAction(tracker, 9));
                }

                TrackingSession.runOnTrackingThread(new SessionStateTask(SessionStateTask.RESCHEDULE_TIMERS));
            }
            TrackingSession.startedCount += 1;
        } else {
            // Removing the marker leaves startedCount unchanged across a configuration-change
            // recreation, for example a rotation whose stop and start cancel out.
            TrackingSession.startedActivities.remove(activity);
        }
    }


    @Override
    public final void onActivityStopped(Activity activity) {
        // Stops caused by a matching configuration change are skipped, and the matching start of
        // the recreated instance is skipped too.
        if (!ConfigHelper.containsFlag(TrackingSession.activityFlags, activity.getChangingConfigurations())) {
            TrackingSession.startedCount--;

            // Reaching 0 means no activity is visible, so each session gets action 5 and an
            // EnterBackground context event, and then the timers are cancelled.
            if (TrackingSession.startedCount == 0) {
                ArrayList<SessionType> activeTypes = TrackingSession.getActiveTypes();
                for (SessionType type : activeTypes) {
                    Session tracker = TrackingSession.getSession(type).tracker;
                    tracker.enqueue(new SessionAction(tracker, 5));

                    ContextEvent contextEvent = new ContextEvent(LifecycleState.EnterBackground);
                    tracker.enqueue(new SendTask(tracker, contextEvent, true, 1));
                }

                TrackingSession.runOnTrackingThread(new SessionStateTask(SessionStateTask.CANCEL_TIMERS));
            }
        }
    }


    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // Only matching changes are recorded; otherwise the bundle has no flag and
        // onActivityCreated treats the new instance as fresh.
        if (ConfigHelper.containsFlag(TrackingSession.activityFlags, activity.getChangingConfigurations())) {
            outState.putInt("flag_configuration_changes", activity.getChangingConfigurations());
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // A recreated activity that is destroyed before it starts is dropped here.
        TrackingSession.startedActivities.remove(activity);
    }
}
