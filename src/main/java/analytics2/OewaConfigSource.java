/*
 * A lazily created, single OEWA session. getInstance makes it on the first call, and init passes
 * the context, offer identifier and privacy type to the shared initSession together with
 * SessionType.OEWA.
 */
package analytics2;

import android.content.Context;

/** The OEWA session, as SzmSession is the SZM one. */
public final class OewaConfigSource extends TrackingSession {

    public static OewaConfigSource instance;

    /**
     * getType returns this field, so the two always agree on OEWA.
     */
    public final SessionType sessionType = SessionType.OEWA;

    public static OewaConfigSource getInstance() {
        if (instance == null) {
            instance = new OewaConfigSource();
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
