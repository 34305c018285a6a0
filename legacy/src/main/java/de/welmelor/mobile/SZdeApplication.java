package de.welmelor.mobile;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDex;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.prirovan.connector.sdk.Connector;
import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;

import de.welmelor.mobile.activities.AbstractActivity;
import de.welmelor.mobile.activities.DepartmentActivity;
import de.welmelor.mobile.activities.NewsscannerActivity;
import de.welmelor.mobile.data.ApiManager;
import de.welmelor.mobile.data.RetrofitManager;
import de.welmelor.mobile.helper.IQDDebuggingModeHelper;
import de.welmelor.mobile.helper.ModelHelper;
import de.welmelor.mobile.helper.PushHelper;
import de.welmelor.mobile.managers.C1Manager;
import de.welmelor.mobile.managers.StateManager;
import de.welmelor.mobile.model.Constants;
import de.welmelor.mobile.model.configuration.Configuration;
import de.welmelor.mobile.model.enums.FontStyle;
import de.welmelor.mobile.model.enums.TrackingAction;
import de.welmelor.mobile.model.enums.TrackingCategory;
import de.welmelor.mobile.services.DatabaseCleanupService;
import de.welmelor.mobile.services.NewsscannerPollingService;
import de.welmelor.mobile.services.tracking.TrackingService;

import io.fabric.sdk.android.Fabric;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Application entry point. onCreate stores the static context that the static preference and
 * configuration helpers depend on, so those helpers work only after it has run.
 */
public class SZdeApplication extends Application {

    /**
     * Preference key holding the Gson JSON form of the Configuration.
     */
    private static final String CONFIG_PREF_KEY = "de.sz.sdemobile.configuration";
    public static final String SDEAPP_LAST_ACTIVITY_NAME = "lastActivityName";

    public static final String PUSH_POPUP_MESSAGE = "push_popup_message";
    public static final String PUSH_POPUP_URL = "push_popup_url";

    public static final String INITIAL_LOAD_OVERRIDE = "newsscanner_override";


    private static Constants constants = new Constants();
    private static ApiManager apiManager;
    private static Context context;

    private static boolean isAppInForeground;
    public static final int APPLICATION_IN_FOREGROUND = 0;
    public static final int APPLICATION_IN_BACKGROUND = 1;


    public boolean splashscreenDisplayed;

    /**
     * Defines if the onboarding has been started during the current application lifecycle.
     */
    private boolean showedOnboardingDuringCurrentLifecycle = false;


    /**
     * The {@link C1Manager} instance which orchestrates the C1 connector.
     */
    private C1Manager c1Manager;

    /**
     * This broadcast receiver displays a push message
     */
    private BroadcastReceiver pushMessageReceiver = new BroadcastReceiver() {
        // The popup is shown over the current activity. If there is no current activity or the
        // intent has no extras, the message is dropped without being shown.
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            final AbstractActivity currentActivity = AbstractActivity.currentActivity();

            if (bundle != null && currentActivity != null) {
                final String message = bundle.getString(PUSH_POPUP_MESSAGE);
                final String url = bundle.getString(PUSH_POPUP_URL);
                // Computed once so both buttons report the same tracking label,
                // "<message>-<contentId>".
                String contentId = ModelHelper.getInformationFromAppUrl(url).id;

                AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
                // Not cancelable, so the user must pick a button and exactly one of the two
                // tracking events fires.
                builder.setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton(R.string.to_article, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                StateManager.startActivity(url, "", currentActivity);
                                TrackingService.getInstance().trackGAEvent(TrackingCategory.TRACKING_CATEGORY_CLICKEVENT, TrackingAction.TRACKING_ACTION_NOTIFICATION_SHOW, message + "-" + contentId);
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                TrackingService.getInstance().trackGAEvent(TrackingCategory.TRACKING_CATEGORY_CLICKEVENT, TrackingAction.TRACKING_ACTION_NOTIFICATION_DISMISS, message + "-" + contentId);
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
        }
    };

    public SZdeApplication() {
        super();
    }

    public static void setConstants(Constants constants) {
        SZdeApplication.constants = constants;
    }

    /**
     * Returns the ApiManager: the stored one in testing mode if set, otherwise a new one.
     *
     * @return The ApiManager
     */
    public static ApiManager getApiManager() {
        // Outside testing mode, every call builds a fresh ApiManager. In testing mode a new one is
        // also built while none is stored.
        if (!constants.getTestingMode() || apiManager == null) {
            return new ApiManager(new RetrofitManager());
        } else {
            return apiManager;
        }
    }

    public C1Manager getC1Manager() {
        // Created on first use, so initC1 in onCreate and getConnector share the same instance.
        if (c1Manager == null) {
            c1Manager = new C1Manager(this);
        }

        return c1Manager;
    }

    /**
     * Saves the given {@link String} under the given key in the app-wide {@link SharedPreferences}.
     * Blocking operation, synchronized.
     *
     * @param variable    short variable name
     * @param data        string too be saved
     */
    public static synchronized void saveData(@NonNull String variable, @NonNull String data) {
        // commit writes synchronously before returning. This needs getAppContext, so it is usable
        // only once onCreate has stored the context.
        PreferenceManager.getDefaultSharedPreferences(SZdeApplication.getAppContext())
                .edit()
                .putString(variable, data)
                .commit();
    }

    /**
     * Returns a String from the app-wide {@link SharedPreferences} stored under the given key.
     *
     * @param context      the context
     * @param variable     the key, must not be null
     * @param defaultValue the default value, must not be null
     * @return the value from the preferences or the default if not available, null if the context is null
     */
    @Nullable
    public static synchronized String getData(@Nullable Context context, @NonNull String variable, @NonNull String defaultValue) {

        // Null is returned only for a null context. A missing key yields defaultValue.
        if(context == null) {
            return null;
        }

        return PreferenceManager.getDefaultSharedPreferences(context).getString(variable, defaultValue);
    }


    /**
     * Stores or replaces the current configuration in the app-wide {@link SharedPreferences}
     * @param context the context
     * @param configuration the current configuration
     */
    public static void saveConfiguration(@Nullable Context context, @NonNull Configuration configuration) {

        if(context == null) {
            return;
        }

        // write config to app preferences
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(configuration);
        prefsEditor.putString(CONFIG_PREF_KEY, json);
        // apply writes to disk asynchronously, but the in-memory preferences already hold the new
        // JSON, so an immediate getConfiguration sees it.
        prefsEditor.apply();
    }


    /**
     * Reads and returns the current configuration from the app-wide {@link SharedPreferences}.
     * If no configuration data can be found, the fallback configuration stored in the resources will be used.
     * @param context the context
     * @return a instance of the configuration model constructed by the current data from the app-wide shared preferences
     */
    @Nullable
    public static Configuration getConfiguration(@Nullable Context context) {

        if(context == null) {
            return null;
        }

        Gson gson = new Gson();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Java evaluates the fallback argument first, so the raw resource is read on every call,
        // even when a stored configuration exists.
        String json = preferences.getString(CONFIG_PREF_KEY, readFallbackConfiguration());
        return gson.fromJson(json, Configuration.class);
    }


    /**
     * Read the fallback configuration from the raw resources.
     * @return the fallback configuration as a string
     */
    private static String readFallbackConfiguration() {
        // Uses the static application context, not a caller's, so onCreate must have run first.
        InputStream inputStream = context.getResources().openRawResource(R.raw.configuration_fallback);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        int ctr;
        try {
            // Copies byte by byte until read returns -1. On an IOException, only the bytes read
            // before the failure are returned, possibly none.
            ctr = inputStream.read();
            while (ctr != -1) {
                byteArrayOutputStream.write(ctr);
                ctr = inputStream.read();
            }
            inputStream.close();
        } catch (IOException e) {
            Log.e("CONFIGURATION", e.toString());
        }

        // The bytes are decoded with the platform default charset.
        return byteArrayOutputStream.toString();
    }


    public static Constants getConstants() {
        return constants;
    }

    @NonNull
    public static FontStyle getFontStyle(@NonNull Context context) {
        String preferencesFontstyleKey = context.getResources().getString(R.string.preferences_fontstyle_key);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to REGULAR when nothing is stored. A stored value that is not a FontStyle
        // constant name makes valueOf throw IllegalArgumentException.
        return FontStyle.valueOf(preferences.getString(preferencesFontstyleKey, FontStyle.REGULAR.name()));
    }

    public static void setFontStyle(@NonNull FontStyle fontStyle, @NonNull Context context) {
        String preferencesFontstyleKey = context.getResources().getString(R.string.preferences_fontstyle_key);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit().putString(preferencesFontstyleKey, fontStyle.name()).commit();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext is the earliest hook, and MultiDex must be installed before any class
        // in a secondary dex file is loaded.
        MultiDex.install(this);
    }

    public void onCreate() {
        super.onCreate();

        // setup crashlytics
        Fabric.with(this, new Crashlytics());

        // handle splashscreen display for testing mode
        splashscreenDisplayed = new Constants().getTestingMode();

        // base app context
        SZdeApplication.context = getApplicationContext();

        // handle newsscanner redirect
        String lastActivityName = getData(SZdeApplication.context, SZdeApplication.SDEAPP_LAST_ACTIVITY_NAME, DepartmentActivity.class.getName());
        // The flag is written on every start so it reflects only the activity recorded by the
        // previous session. A missing record counts as DepartmentActivity.
        if (NewsscannerActivity.class.getName().equals(lastActivityName)) {
            saveData(INITIAL_LOAD_OVERRIDE, INITIAL_LOAD_OVERRIDE);
        } else {
            saveData(INITIAL_LOAD_OVERRIDE, "");
        }

        // start the database cleanup and repeat it every three hours
        scheduleCleanup();

        // initialize the tracking
        TrackingService.getInstance();

        // initialize c1
        getC1Manager().initC1();

        // register broadcast receiver to display push messages
        LocalBroadcastManager.getInstance(this).registerReceiver(pushMessageReceiver,
                new IntentFilter(getResources().getString(R.string.push_popup_action)));

        // initialize push notifications
        if (!PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("gcmRegistrationSuccessful", false)) {
            // Registration is retried on every start while gcmRegistrationSuccessful is false or
            // absent.
            PushHelper.sendRegistrationToServer();
        }

        IQDDebuggingModeHelper.enableWebViewDebuggingIfNeeded();


        // Load Adjust meta-data
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;

            // metaData is null when the manifest declares no meta-data. The resulting
            // NullPointerException is caught below, and Adjust then stays uninitialized.
            String appToken = bundle.getString("AdjustAppToken");
            String environment = bundle.getString("AdjustEnvironment");
            AdjustConfig config = new AdjustConfig(this, appToken, environment);
            config.setLogLevel(LogLevel.INFO);
            Adjust.initSdk(config);
        } catch (PackageManager.NameNotFoundException nnfe) {
            Log.e("APPLICATION", "Failed to load meta-data, NameNotFound", nnfe);
        } catch (NullPointerException npe) {
            Log.e("APPLICATION", "Failed to load meta-data, NullPointer", npe);
        }
    }

    public Connector getConnector() {
        // Relies on onCreate having created c1Manager through getC1Manager.
        return c1Manager.getC1Connector();
    }

    public void onTerminate() {
        super.onTerminate();
        // The platform calls onTerminate only in emulated processes, so on devices this cleanup
        // does not run when the process is killed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pushMessageReceiver);
        NewsscannerPollingService.getInstance().stopPolling();
    }

    /**
     * Handles the repeatedly scheduling of the database cleanup.
     */
    private void scheduleCleanup() {
        // The Handler binds to the looper of the calling thread. Called from onCreate, that is the
        // main thread, so cleanup requests are started there.
        final Handler handler = new Handler();
        final SZdeApplication application = this;
        final Runnable requestDbCleanupRunnable = new Runnable() {
            @Override
            public void run() {
                application.startService(new Intent(application, DatabaseCleanupService.class));
                // The runnable reschedules itself every 3 × 3,600,000 = 10,800,000 ms. The first
                // run happens immediately via post, and the cycle lasts as long as the process
                // does.
                handler.postDelayed(this, AlarmManager.INTERVAL_HOUR * 3);
            }
        };
        handler.post(requestDbCleanupRunnable);
    }

    /**
     * Returns the application context.
     *
     * @return the application context
     */
    public static Context getAppContext() {
        return SZdeApplication.context;
    }

    public static boolean isAppInForeground() {
        return isAppInForeground;
    }

    public static void appWentIntoBackground() {
        isAppInForeground = false;
    }

    public static void appWentIntoForeground() {
        isAppInForeground = true;
    }

    public boolean isShowedOnboardingDuringCurrentLifecycle() {
        return showedOnboardingDuringCurrentLifecycle;
    }

    public void setShowedOnboardingDuringCurrentLifecycle(boolean showedOnboardingDuringCurrentLifecycle) {
        this.showedOnboardingDuringCurrentLifecycle = showedOnboardingDuringCurrentLifecycle;
    }
}
