/*
 * Keeps at most one local-broadcast receiver alive, bound to one Activity at a time, and opens the
 * debugging-mode dialog on that Activity when the configured action is broadcast. Registering a
 * different Activity first unregisters the previous one. SearchActivity instances are never
 * registered.
 */
package de.welmelor.mobile.helper;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;

import de.welmelor.mobile.R;
import de.welmelor.mobile.activities.SearchActivity;

public class IQDDebuggingModeDialogBroadcastReceiver extends BroadcastReceiver {
    private static IQDDebuggingModeDialogBroadcastReceiver registeredInstance;
    private static Activity registeredActivity;

    private IQDDebuggingModeDialogBroadcastReceiver(){}

    @Override public void onReceive(@NonNull Context context, @NonNull Intent intent) {
        if(registeredActivity != null){
            IQDDebuggingModeHelper.presentDebuggingModeDialog(registeredActivity);
        }
    }

    /**
     * Registering the Activity that is already held does nothing. The action comes from a string
     * resource, so senders must broadcast that same action through LocalBroadcastManager.
     */
    public static void registerAtLocalBroadcastManager(@NonNull Activity activity){
        if(activity instanceof SearchActivity){
            return;
        }

        if(registeredInstance != null && registeredActivity != null){
            if(activity == registeredActivity){
                return;
            }else{
                unregisterFromLocalBroadcastManager(registeredActivity);
            }
        }

        // Guards against a half-set state in which only one of the two statics is non-null. After
        // a successful unregister both are null, and registration proceeds.
        if(registeredInstance != null || registeredActivity != null){
            return;
        }

        registeredInstance = new IQDDebuggingModeDialogBroadcastReceiver();
        registeredActivity = activity;
        LocalBroadcastManager.getInstance(activity).registerReceiver(
                registeredInstance,
                new IntentFilter(activity.getResources().getString(R.string.show_iqd_debuggung_mode_dialog_action))
        );
    }

    /**
     * Only the Activity currently held may unregister, so a late call from an earlier Activity
     * cannot remove a newer Activity's receiver.
     */
    public static void unregisterFromLocalBroadcastManager(@NonNull Activity activity){
        if(registeredInstance == null || registeredActivity == null){
            return;
        }

        if(activity != registeredActivity){
            return;
        }

        LocalBroadcastManager.getInstance(registeredActivity).unregisterReceiver(registeredInstance);
        registeredInstance = null;
        registeredActivity = null;
    }
}
