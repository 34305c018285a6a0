/*
 * Prunes the app database each time the service is started. It gets the helper from
 * DatabaseHelper.getInstance, passes AGE to deleteOldPages and then deletes old saved teasers.
 * IntentService runs this on its worker thread, one intent at a time.
 */
package de.welmelor.mobile.services;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import de.welmelor.mobile.database.DatabaseHelper;

/**\ingroup q1
 * database cleanup
 *
 */
public class DatabaseCleanupService extends IntentService {

    /**
     * shortcut of service
     */
    private final static String SERVICE_NAME = "DatabaseCleanupService";

    /**
     * age
     */
    private final static int AGE             = 86400;

    /**
     * constructor
     */
    public DatabaseCleanupService () {
        super(SERVICE_NAME);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.d(SERVICE_NAME, "Starting cleanup...");

        DatabaseHelper databaseHelper = DatabaseHelper.getInstance(this);
        databaseHelper.deleteOldPages(AGE);
        databaseHelper.deleteOldSavedTeaser();
    }
}
