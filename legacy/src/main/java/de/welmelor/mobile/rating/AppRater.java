/*
 * Decides when to ask the user for a rating, and shows the rating dialog. Counters live in the
 * "apprater" shared preferences. app_launched increments the launch count, records the
 * first-launch time and opens the dialog once either threshold is reached, unless the opt-out flag
 * is set. The optional version checks call resetData when the stored version differs, so counting
 * restarts for a new version. The dialog buttons open the store page through the static market,
 * send feedback through sendMail or decline. Each button sets the opt-out flag through the editor
 * it was given and logs a tracking event.
 */
package de.welmelor.mobile.rating;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import de.welmelor.mobile.R;
import de.welmelor.mobile.managers.StateManager;
import de.welmelor.mobile.model.enums.TrackingAction;
import de.welmelor.mobile.model.enums.TrackingCategory;
import de.welmelor.mobile.services.tracking.TrackingService;

/**\ingroup q1
 * manager for app rating
 *
 */
public class AppRater {
    /**
     * Keys in the "apprater" preferences file. The first-launch value is a
     * System.currentTimeMillis() timestamp, and 0 means it is not yet recorded.
     */
    private final static String PREF_NAME                   = "apprater";
    private final static String PREF_LAUNCH_COUNT           = "launch_count";
    private final static String PREF_FIRST_LAUNCHED         = "date_firstlaunch";
    private final static String PREF_DONT_SHOW_AGAIN        = "dontshowagain";
    private final static String PREF_APP_VERSION_CODE       = "app_version_code";
    private final static String PREF_APP_VERSION_NAME       = "app_version_name";

    /**
     * Both checks are off by default and are static, so they must be switched on before
     * app_launched runs to have any effect.
     */
    private static boolean isVersionNameCheckEnabled        = false;
    private static boolean isVersionCodeCheckEnabled        = false;

    /**
     * Store used by rateNow for every dialog; setMarket replaces it for the whole process.
     */
    private static Market market = new GoogleMarket();

    public static void setVersionNameCheckEnabled (boolean versionNameCheck) {
        isVersionNameCheckEnabled = versionNameCheck;
    }

    public static void setVersionCodeCheckEnabled (boolean versionCodeCheck) {
        isVersionCodeCheckEnabled = versionCodeCheck;
    }

    /**
     * Call this method from onStart(), or onResume(). When this method is called, a launch is counted. If running
     * for a certain amount of time / launches, a user rating will be shown to the user.
     * @param daysUntilPrompt Prompt a user for rating after X days.
     * @param launchesUntilPrompt Prompt a user for rating after X launches.
     */
    public static void app_launched (Context context, int daysUntilPrompt, int launchesUntilPrompt) {
        // Mode 0 is Context.MODE_PRIVATE.
        final SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, 0);
        final SharedPreferences.Editor editor = prefs.edit();
        ApplicationRatingInfo ratingInfo = ApplicationRatingInfo.createApplicationInfo(context);

        if (isVersionNameCheckEnabled) {
            // The default "none" differs from any real version name, so the first launch with this
            // check enabled also resets the counters and stores the name.
            if (!ratingInfo.getApplicationVersionName().equals(prefs.getString(PREF_APP_VERSION_NAME, "none"))) {
                editor.putString(PREF_APP_VERSION_NAME, ratingInfo.getApplicationVersionName());
                // resetData writes through its own editor and applies it. apply updates the
                // in-memory preferences at once, so the reads below already see the cleared
                // opt-out flag, the zero count and the new first-launch time.
                resetData(context);
                // This apply stores only the version name, because nothing else has been put into
                // this editor yet.
                editor.apply();
            }
        }

        if (isVersionCodeCheckEnabled) {
            // The default -1 works for the version code the same way "none" does for the name: the
            // first checked launch resets the counters.
            if (ratingInfo.getApplicationVersionCode() != prefs.getInt(PREF_APP_VERSION_CODE, -1)) {
                editor.putInt(PREF_APP_VERSION_CODE, ratingInfo.getApplicationVersionCode());
                resetData(context);
                editor.apply();
            }
        }

        // Once the user has opted out, launches are no longer counted and no dialog is shown until
        // resetData clears the flag.
        if (prefs.getBoolean(PREF_DONT_SHOW_AGAIN, false)) { return ; }

        // Increment launch counter
        long launch_count = prefs.getLong(PREF_LAUNCH_COUNT, 0) + 1;
        editor.putLong(PREF_LAUNCH_COUNT, launch_count);

        // Get date of first launch
        Long date_firstLaunch = prefs.getLong(PREF_FIRST_LAUNCHED, 0);
        // 0 is the default for a missing key and marks the first counted launch.
        if (date_firstLaunch.longValue() == 0L) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong(PREF_FIRST_LAUNCHED, date_firstLaunch.longValue());
        }

        // Prompt after enough launches or enough days
        if (launch_count >= launchesUntilPrompt
                || System.currentTimeMillis() >= date_firstLaunch + ((1000L * 60 * 60 * 24) * daysUntilPrompt)) {
            // Example: with launchesUntilPrompt 5 and daysUntilPrompt 3, the dialog opens on the
            // fifth counted launch, or on any launch at least 3 × 86,400,000 = 259,200,000 ms
            // after the first one. The 1000L factor keeps the product a long. The count keeps
            // growing, so the dialog appears again on each later launch until a button sets the
            // opt-out flag.
            showRateAlertDialog(context, editor);
        }

        // dialog.show returns without waiting for the user, so this apply stores the new count and
        // date right away. A later button click reuses the same editor and applies again.
        editor.apply();
    }

    /**
     * show rating dialog
     *
     * @param context
     */
    public static void showRateDialog (final Context context) {
        // With a null editor the buttons persist nothing, so this dialog leaves the counters and
        // the opt-out flag untouched.
        showRateAlertDialog(context, null);
    }

    /**
     * open the market page of this app
     *
     * @param context
     */
    public static void  rateNow (final Context context) {
        try {
            // When no installed app handles the store URI, the exception is only logged, and the
            // click has no visible result.
            context.startActivity(new Intent(Intent.ACTION_VIEW, market.getMarketURI(context)));
        } catch (ActivityNotFoundException nfe) {
            Log.e(AppRater.class.getSimpleName(), "Market Intent not found");
        }
    }

    /**
     * send a feedback mail
     *
     * @param context
     */
    public static void sendMail (final Context context) {
        // Custom-scheme URI holding the recipient and a URL-encoded subject, passed to
        // StateManager.startActivity.
        String feedbackUri = "sdeapp://mailto/feedback@mail.example"+
                "?subject=Feedback%20zur%20News%20Android-App";

        StateManager.startActivity(feedbackUri, context);
    }

    /**
     * setting the market
     *
     * @param market
     */
    public static void setMarket (Market market) {
        AppRater.market = market;
    }

    /**
     * getting the market
     *
     * @return
     */
    public static Market getMarket() {
        return AppRater.market;
    }

    /**
     * show the rate alert dialog
     *
     * @param context
     * @param editor
     */
    private static void showRateAlertDialog (final Context context, final SharedPreferences.Editor editor) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogView = inflater.inflate(R.layout.rate_layout, null);
        builder.setView(dialogView);

        // The dialog is created before the listeners are attached so that each listener can
        // capture it and dismiss it.
        final AlertDialog dialog = builder.create();

        // Each of the three buttons runs its action, persists through the editor when one was
        // given, dismisses the dialog and tracks the click.
        Button likeButton = (Button) dialogView.findViewById(R.id.rating_like_button);
        likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRater.rateNow(context);

                if (editor != null) {
                    editor.putBoolean(PREF_DONT_SHOW_AGAIN, true);
                    editor.apply();
                }
                dialog.dismiss();

                // Tracking labels always end with a period: a resource text without one gets it
                // appended.
                String label = context.getString(R.string.rating_like);
                if (!label.endsWith(".")) {
                    label += ".";
                }
                TrackingService.getInstance().trackGAEvent(
                        TrackingCategory.TRACKING_CATEGORY_CLICKEVENT,
                        TrackingAction.TRACKING_ACTION_APP_RATING,
                        label);
            }
        });

        Button dislikeButton = (Button) dialogView.findViewById(R.id.rating_dislike_button);
        dislikeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRater.sendMail(context);

                if (editor != null) {
                    editor.putBoolean(PREF_DONT_SHOW_AGAIN, true);
                    editor.apply();
                }
                dialog.dismiss();

                String label = context.getString(R.string.rating_dislike);
                if (!label.endsWith(".")) {
                    label += ".";
                }
                TrackingService.getInstance().trackGAEvent(
                        TrackingCategory.TRACKING_CATEGORY_CLICKEVENT,
                        TrackingAction.TRACKING_ACTION_APP_RATING,
                        label);
            }
        });

        Button thanksButton = (Button) dialogView.findViewById(R.id.rating_thanks_button);
        thanksButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining sets the opt-out flag too, and also restarts the launch count and the
                // first-launch time.
                if (editor != null) {
                    editor.putBoolean(PREF_DONT_SHOW_AGAIN, true);
                    long date_firstLaunch = System.currentTimeMillis();
                    editor.putLong(PREF_FIRST_LAUNCHED, date_firstLaunch);
                    editor.putLong(PREF_LAUNCH_COUNT, 0L);
                    editor.apply();
                }
                dialog.dismiss();

                String label = context.getString(R.string.rating_no_thanks);
                if (!label.endsWith(".")) {
                    label += ".";
                }
                TrackingService.getInstance().trackGAEvent(
                        TrackingCategory.TRACKING_CATEGORY_CLICKEVENT,
                        TrackingAction.TRACKING_ACTION_APP_RATING,
                        label);
            }
        });

        dialog.show();
    }

    /**
     * reset rate dialog
     *
     * @param context
     */
    public static void resetData (Context context) {
        // Uses its own editor, apart from any editor app_launched holds, and applies it at once.
        // The first-launch time becomes now, so the day threshold is measured from this reset.
        final SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, 0);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(PREF_DONT_SHOW_AGAIN, false);
        editor.putLong(PREF_LAUNCH_COUNT, 0L);
        long date_firstLaunch = System.currentTimeMillis();
        editor.putLong(PREF_FIRST_LAUNCHED, date_firstLaunch);
        editor.apply();
    }
}
