/*
 * Decides whether the session's collected events go out now, prunes them, and hands one batch to a
 * background EventDispatchTask. It shares Session.events, pendingSend and sendThread with SendTask
 * and SessionAction. A non-null sendThread marks a dispatch in flight, and pendingSend remembers a
 * forced request made in the meantime. Every event removed by cache-age or SZM consent pruning is
 * counted as discarded.
 */
package analytics2;

import android.app.Application;
import android.content.SharedPreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EventSender extends SafeRunnable {
    public final Session session;
    public final boolean forceSend;
    public final boolean isRetry;

    public EventSender(Session session, boolean forceSend, boolean isRetry) {
        this.session = session;
        this.forceSend = forceSend;
        this.isRetry = isRetry;
    }

    @Override
    public final void execute() {
        Session session = this.session;
        SessionType privacyMode = session.privacyMode;
        if (!session.active) {
            return;
        }

        // Only one dispatch runs at a time; SessionAction's default branch clears sendThread and
        // replays a forced send if pendingSend is set.
        if (session.sendThread != null) {
            if (this.forceSend) {
                session.pendingSend = true;
            }

            return;
        }

        if (session.events.length() == 0) {
            session.pendingSend = false;
            return;
        }

        Application application = session.app;
        // Unforced sends wait for a full bulk. With maxBulkEvents 10, 9 events return here, and 25
        // offline return because 25 % 10 is 5. 20 offline go on, are pruned, and then return at
        // the connectivity check below.
        if (!this.forceSend) {
            if (session.events.length() < session.config.maxBulkEvents) {
                String.format(Locale.getDefault(), "<%s> Sending events aborted! Reason: number of collected events(%d) is less than maxBulkEvents(%d)", privacyMode.state, session.events.length(), session.config.maxBulkEvents);

                return;
            } else if (session.events.length() > session.config.maxBulkEvents && !ConfigHelper.isConnected(application) && session.events.length() % session.config.maxBulkEvents != 0) {
                return;
            }
        }

        TrafficCounter trafficCounter = TrafficCounter.getInstance(application);
        long eventCount = session.events.length();
        session.events = ConfigHelper.filterRecentEntries(session.events, session.config.cacheDuration);

        // SZM consent filter: an event whose check throws is left out of the new array.
        if (session.privacyMode == SessionType.SZM) {
            SharedPreferences prefs = session.prefs;
            ArrayList<Integer> vendors = session.config.getVendors();
            JSONArray higthFilteredEvents = new JSONArray();

            if (session.events.length() != 0) {
                session.events.length();

                for (int i = 0; i < session.events.length(); i++) {
                    try {
                        JSONObject event = session.events.getJSONObject(i);

                        if (prefs.getInt("IABTCF_gdprApplies", 1) == 1) {
                            if (event.has("consent")) {
                                String consent = event.getString("consent");
                                if (consent.isEmpty()) {
                                    higthFilteredEvents.put(event);
                                } else {
                                    // Four hex digits per vendor, after a two-character prefix
                                    int vendorIndex = vendors.indexOf(730);
                                    String vendorConsent;
                                    if (vendorIndex == -1) {
                                        vendorConsent = null;
                                    } else {
                                        // This is the layout Session.updateConsentString builds:
                                        // two prefix characters, then four hex digits per vendor
                                        // in getVendors order, so index 1 reads characters 6 to 9.
                                        // A string too short for the index throws and drops the
                                        // event.
                                        int offset = vendorIndex * 4;
                                        vendorConsent = consent.substring(offset + 2, offset + 6);
                                    }

                                    if (vendorConsent != null) {
                                        int consentBits = Integer.parseInt(vendorConsent, 16);
                                        // The mask 2^0 + 2^7 = 129 needs bits 0 and 7 both set.
                                        // Digits 0181 give 385 & 129 = 129, so the event is kept;
                                        // digits 0100 give 256 & 129 = 0, so it is dropped.
                                        if ((consentBits & (((int) Math.pow(2.0d, 0.0d)) + ((int) Math.pow(2.0d, 7.0d)))) == (((int) Math.pow(2.0d, 0.0d)) + ((int) Math.pow(2.0d, 7.0d)))) {
                                            higthFilteredEvents.put(event);
                                        }
                                    } else {
                                        higthFilteredEvents.put(event);
                                    }
                                }
                            } else {
                                higthFilteredEvents.put(event);
                            }
                        } else {
                            // When gdprApplies is not 1, the event's consent is overwritten with a
                            // fixed string and the event is kept.
                            event.put("consent", "0303FF03FF");
                            higthFilteredEvents.put(event);
                        }
                    } catch (JSONException e) {
                        e.toString();
                        String localizedMessage = e.getMessage();

                    } catch (Exception exception) {
                        exception.toString();
                        String localizedMessage2 = exception.getMessage();

                    }
                }

                if (higthFilteredEvents.length() == 0) {
                    session.events.length();

                } else {
                    session.events.length();
                    higthFilteredEvents.length();

                    higthFilteredEvents.length();
                    session.events.length();

                }
            }

            session.events = higthFilteredEvents;
        }
        long droppedEventCount = eventCount - session.events.length();
        if (droppedEventCount > 0) {
            trafficCounter.addDiscarded(droppedEventCount);
        }

        if (session.events.length() == 0) {
            session.pendingSend = false;
            return;
        } else if (!ConfigHelper.isConnected(application)) {
            session.pendingSend = false;
            return;
        }

        // Detaching the batch lets events queued during the dispatch collect in a new array;
        // SessionAction case 0 merges the extra-file copy back into memory.
        JSONArray eventsToSend = session.events;
        session.events = new JSONArray();
        if (session.sessionFile != null) {
            RemoteConfig config = session.config;
            if (eventsToSend != null) {
                ConfigHelper.writeToFile((File) session.sessionFile.extra,
                        (config != null ? ConfigHelper.filterRecentEntries(eventsToSend, config.cacheDuration) : eventsToSend).toString());
            }
        }

        // Assigned before start so that any later EventSender sees the dispatch as in flight.
        Thread sendThread = new Thread(new EventDispatchTask(application, eventsToSend, privacyMode, this.isRetry));
        session.sendThread = sendThread;
        sendThread.start();
    }
}
