/*
 * Runs one of three session steps chosen by taskType. Type 0 puts a returned batch back into
 * memory, persists it and releases the in-flight dispatch marker. Type 1 wraps a raw event with
 * its consent data and requeues it as type 2. Any other value checks an EventItem against the
 * config's activeEvents and stores it according to privacy mode before scheduling a send.
 */
package analytics2;

import android.app.Application;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SendTask extends SafeRunnable {
    public final Object payload;
    public final Session session;
    public final boolean notifyListeners;
    public final int taskType;

    public SendTask(Session session, Object payload, boolean notifyListeners, int taskType) {
        this.taskType = taskType;
        this.session = session;
        this.payload = payload;
        this.notifyListeners = notifyListeners;
    }

    @Override
    public final void execute() {
        boolean notify = this.notifyListeners;
        Object payload = this.payload;
        Session session = this.session;
        switch (taskType) {
            case 0: {
                // Events handed back to the session, merged with whatever was collected in the
                // meantime.
                final JSONArray mCachedEvents = (JSONArray) payload;
                if (mCachedEvents.length() > 0) {
                    session.events.length();
                    mCachedEvents.length();

                    session.events = ConfigHelper.mergeArrays(mCachedEvents, session.events);
                    session.events.length();
                    session.events.toString();
                }
                // The merged events are written to the source file, pruned by cacheDuration when a
                // config exists. The extra file holding the in-flight batch is deleted so
                // SessionAction case 0 does not merge it back a second time.
                if (session.sessionFile != null) {
                    final JSONArray eventsToWrite = session.events;
                    final RemoteConfig config = session.config;
                    if (eventsToWrite != null) {
                        ConfigHelper.writeToFile((File) session.sessionFile.source,
                                (config != null ? ConfigHelper.filterRecentEntries(eventsToWrite, config.cacheDuration) : eventsToWrite).toString());
                    }
                    if (((File) session.sessionFile.extra).exists()) {
                        File sendingFile = (File) session.sessionFile.extra;
                        if (sendingFile.exists()) {
                            ConfigHelper.deleteConfigFiles(sendingFile);
                        }
                    }
                }

                // Clearing sendThread lets the next EventSender start a dispatch; with notify set,
                // a forced send follows at once.
                session.sendThread = null;
                if (notify) {
                    session.scheduleSend(true, false);
                }
                break;
            }
            case 1: {
                Event2 event = (Event2) payload;
                event.application = session.app;
                // Consent data is attached only in SZM mode. Once started, the event gets the
                // session's consentString (or a fixed fallback when it is null) and
                // processingStatus; before start it gets the fallback and SUCCESS. Other modes get
                // null for both.
                EventItem eventItem = new EventItem(
                        event,
                        session.privacyMode == SessionType.SZM ? session.started ? session.consentString != null ? session.consentString : "0000000000" : "0000000000" : null,
                        session.privacyMode == SessionType.SZM ? session.started ? session.processingStatus : ProcessingStatus.SUCCESS : null);
                // Requeued as type 2 so that filtering and storing run as a separate task on the
                // manager's queue.
                session.enqueue(new SendTask(session, eventItem, notify, 2));
                break;
            }
            default: {
                EventItem eventItem = (EventItem) payload;
                SessionType privacyMode = session.privacyMode;
                if (session.active) {
                    RemoteConfig config2 = session.config;
                    String eventKey = (String) eventItem.b;
                    String eventValue = (String) eventItem.c;

                    // The event is accepted when the config lists "*" or its value under its key
                    boolean allowed = false;
                    JSONObject allowedEvents = config2.activeEvents;
                    if (allowedEvents != null) {
                        try {
                            // A key missing from activeEvents throws JSONException and rejects the
                            // event, and a null activeEvents also leaves allowed false. A rejected
                            // event is dropped with no send scheduled.
                            JSONArray allowedValues = allowedEvents.getJSONArray(eventKey);
                            if (allowedValues != null) {
                                for (int i = 0; i < allowedValues.length(); i++) {
                                    String allowedValue = allowedValues.getString(i);
                                    if (allowedValue.equals("*") || allowedValue.equals(eventValue)) {
                                        allowed = true;
                                        break;
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            allowed = false;
                        }
                    }

                    if (allowed) {
                        // With hashing on, the event is kept whatever the connectivity, and
                        // SessionAction 1 writes all current events to the source file.
                        if (session.config.hashing) {
                            session.events.put((JSONObject) eventItem.d);

                            session.enqueue(new SessionAction(session, 1));

                            Logger.logFailure(privacyMode, eventItem);
                        } else {
                            Application app = session.app;
                            TrafficCounter trafficCounter = TrafficCounter.getInstance(app);

                            switch (privacyMode) {
                                // SZM stores the event only when online, but persists the current
                                // events either way.
                                case SZM:
                                    if (!ConfigHelper.isConnected(app)) {
                                        Logger.logFailure(privacyMode, eventItem);
                                    } else {
                                        session.events.put((JSONObject) eventItem.d);
                                        Logger.logFailure(privacyMode, eventItem);
                                    }

                                    session.enqueue(new SessionAction(session, 1));
                                    break;
                                case OEWA:
                                    // OEWA counts an offline event as discarded; modes other than
                                    // SZM and OEWA store nothing.
                                    if (!ConfigHelper.isConnected(app)) {
                                        trafficCounter.addDiscarded(1L);
                                        break;
                                    }
                                    session.events.put((JSONObject) eventItem.d);
                                    Logger.logFailure(privacyMode, eventItem);
                                    break;
                                default:
                                    break;
                            }
                        }

                        // A send is scheduled for every accepted event; EventSender decides
                        // whether the bulk is ready.
                        session.scheduleSend(notify, true);
                        return;
                    }
                } else {
                    privacyMode.toString();
                }
            }
        }
    }
}
