/*
 * Receives GCM push messages and either hands them to the running app or posts a system
 * notification. onMessageReceived requires both the appUrl and message entries.
 * dispatchNotification then sends a local broadcast when the app is in the foreground, or shows a
 * notification otherwise. Both paths put the message and URL under the same extra keys,
 * push_popup_message and push_popup_url.
 */
package de.welmelor.mobile.services.gcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;

import de.welmelor.mobile.R;
import de.welmelor.mobile.SZdeApplication;
import de.welmelor.mobile.managers.StateManager;
import de.welmelor.mobile.managers.UriDecoder;
import de.welmelor.mobile.services.ExternalPushNotificationSharingService;

import java.util.Vector;

public class MessageHandler extends GcmListenerService {

    private static final String ERR_KEY = "Error in MessageHandler";


    @Override
    public void onMessageReceived(@NonNull String from, @NonNull Bundle data) {
        // Collects a key=null entry for each missing field, for the log line.
        Vector<String> unassignedParams = new Vector<>();
        String[] keys = {"appUrl", "message"};
        String[] params = {null, null};
        int errCnt = 0;

        // Both keys are read in order, so params[0] is the app URL and params[1] the message.
        for (int i = 0; i < keys.length; i++) {
            params[i] = (String) data.get(keys[i]);
            if (params[i] == null) {
                errCnt++;
                unassignedParams.add(keys[i] + "=null");
            }
        }
        // If either entry is missing, the push is only logged, e.g. "Invalid Push: appUrl=null",
        // and nothing is shown.
        if (errCnt != 0) {
            String errMsg = TextUtils.join(", ", unassignedParams);
            Log.d(ERR_KEY, "Invalid Push: " + errMsg);
        } else {
            // The id is the URL's hash, so a later push with the same appUrl gets the same id and
            // replaces the earlier notification and its pending intents.
            final int id = params[0].hashCode();
            dispatchNotification(params[1], id, params[0]);
        }
    }

    /**
     * Send message depending on app visibility.
     *
     * @param message   Message to send.
     */
    private void dispatchNotification(@NonNull String message, int id, @NonNull String appurl) {
        // The foreground check is made for each message when it arrives.
        if (SZdeApplication.isAppInForeground()) {
            sendMessageViaBroadcastManager(message, appurl);
        } else {
            showNotification(message, id, appurl);
        }
    }

    /**
     * Pass the incoming message to the running app as a local broadcast.
     *
     * @param message Message to pass on.
     */
    private void sendMessageViaBroadcastManager(@NonNull String message, @NonNull String appurl) {
        // The action string comes from a resource, so receivers must register for that same
        // resource value.
        Intent intent = new Intent(getResources().getString(R.string.push_popup_action));
        intent.putExtra("push_popup_message", message);
        intent.putExtra("push_popup_url", appurl);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Create and show a simple notification containing the received GCM message.
     *
     * @param message GCM message received.
     */
    private void showNotification(@NonNull String message, int id, @NonNull String appurl) {
        final Context baseContext = getBaseContext();
        Uri uri = Uri.parse(appurl);
        // StateManager builds the activity intent from the parsed URL and the id that UriDecoder
        // takes from it.
        Uri _id = UriDecoder.getId(uri);
        Intent stateIntent = StateManager.createIntent(uri, _id, "", baseContext);
        // Sets the flag named by push_lockscreen_action to true; the broadcast path carries no
        // such flag.
        stateIntent.putExtra(getResources().getString(R.string.push_lockscreen_action), true);
        stateIntent.putExtra("push_popup_message", message);
        stateIntent.putExtra("push_popup_url", appurl);
        // With request code id and FLAG_UPDATE_CURRENT, a repeated push for the same URL reuses
        // the pending intent and overwrites its extras with the newest message.
        PendingIntent pi = PendingIntent.getActivity(baseContext, id, stateIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Share action: hands the app URL and the message text to the sharing service.
        Intent sharingServiceIntent = new Intent(baseContext, ExternalPushNotificationSharingService.class);
        sharingServiceIntent.putExtra("PushNotificationAppUrl", appurl);
        sharingServiceIntent.putExtra("PushNotificationMessage", message);
        sharingServiceIntent.putExtra("PushNotificationSystemId", id);
        // The request code id gives each push's share action its own intent, as the content intent has.
        PendingIntent sharingPendingIntent = PendingIntent.getService(baseContext, id, sharingServiceIntent, PendingIntent.FLAG_UPDATE_CURRENT);


        NotificationCompat.Builder builder = new NotificationCompat.Builder(baseContext);
        // Auto-cancel removes the notification when its content is tapped, and BigTextStyle shows
        // the full message when the notification is expanded.
        builder.setDefaults(-1)
                .setSmallIcon(R.drawable.icon_notification)
                .setTicker(message)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentTitle(baseContext.getResources().getString(R.string.app_label))
                .setContentText(message)
                .setContentIntent(pi)
                .setStyle(new android.support.v4.app.NotificationCompat.BigTextStyle().bigText(message))
                .addAction(R.drawable.icon_fab, getString(R.string.share), sharingPendingIntent);

        Notification notif = builder.build();

        NotificationManager notificationManager = (NotificationManager) baseContext.getSystemService(
                Context.NOTIFICATION_SERVICE);
        // Posting under id replaces any shown notification with the same id.
        notificationManager.notify(id, notif);
    }
}
