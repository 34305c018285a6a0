/*
 * A HandlerThread that runs SafeRunnable tasks posted by the sessions. start binds the handler to
 * the thread's own looper, and a second start is swallowed instead of throwing
 * IllegalThreadStateException.
 */
package analytics2;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public final class TrackingThread extends HandlerThread {

    public Handler handler;

    public TrackingThread(String name) {
        super(name);
    }

    public synchronized final void post(SafeRunnable task) {
        if (this.handler == null) {
            handler = new Handler(Looper.myLooper());
        }

        handler.post(task);
    }

    @Override
    public final void start() {
        try {
            super.start();
            // getLooper blocks until the thread has prepared its looper, so the handler is ready
            // once start returns.
            this.handler = new Handler(getLooper());
        } catch (IllegalThreadStateException ex) {
            // Thread was already started
            toString();
        } catch (Exception ex) {
            // Ignored
        }
    }

    @Override
    public final String toString() {
        // Appends the thread state, giving text such as "..._STATE[RUNNABLE]".
        return super.toString() + "_STATE[" + getState() + "]";
    }
}
