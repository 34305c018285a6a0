package de.welmelor.mobile.managers;

import android.content.Context;

import com.prirovan.connector.sdk.Connector;
import com.prirovan.connector.sdk.model.PreconditionModel;

import de.welmelor.mobile.SZdeApplication;
import de.welmelor.mobile.exceptions.InvalidSessionIdException;
import de.welmelor.mobile.model.Constants;
import de.welmelor.mobile.model.user.SZUser;

import rx.Observable;

/**
 * Orchestrates the C1 connector, the publisher's sign-in and tracking service. That service cannot be had here:
 * the connector is set up but sends nothing, a login with a service ticket is refused, so the app stays logged out.
 */
public class C1Manager {
    private static final String LOGIN_STATUS_KEY = "c1loginstatus";
    private static final String LOGGED_IN = "c1loginstatus_loggedin";
    private static final String LOGGED_OUT = "c1loginstatus_loggedout";
    private static final String SESSION_ID_KEY = "C1_SESSION_ID";

    private final Context context;
    private Connector connector;

    public C1Manager(Context context) {
        this.context = context;
    }

    /** Creates the connector with the app's C1 settings. */
    public void initC1() {
        PreconditionModel model = new PreconditionModel();
        model.setBaseUrl(Constants.C1_CRE_URL);
        model.setServiceId(Constants.C1_SERVICE_ID);
        model.setOrigin(Constants.C1_ORIGIN);
        model.setIp(Constants.C1_IP);
        model.setKey(Constants.C1_KEY);
        model.setSecret(Constants.C1_SECRET);
        connector = new Connector(context, model);
    }

    public Connector getC1Connector() {
        return connector;
    }

    /** Logs in with the service ticket of the sign-in page: refused, the sign-in service is not available. */
    public Observable<SZUser> c1Login(String serviceTicket) {
        return Observable.error(new InvalidSessionIdException("sign-in service not available"));
    }

    /** Renews a stored session: refused as invalid if one is stored (it is dropped), else there is nobody to log in. */
    public Observable<SZUser> reLogin() {
        if (LOGGED_IN.equals(SZdeApplication.getData(context, LOGIN_STATUS_KEY, LOGGED_OUT))) {
            logout();
            return Observable.error(new InvalidSessionIdException("session no longer valid"));
        }
        return Observable.error(new IllegalStateException("not logged in"));
    }

    /** The logged-in user: none, since nobody can log in. */
    public SZUser getUser() {
        return null;
    }

    public void logout() {
        SZdeApplication.saveData(LOGIN_STATUS_KEY, LOGGED_OUT);
        SZdeApplication.saveData(SESSION_ID_KEY, "");
    }
}
