/*
 * Provides the SZM session singleton; init passes the SZM type to the shared initSession in
 * TrackingSession.
 */
package analytics2;

import android.content.Context;

public final class SzmSession extends TrackingSession {

    public static SzmSession instance;

    public final SessionType sessionType = SessionType.SZM;

    /**
     * Created on the first call, and later calls return the same instance, which getSession and
     * getActiveTypes depend on.
     */
    public static SzmSession getInstance() {
        if (instance == null) {
            instance = new SzmSession();
        }
        return instance;
    }

    @Override
    public final SessionType getType() {
        return sessionType;
    }

    @Override
    public final void init(Context context, String offerIdentifier, PrivacyType privacyType) {
        initSession(context, sessionType, offerIdentifier, privacyType);
    }
}
