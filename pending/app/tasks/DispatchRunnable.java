/*
 * Defers one of several unrelated actions behind a single Runnable: the integer opcode picks a
 * branch in run(), and each branch casts target and argument to the types it needs before acting
 * on them. The actions include completing futures and result sinks, wiring lazily supplied
 * providers, applying thread settings, recording non-fatal crash events, merging queued player
 * state updates, delivering player messages, and managing media session controllers and callbacks.
 * Branches share no state through this object beyond the three final fields, so an instance can be
 * run more than once. Most opcodes go through the three-argument constructor, while the other
 * constructor fixes opcode 26.
 */
package app.tasks;

import adapters.SinkListener;

import analytics.AnalyticsCollector;
import analytics.ListenerEvent;

import audio.AudioEventDispatcher;
import audio.AudioRenderer;
import audio.AudioTrackEvent;
import audio.EventRunnable;

import common.Period;
import common.Timeline;

import completion.ResultSink;

import components.DeferredProvider;
import components.LazySet;

import consumers.IntReceiver;

import crashlytics.CrashController;
import crashlytics.CrashCore;
import crashlytics.UncaughtHandler;

import errors.Failures;

import events.LogEvent;

import executors.CallableFuture;
import executors.ThreadConfig;

import exoplayer.ComponentListener;
import exoplayer.DecoderCounters;
import exoplayer.PlaybackInfo;
import exoplayer.PlaybackInfoUpdate;
import exoplayer.PlayerImpl;
import exoplayer.PlayerMessage;
import exoplayer.PlaylistItem;
import exoplayer.PlaylistTimeline;

import fonts.FontCallback;

import futures.CancelledState;
import futures.ObservableFuture;
import futures.ResultFuture;

import inject.ProviderHandler;
import inject.ValueProvider;

import legacy.ControllerImplApi21;
import legacy.CustomActionResult;
import legacy.ExtraCallbackStub;
import legacy.ExtraSession;
import legacy.FrameworkCallback;
import legacy.RemoteUserInfo;
import legacy.SessionCompat;
import legacy.SessionToken;

import loaders.LoadBatch;

import reports.SessionReporter;

import session.ControllerCallback;
import session.ControllerCompat;
import session.ControllerEvent;
import session.ControllerImpl;
import session.ControllerInfo;
import session.ControllerRunnable;
import session.LegacyControllerImpl;
import session.LegacyStub;
import session.PlayerListener;
import session.PlayerWrapper;
import session.ReleaseListener;
import session.SessionController;
import session.SessionImpl;
import session.SessionInfo;
import session.SessionInfoRunnable;
import session.SessionResult;

import source.MediaPeriodId;

import support.Holder;

import sync.PendingDelivery;

import uploads.Uploader;

import util.Diagnostics;
import util.IntValue;
import util.ValueConsumer;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.session.MediaController;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.os.StrictMode;
import android.util.Log;

import androidx.media3.exoplayer.ExoPlaybackException;

import com.google.firebase.messaging.FirebaseMessaging;

import io.piano.android.cxense.model.Event;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Runs one of several deferred actions, chosen by {@code opcode}, on {@code target} and {@code argument}.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Chooses the branch in run(); values from 0 to 28 have their own case, and every other value
     * falls to the default media-button branch.
     */
    public final int opcode;
    /**
     * Receiver of the action; its expected type depends on the opcode, and a mismatch surfaces as
     * a ClassCastException when run() casts it.
     */
    public final Object target;
    /**
     * Second operand, such as a sink, provider, event or future, cast per opcode the same way as
     * target.
     */
    public final Object argument;

    public DispatchRunnable(int opcode, Object target, Object argument) {
        this.opcode = opcode;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Builds a compat controller for the token argument, stores it on the legacy controller, then
     * registers that controller's callback. Registration goes first to the framework controller
     * and then, under the compat lock, to the extra binder if one exists. A callback that is
     * already registered is only warned about, so it is never registered twice.
     */
    private void registerControllerCallback() {
        LegacyControllerImpl controllerImpl = (LegacyControllerImpl) this.target;
        SessionToken token = (SessionToken) this.argument;
        ControllerCompat controllerCompat = new ControllerCompat(controllerImpl.context, token);
        controllerImpl.controllerCompat = controllerCompat;
        ControllerCallback callback = controllerImpl.controllerCallback;
        Handler handler = controllerImpl.getInstance().applicationHandler;
        // A null callback is rejected before any registration, even though the compat controller
        // has already been stored on the controller.
        if (callback == null) {
            throw new IllegalArgumentException("callback must not be null");
        }
        // The set add doubles as the duplicate check, so a second registration returns here before
        // a handler is attached or the framework is touched.
        if (!((Set) controllerCompat.registeredCallbacks).add(callback)) {
            Log.w("MediaControllerCompat", "the callback has already been registered");
            return;
        }
        // With no application handler, the no-argument Android Handler binds to the calling
        // thread's looper, so callbacks are delivered on this thread.
        if (handler == null) {
            handler = new Handler();
        }
        callback.setHandler(handler);
        ControllerImplApi21 compatImpl = (ControllerImplApi21) controllerCompat.impl;
        MediaController frameworkController = compatImpl.controllerFwk;
        FrameworkCallback frameworkCallback = callback.frameworkCallback;
        frameworkController.registerCallback(frameworkCallback, handler);
        // The lock keeps the extra-binder check and the map or pending-list update atomic with
        // respect to other users of the same compat implementation.
        synchronized (compatImpl.lock) {
            ExtraSession extraSession = compatImpl.sessionToken.getExtraBinder();
            if (extraSession != null) {
                ExtraCallbackStub stub = new ExtraCallbackStub(callback);
                // The stub is stored in the callback map and on the callback before the remote
                // call, so it stays recorded even if the binder turns out to be dead.
                compatImpl.callbackMap.put(callback, stub);
                callback.extraCallback = stub;
                try {
                    extraSession.registerCallbackListener(stub);
                    callback.postToHandler(13, null, null);
                } catch (RemoteException e) {
                    // A dead remote object is logged and swallowed; the framework registration
                    // made above stays in place.
                    Log.e("MediaControllerCompat", "Dead object in registerCallback.", e);
                }
            } else {
                // No extra binder yet: keep the callback until the session becomes available
                callback.extraCallback = null;
                compatImpl.pendingCallbacks.add(callback);
            }
        }
    }

    @Override
    public final void run() {
        // Every branch returns right after its action, so exactly one action runs per call.
        switch (this.opcode) {
            case 0: {
                ((IntentHandler) this.target).handleIntent((Intent) this.argument);
                return;
            }
            case 1: {
                // Completes the sink with whatever the messaging object's call returns; any
                // exception it throws completes the sink exceptionally instead.
                ResultSink sink = (ResultSink) this.argument;
                FirebaseMessaging messaging = (FirebaseMessaging) this.target;
                try {
                    sink.setResult(messaging.a());
                } catch (Exception e) {
                    sink.setException(e);
                }
                return;
            }
            case 2: {
                // Same pattern as the previous branch, using the value source's fetch(): success
                // sets the result, any Exception becomes the sink's failure.
                ResultSink sink = (ResultSink) this.argument;
                ValueSource source = (ValueSource) this.target;
                try {
                    sink.setResult(source.fetch());
                } catch (Exception e) {
                    sink.setException(e);
                }
                return;
            }
            case 3: {
                // Passes the target and the event array straight to a static method that takes
                // both.
                io.piano.android.cxense.b_2.a((io.piano.android.cxense.b_2) this.target, (Event[]) this.argument);
                return;
            }
            case 4: {
                // Supplies the provider exactly once: delegate must still be the empty marker,
                // otherwise IllegalStateException is thrown.
                DeferredProvider deferred = (DeferredProvider) this.target;
                ValueProvider provider = (ValueProvider) this.argument;
                if (deferred.delegate != DeferredProvider.EMPTY_PROVIDER) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                ProviderHandler handler;
                // Under the lock, the pending handler is taken and cleared and the delegate is
                // installed together, so no other thread sees a half-updated state.
                synchronized (deferred) {
                    handler = deferred.handler;
                    deferred.handler = null;
                    deferred.delegate = provider;
                }
                // The handler is invoked outside the lock, which avoids holding the monitor while
                // it runs its own code.
                handler.handle(provider);
                return;
            }
            case 5: {
                // Until actualSet exists, providers are queued unresolved; once it exists, each
                // new provider is resolved immediately with get() and its value added.
                LazySet lazySet = (LazySet) this.target;
                ValueProvider provider = (ValueProvider) this.argument;
                synchronized (lazySet) {
                    if (lazySet.actualSet == null) {
                        lazySet.providers.add(provider);
                    } else {
                        lazySet.actualSet.add(provider.get());
                    }
                }
                return;
            }
            case 6: {
                // Passes the log event to the uploader's static send method.
                Uploader.send((Uploader) this.target, (LogEvent) this.argument);
                return;
            }
            case 7: {
                // Sets the Android thread priority and, when present, the StrictMode policy on the
                // current thread before running the task, so the task runs under both; neither
                // setting is restored afterwards.
                ThreadConfig config = (ThreadConfig) this.target;
                android.os.Process.setThreadPriority(config.priority);
                StrictMode.ThreadPolicy policy = config.threadPolicy;
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy);
                }
                ((Runnable) this.argument).run();
                return;
            }
            case 8: {
                // The future is taken from the holder's value field. The callable's result
                // completes it, and any Exception completes it exceptionally.
                Callable callable = (Callable) this.target;
                CallableFuture future = (CallableFuture) ((Holder) this.argument).value;
                try {
                    future.set(callable.call());
                } catch (Exception e) {
                    future.setException(e);
                }
                return;
            }
            case 9: {
                ((FontCallback) this.target).onFontRetrieved((Typeface) this.argument);
                return;
            }
            case 10: {
                // Hands the target list and the batch to LoadBatch's static dispatch method.
                LoadBatch.dispatch((List) this.target, (LoadBatch) this.argument);
                return;
            }
            case 11: {
                // Sets the flag whose name is the argument string to false on the crash
                // controller.
                Boolean flag = Boolean.FALSE;
                ((CrashController) this.target).setFlag((String) this.argument, flag);
                return;
            }
            case 12: {
                // Records a non-fatal exception unless the uncaught handler is in the middle of
                // handling an exception, which skips this event entirely.
                CrashController controller = ((CrashCore) this.target).controller;
                Thread thread = Thread.currentThread();
                long currentTimeMillis = System.currentTimeMillis();
                UncaughtHandler uncaughtHandler = controller.uncaughtHandler;
                if (uncaughtHandler == null || !uncaughtHandler.isHandlingException.get()) {
                    // Integer division truncates to whole seconds; for example, 12345 ms becomes
                    // 12 s.
                    long timestampSeconds = currentTimeMillis / 1000L;
                    String sessionId = controller.getCurrentSessionId();
                    // Without an open session the event is dropped with a warning rather than
                    // persisted.
                    if (sessionId == null) {
                        Log.w("FirebaseCrashlytics",
                                "Tried to write a non-fatal exception while no session was open.", null);
                    } else {
                        SessionReporter reporter = controller.reporter;
                        String message = "Persisting non-fatal event for session ".concat(sessionId);
                        // Level 2 is Android's VERBOSE, so the message is built but only logged
                        // when verbose logging is enabled for the tag.
                        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                            Log.v("FirebaseCrashlytics", message, null);
                        }
                        reporter.persistEvent((Exception) this.argument, thread, sessionId, "error", timestampSeconds, false);
                    }
                }
                return;
            }
            case 13: {
                // Reads the int from the target and passes it on to the receiver.
                int value = ((IntValue) this.target).get();
                ((IntReceiver) this.argument).accept(value);
                return;
            }
            case 14: {
                PendingDelivery delivery = (PendingDelivery) this.target;
                // Delivers the argument list to the delivery's receiver, paired with the key the
                // delivery holds.
                delivery.receiver.deliver(delivery.key, (List) this.argument);
                return;
            }
            case 15: {
                PlayerImpl player = (PlayerImpl) this.target;
                PlaybackInfoUpdate update = (PlaybackInfoUpdate) this.argument;
                // Each update pays off part of the pending acknowledgement count. For example,
                // with 3 pending, an update carrying 2 leaves 1 and nothing is applied; a later
                // update carrying 1 brings the count to 0 and its playback info is applied.
                int pendingAcks = player.pendingOperationAcks -= update.operationAcks;
                // The discontinuity reason is remembered even while acks are still pending, so the
                // final update reports it.
                if (update.positionDiscontinuity) {
                    player.pendingDiscontinuityReason = update.discontinuityReason;
                    player.pendingDiscontinuity = true;
                }
                // State is applied only when the count reaches exactly zero; intermediate updates
                // just accumulate discontinuity information.
                if (pendingAcks == 0) {
                    PlaybackInfo info = (PlaybackInfo) update.playbackInfo;
                    Timeline newTimeline = info.timeline;
                    // When the timeline goes from non-empty to empty, the masking window index
                    // resets to -1 and the masking position to 0.
                    if (!player.playbackInfo.timeline.isEmpty() && newTimeline.isEmpty()) {
                        player.maskingWindowIndex = -1;
                        player.maskingWindowPositionMs = 0L;
                    }
                    if (!newTimeline.isEmpty()) {
                        List timelines = Arrays.asList(((PlaylistTimeline) newTimeline).timelines);
                        // Each playlist item receives the child timeline at the same index, so
                        // both lists must have equal length or checkState fails.
                        Diagnostics.checkState(timelines.size() == player.playlistItems.size());
                        for (int i = 0; i < timelines.size(); i++) {
                            ((PlaylistItem) player.playlistItems.get(i)).timeline = (Timeline) timelines.get(i);
                        }
                    }
                    boolean positionDiscontinuity = true;
                    long discontinuityPositionUs;
                    if (player.pendingDiscontinuity) {
                        // No discontinuity is reported when the period is unchanged and the
                        // requested content position equals the current position.
                        if (info.periodId.equals(player.playbackInfo.periodId)
                                && info.requestedContentPositionUs == player.playbackInfo.positionUs) {
                            positionDiscontinuity = false;
                        }
                        if (positionDiscontinuity) {
                            // For non-ad content, the position is converted from period time to
                            // window time. For example, a requested 5,000,000 us in a period whose
                            // positionInWindowUs is 1,000,000 gives 6,000,000 us.
                            if (!newTimeline.isEmpty() && !info.periodId.isAd()) {
                                MediaPeriodId periodId = info.periodId;
                                long contentPositionUs = info.requestedContentPositionUs;
                                Object periodUid = periodId.periodUid;
                                Period period = player.period;
                                newTimeline.getPeriodByUid(periodUid, period);
                                discontinuityPositionUs = contentPositionUs + period.positionInWindowUs;
                            } else {
                                // For ads or an empty timeline, the requested content position is
                                // used unchanged.
                                discontinuityPositionUs = info.requestedContentPositionUs;
                            }
                        } else {
                            // This sentinel is passed whenever no discontinuity position applies.
                            discontinuityPositionUs = -9223372036854775807L;
                        }
                    } else {
                        positionDiscontinuity = false;
                        discontinuityPositionUs = -9223372036854775807L;
                    }
                    // The pending flag is cleared before the update is applied, so a later update
                    // does not repeat this discontinuity.
                    player.pendingDiscontinuity = false;
                    player.updatePlaybackInfo(info, 1, positionDiscontinuity, player.pendingDiscontinuityReason,
                            discontinuityPositionUs, -1, false);
                }
                return;
            }
            case 16: {
                // Delivers a player message on this thread unless it has been canceled.
                PlayerMessage message = (PlayerMessage) this.argument;
                try {
                    // Entering and leaving the message's monitor waits for any thread holding it
                    // and makes that thread's earlier writes visible here.
                    synchronized (message) {}
                    if (message.isCanceled()) {
                        return;
                    }
                    try {
                        message.target.handleMessage(message.type, message.payload);
                    } finally {
                        // The message is marked processed in the finally block, so waiters are
                        // released even if the handler throws.
                        message.markAsProcessed(true);
                    }
                    return;
                } catch (ExoPlaybackException e) {
                    Diagnostics.logError("ExoPlayerImplInternal", e, "Unexpected error delivering message on external thread.");
                    // run() cannot throw checked exceptions, so the playback exception is logged
                    // and rethrown wrapped in a RuntimeException.
                    throw new RuntimeException(e);
                }
            }
            case 17: {
                AudioEventDispatcher dispatcher = (AudioEventDispatcher) this.target;
                DecoderCounters counters = (DecoderCounters) this.argument;
                // Synchronizing on the counters waits for any thread still updating them before
                // the event is reported.
                synchronized (counters) {}
                ComponentListener listener = dispatcher.listener;
                AnalyticsCollector collector = listener.player.analyticsCollector;
                // The event time is generated for the period queue's reading period, and the event
                // is sent with a fixed event id and listener event.
                collector.sendEvent(collector.generateEventTime((MediaPeriodId) collector.periodQueue.readingPeriod),
                        1013, new ListenerEvent(14));
                return;
            }
            case 18: {
                AudioTrackEvent event = (AudioTrackEvent) this.argument;
                AudioEventDispatcher dispatcher = ((AudioRenderer) ((SinkListener) this.target).renderer).eventDispatcher;
                Handler handler = dispatcher.handler;
                // When the dispatcher has no handler, the event is silently dropped; otherwise it
                // is posted rather than run inline.
                if (handler != null) {
                    handler.post(new EventRunnable(dispatcher, event, 2));
                }
                return;
            }
            case 19: {
                ((ValueConsumer) this.target).accept((ControllerEvent) this.argument);
                return;
            }
            case 20: {
                ControllerImpl controller = (ControllerImpl) this.target;
                SessionInfo info = (SessionInfo) this.argument;
                // The new session info is stored even while disconnected, but it is applied to the
                // controller only when connected.
                controller.sessionInfo = info;
                if (controller.connected) {
                    controller.applySessionInfo(info);
                }
                // Dispatches two follow-up runnables built from the controller and the new info.
                controller.dispatch(new SessionInfoRunnable(controller, info, 1), new ControllerRunnable(controller, 0));
                return;
            }
            case 21: {
                // Delegates to registerControllerCallback, which reads target and argument itself.
                this.registerControllerCallback();
                return;
            }
            case 22: {
                SessionController controller = (SessionController) this.target;
                // A released controller does not notify its release listener from here.
                if (!controller.released) {
                    ((ReleaseListener) this.argument).onReleased(controller);
                }
                return;
            }
            case 23: {
                Future future = (ObservableFuture) this.target;
                CustomActionResult result = (CustomActionResult) this.argument;
                try {
                    // get() blocks until the custom action's future completes; a null result fails
                    // checkNotNull.
                    SessionResult sessionResult = (SessionResult) future.get();
                    Diagnostics.checkNotNull(sessionResult, "SessionResult must not be null");
                    result.sendResult(sessionResult.extras);
                    return;
                } catch (CancellationException | ExecutionException | InterruptedException e) {
                    Diagnostics.logWarningWithCause("MLSLegacyStub", e, "Custom action failed");
                    result.sendError();
                    return;
                }
            }
            case 24: {
                ResultFuture future = (ResultFuture) this.target;
                ArrayList futures = (ArrayList) this.argument;
                // Only a cancelled aggregate future propagates cancellation; each non-null input
                // future is cancelled without interrupting its running work.
                if (future.value instanceof CancelledState) {
                    for (int i = 0; i < futures.size(); i++) {
                        if (futures.get(i) != null) {
                            ((ObservableFuture) futures.get(i)).cancel(false);
                        }
                    }
                }
                return;
            }
            case 25: {
                SessionImpl sessionImpl = (SessionImpl) this.target;
                LegacyStub legacyStub = sessionImpl.legacyStub;
                PlayerWrapper wrapper = (PlayerWrapper) this.argument;
                // The wrapper and its new listener are stored on the session before the legacy
                // callbacks hear about the player change.
                sessionImpl.playerWrapper = wrapper;
                PlayerListener playerListener = new PlayerListener(sessionImpl, wrapper);
                wrapper.addListener(playerListener);
                sessionImpl.playerListener = playerListener;
                try {
                    legacyStub.controllerCallbacks.onPlayerChanged(0, wrapper);
                } catch (RemoteException e) {
                    Diagnostics.logError("MediaSessionImpl", e, "Exception in using media1 API");
                }
                SessionCompat sessionCompat = legacyStub.sessionCompat;
                sessionCompat.impl.session.setActive(true);
                // The shown code expects no active listeners at this point; any element present is
                // passed to Failures.unexpectedElement and thrown.
                Iterator iterator = sessionCompat.activeListeners.iterator();
                if (iterator.hasNext()) {
                    throw Failures.unexpectedElement(iterator);
                }
                // Player info and available commands are taken from the new wrapper last, after it
                // has been installed and the session activated.
                sessionImpl.playerInfo = wrapper.createPlayerInfo();
                sessionImpl.setAvailableCommands(wrapper.getAvailableCommands());
                return;
            }
            case 26: {
                ((Runnable) this.argument).run();
                return;
            }
            case 27: {
                // Completes the result future with the session's status.
                Boolean status = ((SessionImpl) this.target).getStatus();
                ((ResultFuture) this.argument).set(status);
                return;
            }
            case 28: {
                Future future = (ObservableFuture) this.target;
                SessionResult sessionResult;
                try {
                    // Blocks until the custom command completes; a null result fails checkNotNull.
                    sessionResult = (SessionResult) future.get();
                    Diagnostics.checkNotNull(sessionResult, "SessionResult must not be null");
                } catch (CancellationException e) {
                    Diagnostics.logWarningWithCause("MediaSessionLegacyStub", e, "Custom command cancelled");
                    // A cancellation is answered with result code 1, while failures and
                    // interruptions below use -1.
                    sessionResult = new SessionResult(1);
                } catch (ExecutionException | InterruptedException e) {
                    Diagnostics.logWarningWithCause("MediaSessionLegacyStub", e, "Custom command failed");
                    sessionResult = new SessionResult(-1);
                }
                Bundle extras = sessionResult.extras;
                ((ResultReceiver) this.argument).send(sessionResult.resultCode, extras);
                return;
            }
            default: {
                // Handles a media button intent with the notification controller if one exists, or
                // with a synthesized controller otherwise.
                SessionImpl sessionImpl = (SessionImpl) this.target;
                ControllerInfo controllerInfo = sessionImpl.getMediaNotificationControllerInfo();
                Intent intent = (Intent) this.argument;
                if (controllerInfo == null) {
                    // Fall back to a controller identified by the intent's target package
                    ComponentName component = intent.getComponent();
                    // The package comes from the intent's component when one is set, otherwise
                    // from the fixed service class name.
                    String packageName = component != null ? component.getPackageName()
                            : "androidx.media3.session.MediaSessionService";
                    controllerInfo = new ControllerInfo(new RemoteUserInfo(packageName, -1, -1), 1004001300, 6, false, null, Bundle.EMPTY);
                }
                // Unhandled intents are only logged, not rethrown.
                if (!sessionImpl.handleMediaButtonIntent(controllerInfo, intent)) {
                    Diagnostics.logWarning("MSessionService", "Ignored unrecognized media button intent.");
                }
                return;
            }
        }
    }

    /**
     * Fixes opcode 26, so run() only executes the task; the controller info is accepted but not
     * stored.
     */
    public DispatchRunnable(SessionImpl sessionImpl, ControllerInfo controllerInfo, Runnable task) {
        this.opcode = 26;
        this.target = sessionImpl;
        this.argument = task;
    }
}
