/*
 * Static wrappers that build a WindowInsetsAnimation and query the app's past process exit
 * reasons.
 */
package compat;

public abstract class InsetsCompat {
    public static android.view.WindowInsetsAnimation createInsetsAnimation(final int typeMask, final android.view.animation.Interpolator interpolator, final long durationMillis) {
        return new android.view.WindowInsetsAnimation(typeMask, interpolator, durationMillis);
    }

    public static java.util.List getProcessExitReasons(final android.app.ActivityManager manager) {
        // A null package with pid 0 and limit 0 asks for the caller's own records, with no pid
        // filter and no count limit.
        return manager.getHistoricalProcessExitReasons(null, 0, 0);
    }
}
