/*
 * Carries out one session step chosen by actionType: moving events between memory and the
 * session's two files, forwarding lifecycle changes, loading config, starting and terminating the
 * session, and finishing a dispatch. Several steps queue further steps through Session.enqueue
 * instead of calling them, so start (7) and foreground (9) expand into ordered chains of actions
 * and SendTasks. The file steps do nothing while sessionFile is null, which happens when the
 * config has hashing off.
 */
package analytics2;

import common.EventDispatcher;

import android.app.Application;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Objects;

import org.json.JSONArray;

public final class SessionAction extends SafeRunnable {
    public final int actionType;
    public final Session session;

    public SessionAction(Session session, int actionType) {
        this.actionType = actionType;
        this.session = session;
    }

    @Override
    public final void execute() {
        Session session = this.session;
        switch (actionType) {
            case 0: {
                // Merges any batch left in the extra file back into memory, then deletes the file
                // so it is not merged twice.
                if (session.sessionFile != null && ((File) session.sessionFile.extra).exists()) {
                    JSONArray cachedEvents = EventDispatcher.readEvents((File) session.sessionFile.extra, session.privacyMode);
                    session.events.length();
                    cachedEvents.length();
                    session.events = ConfigHelper.mergeArrays(cachedEvents, session.events);
                    session.events.length();
                    File file = (File) session.sessionFile.extra;
                    if (file.exists()) {
                        ConfigHelper.deleteConfigFiles(file);
                    }
                }
                return;
            }
            case 1: {
                if (session.sessionFile != null) {
                    session.events.length();
                    session.events.toString();

                    EventDispatcher eventDispatcher = session.sessionFile;
                    JSONArray events = session.events;
                    RemoteConfig config = session.config;
                    if (events != null) {
                        // Mirrors the in-memory events to the source file, pruned by cacheDuration
                        // when a config exists.
                        ConfigHelper.writeToFile((File) eventDispatcher.source,
                                (config != null ? ConfigHelper.filterRecentEntries(events, config.cacheDuration) : events).toString());
                    }
                }
                return;
            }
            case 2: {
                if (session.sessionFile != null) {
                    if (session.config != null && session.config.hashing) {
                        // Persisted events on disk trigger a forced send.
                        final JSONArray cachedEvents = EventDispatcher.readEvents((File) session.sessionFile.source, session.privacyMode);
                        if (cachedEvents != null && cachedEvents.length() > 0) {
                            session.scheduleSend(true, true);
                        }
                    }
                }

                return;
            }
            case 3: {
                if (session.sessionFile != null) {
                    if (session.config != null && session.config.hashing) {
                        if (session.events == null || session.events.length() <= 0) {
                            // Memory is refilled from the source file only when it holds no
                            // events, so events collected since start are not overwritten.
                            session.events = EventDispatcher.readEvents((File) session.sessionFile.source, session.privacyMode);
                            if (session.events.length() > 0) {
                                session.events.length();
                            }
                        } else {
                            session.events.length();
                        }
                    }
                }
                return;
            }
            case 4:
                session.sessionTracker.onForeground(session.app);
                return;
            case 5:
                session.sessionTracker.onBackground(session.app);
                return;
            case 6: {
                Application app = session.app;
                SessionType privacyMode = session.privacyMode;
                // The config must be assigned before setStarted, because updateConsentString reads
                // its vendor list. With hashing off, sessionFile becomes null, which turns off the
                // file steps here and in EventSender and SendTask.
                session.config = ConfigHelper.fetchConfig(app, privacyMode);
                if(privacyMode == SessionType.SZM) {
                    Session.setStarted(session, session.config.isAutomaticProcess());
                }

                final RemoteConfig config = session.config;
                if (!config.hashing) {
                    session.sessionFile = null;
                }

                Objects.toString(config);

                return;
            }
            case 7: {
                Application app2 = session.app;
                SessionType privacyType = session.privacyMode;

                // On start, a missing bundled default config is fatal. If no config file exists,
                // the resource default is saved in its place; other load errors are ignored.
                if (RemoteConfig.getResourceId(app2, privacyType) == 0) {

                    throw new RuntimeException("The DaltaLix default config file could not be found! Please make sure you included the DaltaLix Library correctly (see Integration Guide)!");
                }


                session.sessionFile = new EventDispatcher(session.app);

                try {
                    RemoteConfig.loadFromFile(app2, privacyType);
                } catch (FileNotFoundException e) {
                    try {
                        RemoteConfig defaultConfig = RemoteConfig.loadFromResource(app2, privacyType);
                        defaultConfig.save(app2, privacyType);
                    } catch (Exception saveError) {
                        saveError.toString();
                        saveError.getMessage();
                    }
                } catch (Exception loadError) {
                    loadError.toString();
                    loadError.getMessage();
                }

                // This queues the extra-file restore (0) first. The session is marked active now,
                // before the queued forced send runs, because EventSender returns at once for an
                // inactive session.
                session.enqueue(new SessionAction(session, 0));
                if (!session.active) {
                    new StringBuilder().append(privacyType.state).append(" -> privacySetting: ").append(session.vendorList);

                    session.active = true;
                }

                session.enqueue(new SessionAction(session, 6));
                session.scheduleSend(true, true);
                return;
            }
            case 8: {
                ContextEvent event = new ContextEvent(LifecycleState.Start);
                session.enqueue(new SendTask(session, event, false, 1));
                return;
            }
            // On foreground, persisted events are loaded (3) and then sent if any exist (2). The
            // first foreground after construction only clears enabled; later ones refetch the
            // config (6) while the session is active. An EnterForeground event is queued next, and
            // the tracker is notified (4) last.
            case 9: {
                session.enqueue(new SessionAction(session, 3));
                session.enqueue(new SessionAction(session, 2));

                if(session.enabled) {
                    session.enabled = false;
                } else if(session.active) {
                    session.enqueue(new SessionAction(session, 6));
                }

                ContextEvent event2 = new ContextEvent(LifecycleState.EnterForeground);
                session.enqueue(new SendTask(session, event2, false, 1));

                session.enqueue(new SessionAction(session, 4));
                return;
            }
            // On terminate, the session stops accepting events, both files are removed when the
            // source file exists, and the in-memory events are discarded.
            case 10: {
                if (session.active) {
                    String.format("<%s> IOLSession has been terminated and " + session.events.length() + " Events have been deleted!", session.privacyMode.state);
                }

                session.active = false;

                EventDispatcher eventDispatcher = session.sessionFile;
                if(eventDispatcher != null && ((File) eventDispatcher.source).exists()) {
                    ConfigHelper.deleteConfigFiles((File) eventDispatcher.source);
                    ConfigHelper.deleteConfigFiles((File) eventDispatcher.extra);
                }


                session.events = new JSONArray();
                return;
            }
            // Finishing a dispatch resets the source file to an empty array and deletes the
            // extra-file batch. A forced request remembered during the dispatch is replayed, and
            // clearing sendThread frees EventSender to start the next dispatch.
            default: {
                if (session.sessionFile != null) {
                    EventDispatcher eventDispatcher = session.sessionFile;
                    JSONArray emptyEvents = new JSONArray();
                    RemoteConfig config = session.config;
                    ConfigHelper.writeToFile((File) eventDispatcher.source,
                            (config != null ? ConfigHelper.filterRecentEntries(emptyEvents, config.cacheDuration) : emptyEvents).toString());

                    File file2 = (File) session.sessionFile.extra;
                    if (file2.exists()) {
                        ConfigHelper.deleteConfigFiles(file2);
                    }
                }

                if (session.pendingSend) {
                    session.pendingSend = false;
                    session.scheduleSend(true, true);
                }

                session.sendThread = null;
            }
        }
    }
}
