package sdk.feature;

import app.Logger;
import app.stream.MonitorConnection;

import tasks.MonitorTask;

import status.AppStatus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;
import android.text.TextUtils;
import android.util.SparseArray;

import com.taboola.android.w_2;
import com.taboola.android.global_components.monitor.TBLNetworkMonitoring;
import com.taboola.android.global_components.monitor.TBLSuspendMonitor;
import com.taboola.android.utils.TBLSdkDetailsHelper;

import java.util.LinkedList;

/**
 * The MonitorManager, manages the relationship between the SDK and the monitor.
 */
public final class MonitorManager {

    /**
     * a map of all the features of the SDK.
     */
    public SparseArray<SdkFeature> features;

    /**
     * This field indicates whether we should send SDK events to the monitor.
     */
    public Boolean enabled;

    /**
     * The client used to communicate with the monitor.
     */
    public MonitorConnection client;

    /**
     * The messenger sent along with the SDK details, receiving the monitor's replies.
     */
    public Messenger messenger;

    /**
     * Main-looper handler, created on the first enabled sendSdkDetails call. release() clears it
     * together with everything posted to it.
     */
    public Handler handler;

    /**
     * Returns a stored {@link SdkFeature}
     */
    public final SdkFeature getFeature(Integer sdkFeatureKey) {
        // A null or empty map gives null, which callers treat as the feature being absent.
        return features == null || features.size() == 0 ? null : features.get(sdkFeatureKey);
    }

    /**
     * Indicates if monitoring feature is active
     */
    public final Boolean isActive() {
        // A null enabled (not yet decided) counts as inactive. A missing suspend feature (key 2)
        // leaves monitoring active.
        Boolean result = false;
        if (enabled != null && enabled) {
            TBLSuspendMonitor feature = (TBLSuspendMonitor) getFeature(2);
            result = feature == null || !feature.isShouldSuspend();
        }
        return result;
    }

    /**
     * Indicates if monitoring of network calls feature is active
     */
    public final boolean isNetworkAllowed() {
        // A missing network feature (key 4) allows monitoring.
        final TBLNetworkMonitoring feature = (TBLNetworkMonitoring) getFeature(4);
        return feature == null || feature.isShouldMonitor();
    }

    /**
     * Sends the given url to the monitor.
     *
     * @param handler the handler the sending task is posted to.
     * @param url     the given url.
     */
    public final void sendUrlToMonitor(Handler handler, String url) {
        if (isActive() && isNetworkAllowed()) {
            if (handler == null) {
                Logger.warn("d", "Can't send url to monitor, provided handler is null");
            } else {
                handler.post(new MonitorTask(25, this, false, url));
            }
        }
    }

    /**
     * Sends SDK details (from a json string format) to the monitor.
     *
     * @param context    the given context.
     * @param sdkDetails the given sdk details
     */
    public final void sendSdkDetails(Context context, String sdkDetails) {
        // enabled is decided once, on the first call or the first after release(). Later calls
        // reuse it and skip binding. A false result stays false, because release() only resets an
        // enabled manager.
        if (enabled == null) {
            enabled = AppStatus.isEnabled(context);
            if (enabled) {
                final String appName = TBLSdkDetailsHelper.getApplicationName(context);

                // Single shared connection to the monitor service
                if (MonitorConnection.instance == null) {
                    MonitorConnection newClient = new MonitorConnection();
                    newClient.service = null;
                    newClient.pendingMessages = new LinkedList<>();
                    newClient.bound = false;
                    newClient.serviceConnection = new w_2(newClient);
                    newClient.applicationName = appName;
                    MonitorConnection.instance = newClient;
                }
                client = MonitorConnection.instance;
                // Binds only when not already bound. Flag 1 is Context.BIND_AUTO_CREATE.
                if (!client.bound) {
                    Intent intent = new Intent("com.taboola.taboolasdkmonitor.ACTION_BIND");
                    intent.setPackage("com.taboola.taboolasdkmonitor");
                    context.getApplicationContext().bindService(intent, (w_2) client.serviceConnection, 1);
                }
                Logger.connection = client;

                if (this.handler == null) {
                    this.handler = new Handler(Looper.getMainLooper());
                }

                if (messenger == null) {
                    MessageHandler messageHandler = new MessageHandler(Looper.getMainLooper());
                    messageHandler.monitorManager = this;
                    messenger = new Messenger(messageHandler);
                }
            }
        }

        // Nothing is sent when disabled. An empty or null details string still sends a bundle
        // without SDK_DETAILS.
        if (enabled) {
            Bundle bundle = new Bundle();
            if (!TextUtils.isEmpty(sdkDetails)) {
                bundle.putString("SDK_DETAILS", sdkDetails);
            }
            // The messenger travels with the request so replies reach MessageHandler on the main
            // looper.
            client.send(232, bundle, messenger);
        }
    }

    /**
     * Unbinds from the monitor and releases the held state.
     */
    public final void release(Context context) {
        if (context == null) {
            Logger.error("d", "Monitor cannot work with null context.");
            return;
        }

        // Pending posts are dropped even if monitoring was never enabled.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        // State is reset only when enabled and a client exists.
        if (enabled != null && enabled) {
            if (client != null) {
                // Back to null, so the next sendSdkDetails decides again and rebinds.
                enabled = null;
                if (client.bound) {
                    context.getApplicationContext().unbindService((w_2) client.serviceConnection);
                    client.bound = false;
                }
                // MonitorConnection.instance is kept, so a later call reuses the same connection
                // object.
                Logger.connection = null;
                client = null;
                messenger = null;
                if (features != null) {
                    features.clear();
                }
            }
        }
    }
}
