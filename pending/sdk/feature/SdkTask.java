/*
 * A Runnable whose run() picks a branch by the final kind field and casts the public payload and
 * target fields to the types that branch expects. Kind 0 forwards a network call URL and timestamp
 * to the MonitorManager's connection, kinds 1 and 2 hand timestamped data to the objects they
 * carry, and kind 3 and all other values act on consent objects.
 */
package sdk.feature;

import app.receiver.ReceiverAction;
import app.stream.MonitorConnection;

import events.EventDispatcher;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.internal.ads.MC;
import com.google.android.gms.internal.ads.Pp_2;
import com.google.android.gms.internal.ads.QC;
import com.google.android.gms.internal.ads.R2_2;
import com.google.android.gms.internal.ads.W2_2;
import com.google.android.gms.internal.ads.Wn_2;
import com.google.android.gms.internal.ads.rD;
import com.google.android.gms.internal.ads.s_2;
import com.google.android.gms.internal.ads.xD;

import helpers.StringUtils;

import consent.ComponentFactory;
import consent.ConsentManager;
import consent.ConsentRecord;
import consent.ConsentSession;
import consent.TaskExecutor;

public final class SdkTask implements Runnable {
    /**
     * Values 0 to 3 have their own cases, and any other value, such as 4 or -1, takes the default
     * branch.
     */
    public final int kind;
    public Object payload;
    public long timestamp;
    public Object target;

    /**
     * Leaves payload and target null and timestamp 0, so payload must be set to a ConsentSession
     * before run(), or the kind 3 branch throws NullPointerException on it.
     */
    public SdkTask() {
        this.kind = 3;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                MonitorManager monitorManager = (MonitorManager) this.target;
                MonitorConnection monitorConnection = monitorManager.client;
                long callTimestamp = this.timestamp;
                String url = (String) this.payload;
                // Throws NullPointerException here if the client is null, for example after
                // MonitorManager.release cleared it, before any Bundle is built.
                monitorConnection.getClass();
                Bundle bundle = new Bundle();
                bundle.putString("NETWORK_CALL_URL", url);
                bundle.putLong("NETWORK_CALL_TIMESTAMP", callTimestamp);
                // Unlike the 232 details message in sendSdkDetails, no reply messenger is passed.
                monitorConnection.send(233, bundle, null);
                return;
            case 1:
                s_2 owner = (s_2) this.payload;
                owner.getClass();
                int staticField = Wn_2.a;
                QC player = owner.b.a;
                xD analyticsCollector = player.u0;
                rD eventTime = analyticsCollector.j();
                long eventTimestamp = this.timestamp;
                Object listener = this.target;
                analyticsCollector.f(eventTime, 26, new Pp_2(eventTime, listener, eventTimestamp));
                // The extra dispatch under code 26 runs only when J0 is the very object stored in
                // target.
                if (player.J0 == listener) {
                    MC event = new MC(0);
                    EventDispatcher eventDispatcher = player.Z;
                    eventDispatcher.j(26, event);
                    eventDispatcher.i();
                    return;
                }
                return;
            case 2:
                R2_2 entry = (R2_2) this.target;
                W2_2 log = entry.a;
                long logTimestamp = this.timestamp;
                String logMessage = (String) this.payload;
                // The timestamped message goes first, then the entry's own string form goes to the
                // same object.
                log.a(logTimestamp, logMessage);
                entry.a.b(entry.toString());
                return;
            case 3:
                ConsentSession consentSession = (ConsentSession) this.payload;
                // A null or empty string takes this branch, passing the Bundle from target, 0 and
                // the timestamp; a non-empty value only writes the quoted message.
                if (TextUtils.isEmpty(((ComponentFactory) consentSession.b).j().g1())) {
                    consentSession.i1((Bundle) this.target, 0, this.timestamp);
                    return;
                } else {
                    consentSession.zzj().Z.g("Using developer consent only; google app id found");
                    return;
                }
            default:
                ConsentManager consentManager = (ConsentManager) this.target;
                consentManager.k1((ConsentRecord) this.payload, false, this.timestamp);
                // t is cleared only after k1 has used the record, and then a ReceiverAction of
                // kind 21 is posted.
                consentManager.t = null;
                TaskExecutor thread = StringUtils.getInstance((ComponentFactory) consentManager.b);
                thread.f1(new ReceiverAction(21, thread, (Object) null));
                return;
        }
    }

    public SdkTask(MonitorManager monitorManager, long callTimestamp, String url) {
        this.kind = 0;
        this.target = monitorManager;
        this.timestamp = callTimestamp;
        this.payload = url;
    }

    public SdkTask(Object target, Object payload, long timestamp, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.timestamp = timestamp;
        this.target = target;
    }

    public SdkTask(s_2 owner, Object listener, long timestamp) {
        this.kind = 1;
        this.payload = owner;
        this.target = listener;
        this.timestamp = timestamp;
    }
}
