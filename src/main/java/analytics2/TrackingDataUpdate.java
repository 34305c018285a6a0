/*
 * Reacts to a config update trigger by storing epoch zero as the config expiry date. For C2 it
 * then clears the cached config and reloads it; for C3 it clears it and fetches it through
 * ConfigHelper. Other triggers only change the expiry date. In SZM mode the session is then
 * started or stopped according to the new config's isAutomaticProcess, which recomputes or clears
 * the consent string.
 */
package analytics2;

import android.app.Application;

import java.util.Date;
import java.util.Objects;

public final class TrackingDataUpdate extends SafeRunnable {
    public final ConfigUpdateTrigger newState;
    public final Session session;

    public TrackingDataUpdate(Session session, ConfigUpdateTrigger newState) {
        this.session = session;
        this.newState = newState;
    }

    @Override
    public final void execute() {
        ConfigUpdateTrigger reason = this.newState;
        Objects.toString(reason);

        Session session = this.session;
        Application app = session.app;

        Date timestamp = new Date(0L);

        SessionType privacyMode = session.privacyMode;
        ConfigHelper.writeExpiryDate(app, timestamp, privacyMode);
        reason.toString();
        DateFormatter.format(timestamp);

        if (reason == ConfigUpdateTrigger.C2) {
            reason.toString();
            // session.config must already be set here, because its version and JSON are read
            // before the cache is cleared.
            String oldLabel = session.config.configVersion;
            Objects.toString(reason);
            session.config.json.toString();

            RemoteConfig.clearCache(app, privacyMode);
            session.config = RemoteConfig.load(app, privacyMode);

            reason.toString();
            String newLabel = session.config.configVersion;
            Objects.toString(reason);
            session.config.json.toString();

        } else if (reason == ConfigUpdateTrigger.C3) {
            reason.toString();
            String oldLabel = session.config.configVersion;
            Objects.toString(reason);
            session.config.json.toString();

            RemoteConfig.clearCache(app, privacyMode);
            session.config = ConfigHelper.fetchConfig(app, privacyMode);

            reason.toString();
            String newLabel = session.config.configVersion;
            Objects.toString(reason);
            session.config.json.toString();
        }

        if (privacyMode == SessionType.SZM) {
            Session.setStarted(session, session.config.isAutomaticProcess());
        }

    }
}
