/*
 * Gets the advertising ID and limit-ad-tracking flag by binding to the Google Play services
 * identifier service, and falls back to a cached ID when none is held in memory.
 * fetchAdvertisingIdInfo must run off the main thread and returns both values wrapped in an
 * ErrorReporter. updateAdvertisingIdAsync starts a new thread running AdvertisingIdTask.
 * getAdvertisingId returns the advertisingId field when it is non-empty and otherwise asks
 * getCachedAdvertisingId.
 */
package advertising;

import tasks.AdvertisingIdTask;

import appcontext.AppContextHolder;

import app.AppLogger;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import com.taboola.android.global_components.advertisingid.TBLAdvertisingIdInfo;

import java.io.IOException;

public final class AdvertisingIdHelper {

    public static final int MODE_DEFAULT = 0;

    public String advertisingId;

    public boolean limitAdTracking;

    /**
     * Throws IllegalStateException on the main thread. The Play Store package lookup runs before
     * any bind, so a device without that package fails with NameNotFoundException; the caught
     * exception is logged and rethrown unchanged.
     */
    public static ErrorReporter fetchAdvertisingIdInfo(Context context) throws PackageManager.NameNotFoundException, RemoteException, IOException, InterruptedException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot be called from the main thread");
        }
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
        } catch (Exception e2) {
            AppLogger.error("d", e2, "Failed to get AdvertisingIdInfo");
            throw e2;
        }
        AdvertisingConnection advertisingConnection = new AdvertisingConnection(0);
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        // Flag 1 is Context.BIND_AUTO_CREATE. A false return means no connection was made, so
        // there is nothing to unbind and the method fails with IOException instead.
        if (!context.bindService(intent, advertisingConnection, 1)) {
            AppLogger.warn("d", "bindService fail");
            throw new IOException("Google Play connection failed");
        }
        // After a successful bind, the finally block calls unbindService on both the success path
        // and the failure path.
        try {
            IBinder binder = advertisingConnection.getBinder();
            AdvertisingIdServiceProxy service = new AdvertisingIdServiceProxy();
            service.remote = binder;
            String id = service.getId();
            boolean limitTracking = service.isLimitAdTrackingEnabled();
            return new ErrorReporter(id, limitTracking);
        } catch (Exception e) {
            AppLogger.error("d", e, "Failed ot get AdvertisingIdInfo");
            throw e;
        } finally {
            context.unbindService(advertisingConnection);
        }
    }

    /**
     * Passes the context and the fixed key to c_2.a and returns its result unchanged. A null
     * context skips that call, logs an error with a new Exception, and returns an empty string.
     */
    public static String getCachedAdvertisingId(Context context) {
        if (context != null) {
            String cachedId = com.taboola.android.utils.c_2.a(context, "com.taboola.android.ADVERTISING_ID_SHARED_PREFERENCES_KEY", null);
            AppLogger.debug("c", "getCachedAdvertisingId :: id = " + cachedId);
            return cachedId;
        }
        AppLogger.error("d", new Exception(), "getCachedAdvertisingId, context is null ");
        return "";
    }

    public final void updateAdvertisingIdAsync(Context context, TBLAdvertisingIdInfo.AdvertisingIdCallback advertisingIdCallback) {
        AppLogger.debug("d", "updateAdvertisingIdAsync :: called");
        new Thread(new AdvertisingIdTask(this, context, advertisingIdCallback, 8)).start();
    }

    /**
     * When the field is null or empty, the cached lookup runs twice, once for the log line and
     * once for the return value, both through the context held by AppContextHolder.
     */
    public final String getAdvertisingId() {
        if (TextUtils.isEmpty(this.advertisingId)) {
            StringBuilder sb = new StringBuilder("getAdvertisingId: ");
            AppContextHolder appContextHolder = AppContextHolder.getInstance();
            Context context = appContextHolder.context;
            sb.append(getCachedAdvertisingId(context));
            AppLogger.debug("d", sb.toString());
            return getCachedAdvertisingId(AppContextHolder.getInstance().context);
        }
        AppLogger.debug("d", "getAdvertisingId: " + this.advertisingId);
        return this.advertisingId;
    }
}
