/*
 * Wraps one dispatch call so it can be queued as a Runnable. run passes the stored info to the
 * stored target's dispatch method; both switch branches make that same call, whatever mode was
 * given.
 */
package dispatch;

import dispatchinfo.DispatchInfo;

import dispatchtarget.DispatchTarget;

public final class DispatchRunnable implements Runnable {
    public final int mode;
    public final DispatchTarget target;
    public final DispatchInfo info;

    public DispatchRunnable(DispatchTarget dispatchTarget, DispatchInfo dispatchInfo, int mode) {
        this.mode = mode;
        this.target = dispatchTarget;
        this.info = dispatchInfo;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.target.dispatch(this.info);
                return;
            default:
                this.target.dispatch(this.info);
                return;
        }
    }
}
