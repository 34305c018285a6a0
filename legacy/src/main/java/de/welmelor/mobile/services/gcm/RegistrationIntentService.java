/*
 * Fetches a GCM registration token on the IntentService worker thread, saves it in the default
 * shared preferences under gcmToken, and then asks PushHelper to register with the server.
 */
package de.welmelor.mobile.services.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.iid.InstanceID;

import de.welmelor.mobile.helper.PushHelper;

import java.io.IOException;

public class RegistrationIntentService extends IntentService {

    private static final String TAG = "SZGCMRegIntentService";

    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(@NonNull Intent intent) {
        SharedPreferences _SP_preferences = PreferenceManager.getDefaultSharedPreferences(this);
        InstanceID instanceID = InstanceID.getInstance(this);
        try {
            // getToken blocks and may throw IOException; on failure nothing is stored and the
            // server registration is skipped.
            String _ID = instanceID.getToken("YOUR_GCM_SENDER_ID", "GCM");
            _SP_preferences.edit().putString("gcmToken", _ID).apply();
            Log.d(TAG, "GCM Registration Token received");
            PushHelper.sendRegistrationToServer();
        } catch (IOException e) {
            Log.e(TAG, "Failed to complete token refresh", e);
        }
    }
}
