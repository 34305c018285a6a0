/*
 * Runs on the tracking thread and passes one timer action to the shared dispatcher with the stored
 * application. Code 0 calls onResume, 1 calls onPause, and any other value, such as
 * SCHEDULE_TIMERS, calls onCreate.
 */
package analytics2;

public final class SessionStateTask extends SafeRunnable {

    public final int action;

    public SessionStateTask(int action) {
        this.action = action;
    }

    static final int RESCHEDULE_TIMERS = 0;
    static final int CANCEL_TIMERS = 1;
    static final int SCHEDULE_TIMERS = 2;

    @Override
    public final void execute() {
        switch (action) {
            case RESCHEDULE_TIMERS:
                TrackingSession.dispatcher.onResume(TrackingSession.application);
                break;

            case CANCEL_TIMERS:
                TrackingSession.dispatcher.onPause(TrackingSession.application);
                break;

            default:
                TrackingSession.dispatcher.onCreate(TrackingSession.application);
                break;
        }
    }
}
