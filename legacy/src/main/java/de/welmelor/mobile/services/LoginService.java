/*
 * Completes a login or logout whose URL arrives in the intent extras under "UrlForService". The
 * URL path is matched against the login flag resource first, then the logout flag. A login needs
 * the "st" query parameter as service ticket for c1Manager.c1Login, while a logout calls
 * c1Manager.logout directly. Each attempt ends in showOperationResult. On failure it shows a
 * toast. On success it refreshes the drawers, then after a delay closes them and shows a toast. In
 * both cases it broadcasts the boolean outcome locally.
 */
package de.welmelor.mobile.services;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.Toast;

import de.welmelor.mobile.R;
import de.welmelor.mobile.SZdeApplication;
import de.welmelor.mobile.managers.C1Manager;
import de.welmelor.mobile.model.user.SZUser;

import rx.functions.Action1;

/**\ingroup q1
 * Login and logout from service
 *
 */
public class LoginService extends IntentService {

    /**
     * this service is started with a bundle holding the full url under "UrlForService".
     */

    /**
     * shortcut for service name
     */
    private static final String SERVICE_NAME           = "LoginService";

    /**
     * Local broadcast action sent at the end of every showOperationResult call; receivers read the
     * success flag under LOGIN_SERVICE_INTENT_RESULT.
     */
    public static final String LOGIN_SERVICE_INTENT_NAME   = "SZLoginServiceIntent";

    public static final String LOGIN_SERVICE_INTENT_RESULT = "SZLoginServiceResult";

    /**
     * Milliseconds between the refresh broadcast and the close broadcast with its success toast.
     */
    private static final int DISPLAY_RESULT_DELAY          = 1000;

    private C1Manager c1Manager;
    private Handler handler;


    public LoginService() {
        super(SERVICE_NAME);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate runs on the main thread, so this Handler posts to the main looper, and the
        // delayed runnable runs there rather than on the worker thread of onHandleIntent.
        handler = new Handler();
        c1Manager = ((SZdeApplication)getApplication()).getC1Manager();
    }

    @Override
    protected void onHandleIntent(@NonNull Intent intent) {
        Bundle extras = intent.getExtras();
        // Without extras the intent is ignored, and no result broadcast is sent.
        if (extras != null) {

            // get url from intent
            String url = extras.getString("UrlForService");
            Uri uri = Uri.parse(url);
            // The login flag is tested first, so a path containing both flags counts as a login.
            String urlPath = uri.getPath();

            // get service ticket if available and try to login
            if(urlPath.contains(getResources().getString(R.string.szIdLoginFlag))) {
                String serviceTicket = uri.getQueryParameter("st");
                // Without a service ticket the login fails at once.
                if (serviceTicket!=null) {
                    // Success passes operationLogin true so the login text is chosen; an error is
                    // logged and reported as a failure.
                    c1Manager.c1Login(serviceTicket).subscribe(new Action1<SZUser>() {
                        @Override
                        public void call(@NonNull SZUser szUser) {
                            showOperationResult(true, true);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(@NonNull Throwable throwable) {
                            Log.e(SERVICE_NAME, "trouble logging into c1", throwable);
                            showOperationResult(false, true);
                        }
                    });
                } else {
                    showOperationResult(false, false);
                    Log.e(SERVICE_NAME, "No Service ticket found");
                }
            } else if(urlPath.contains(getResources().getString(R.string.szIdLogoutFlag))) {
                c1Manager.logout();
                // A logout is always reported as a success, since logout returns no outcome here.
                showOperationResult(true, false);
            } else {
                // An unrecognized path is only logged; no toast or result broadcast follows.
                Log.e(SERVICE_NAME, "Do not know what to do with: " + url);
            }
        }
    }

    private void showOperationResult(boolean resultSuccess, final boolean operationLogin) {

        // refresh drawers, close them and show results.
        if(!resultSuccess) {
            // On failure only the error toast is shown; the drawers are neither refreshed nor
            // closed.
            Toast.makeText(this, getResources().getString(R.string.szIdErrorString),Toast.LENGTH_LONG).show();
        } else {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(getResources()
                    .getString(R.string.refresh_drawers_action)));

            // the receivers are async so we can not send the close directly. Give them some time to start
            // and catch the intent.
            final LoginService service = this;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LocalBroadcastManager.getInstance(service).sendBroadcast(
                            new Intent(getResources().getString(R.string.close_drawers_action)));
                    String operationString =
                            getResources().getString(R.string.szIdLoginLogoutString) +
                            (operationLogin ? getResources().getString(R.string.szIdLoginSuccess) :
                                    getResources().getString(R.string.szIdLogoutSuccess));
                    Toast.makeText(service, operationString, Toast.LENGTH_LONG).show();
                }
            }, DISPLAY_RESULT_DELAY);
        }

        // Sent immediately in both cases, so listeners learn the outcome before the delayed close
        // broadcast and success toast.
        Intent log = new Intent(LOGIN_SERVICE_INTENT_NAME);
        log.putExtra(LOGIN_SERVICE_INTENT_RESULT, resultSuccess);
        LocalBroadcastManager.getInstance(this).sendBroadcast(log);
    }
}
