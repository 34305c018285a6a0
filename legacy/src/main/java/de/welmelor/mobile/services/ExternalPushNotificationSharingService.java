package de.welmelor.mobile.services;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.google.common.base.Optional;

import de.welmelor.mobile.R;
import de.welmelor.mobile.helper.ModelHelper;
import de.welmelor.mobile.model.enums.TrackingAction;
import de.welmelor.mobile.model.enums.TrackingCategory;
import de.welmelor.mobile.services.tracking.TrackingService;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**\ingroup q1
 * Starting a system dialog on the click on the share button on the push notification in the notification center.
 *
 * The main ongoing figures shown in a push notification are:
 * the app url of a push notification appurl,
 * as well as the publishing uri message
 */

public class ExternalPushNotificationSharingService extends IntentService {

    public static final String PUSH_MESSAGE_SYSTEM_ID   = "PushNotificationSystemId";
    public static final String APPURL_KEY               = "PushNotificationAppUrl";
    public static final String MESSAGE_KEY              = "PushNotificationMessage";

    private final static String SERVICE_NAME = "ExternalPushNotificationSharingService";
    private final static String TAG = "ExternalPushService";

    /**
     * constructor
     */
    public ExternalPushNotificationSharingService () {
        super(SERVICE_NAME);
    }

    @Override
    protected void onHandleIntent (Intent intent) {
        // Both extras are required. If either one is missing, nothing is shown or tracked.
        Optional<String> appurlO = Optional.fromNullable(intent.getStringExtra(APPURL_KEY));
        Optional<String> messageO =  Optional.fromNullable(intent.getStringExtra(MESSAGE_KEY));

        if (messageO.isPresent() && appurlO.isPresent()) {
            // Closes the notification panel so the chooser opened below is visible.
            sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

            // Get real content id
            String contentId = ModelHelper.getInformationFromAppUrl(appurlO.get()).id;
            // Drops the "sz." prefix, so "sz.123" becomes "123".
            if (contentId.startsWith("sz.")) {
                contentId = contentId.substring("sz.".length());
            }

            // Format share message
            String shareMessage;
            // An id starting with "http" is a URL-encoded full address. It is decoded and appended
            // after a space. If decoding fails, the message is shared alone.
            if (contentId.startsWith("http")) {
                String url = "";
                try {
                    url = URLDecoder.decode(contentId, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    Log.e(TAG, "trouble parsing uri", e);
                } catch (IllegalArgumentException e) {
                    Log.e(TAG, "trouble parsing uri", e);
                }
                shareMessage = messageO.get() + " " + url;
            } else {
                // Other ids become a path on the fixed host, after a space.
                shareMessage = messageO.get() + " http://news.example/" + contentId;
            }

            Intent i = new Intent();
            i.setAction(Intent.ACTION_SEND);
            i.putExtra(Intent.EXTRA_TEXT, shareMessage);
            i.setType("text/plain");
            // NEW_TASK is needed because the activity is started from a service, not from an
            // activity.
            startActivity(Intent.createChooser(i, getString(R.string.share)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

            // track the share event
            TrackingService.getInstance().trackGAEvent(
                    TrackingCategory.TRACKING_CATEGORY_CLICKEVENT,
                    TrackingAction.TRACKING_ACTION_NOTIFICATION_CENTER_SHARE,
                    getString(R.string.notification_center_share_tracking_label));
        }
    }
}
