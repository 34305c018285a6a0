/*
 * Routes many unrelated callback interfaces through one class: each instance pairs a target object
 * with a kind number, and every override casts target, and usually its argument, to the type that
 * kind expects before doing the work. Methods with several behaviours pick a branch by kind, and
 * the else branch handles every kind not listed. The work covers in-app message display and
 * contextual triggers, media session commands, a gzip JSON upload over HTTP, connectivity
 * monitoring, IME content commits, track lists and SQLite upkeep of stored events. Instances can
 * chain: handle forwards a player to a PlayerTask, whose forward passes it on to a ValueConsumer
 * such as accept.
 */
package app.daltalix.events

import android.content.ClipData
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.view.Surface

import com.google.firebase.encoders.EncodingException
import com.google.firebase.inappmessaging.FirebaseInAppMessagingRegistrar
import com.google.firebase.inappmessaging.display.FirebaseInAppMessagingDisplayRegistrar

import auth.AuthorizationSource
import backend.HttpResponse
import callbacks.ItemCallback
import campaign.FetchResponse
import cancel.CancellableWrapper
import cct.CctBackend
import cct.HttpRequest
import cctmodel.LogResponse
import codec.CodecInfo
import codec.CodecLookup
import codec.CodecScorer
import collect.ImmutableSeq
import collect.Seqs
import components.ComponentCreator
import components.ComponentSource
import composer.ComposerCallbacks
import advertising.ErrorReporter
import content.LegacyPayloadBuilder
import content.PayloadBuilder
import content.ViewContentHelper
import contentinfo.ContentInfoImpl
import disposables.DisposableRefs
import emitters.CreateEmitter
import experience.ComposerClient
import extractor.TimestampConverter
import fiam.ContextualTriggerUpdater
import fiamdisplay.MessageDisplayCallbacks
import format.StreamFormat
import format.TrackGroupInfo
import functions.RunnableAction
import inapp.TriggeredMessage
import input.CommitContentListener
import io.piano.android.composer.ComposerException
import json.EncoderConfig
import json.JsonValueWriter
import listeners.AuthListener
import mediautil.MediaUtil
import mediautil.ValueConsumer
import messaging.InAppMessagingCore
import messaging.TriggerCondition
import metrics.ClientMetrics
import metrics.DropReason
import metricsdata.MetricsBuilder
import network.NetworkMonitor
import network.ReceiverUnregister
import observe.SubscribeHandler
import platform.PlatformPayloadBuilder
import proto.CampaignEntry
import receiver.ConnectivityReceiver
import replay.Replayer
import restricted.RestrictedComponents
import retry.RetryRunner
import rowmap.RowCallback
import runtime.RowReader
import runtime.TransportContext
import rxmain.MainScheduler
import scheduling.StartupCleanup
import scheduling.UploadTask
import schedulers.FlushController
import schedulers.FlushRunnable
import schedulers.UploadController
import schedulers.UploadRunnable
import sessiontrack.SessionSuite
import store.EventStore
import sync.GuardedTask
import telemetry.Logger
import tracks.TrackInfo
import tracks.TrackInfoFactory
import tracks.TrackParameters
import util.DoneFuture
import util.TransportLog
import widget.ContentReceiverView
import wrap.Holder

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/** Shared callback implementation; [kind] selects which behaviour a call runs. */
class MultiplexedDelegate(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : ValueConsumer,
    SessionTask,
    PlayerTask,
    RetryRunner.AttemptFunction,
    CodecScorer,
    CommitContentListener,
    ItemCallback,
    ComponentCreator,
    RunnableAction,
    TrackInfoFactory,
    ComposerCallbacks.ErrorListener,
    SubscribeHandler,
    GuardedTask,
    TimestampConverter {
    /**
     * Kind 0 gives the player the target surface, kind 13 shows a triggered in-app message, and
     * every other kind rebuilds the set of analytics event names that act as contextual triggers.
     */
    override fun accept(o: Any) {
        when (kind) {
            0 -> (o as PlayerWrapper).setSurface(target as Surface)
            13 -> {
                val viewAndDefaultBackgroundColor = o as TriggeredMessage
                val displayCallbacksFactory = target as InAppMessagingCore
                val display = displayCallbacksFactory.display
                // With no display registered, the triggered message is skipped and nothing else
                // happens here.
                if (display != null) {
                    val context = viewAndDefaultBackgroundColor.message
                    val activityBackgroundColor = displayCallbacksFactory.dependencies
                    val type = activityBackgroundColor.capClient
                    val callToAction = activityBackgroundColor.metricsLogger
                    val backendMessage = viewAndDefaultBackgroundColor.triggeringEvent
                    val campaignMetadata = activityBackgroundColor.impressionStore
                    val body = activityBackgroundColor.clock
                    val imageData = activityBackgroundColor.schedulers
                    val scrollView = activityBackgroundColor.rateLimiter
                    val title = activityBackgroundColor.dataCollection
                    // The callbacks object bundles the core's impression store, clock, schedulers,
                    // rate limiter, data-collection setting, cap client and metrics logger with
                    // the message and the event that triggered it.
                    display.displayMessage(
                        context,
                        MessageDisplayCallbacks(
                            campaignMetadata,
                            body,
                            imageData,
                            scrollView,
                            title,
                            type,
                            callToAction,
                            context,
                            backendMessage,
                        ),
                    )
                }
            }
            else -> {
                val rateLimit = o as FetchResponse
                val contextualAppRenderer = target as ContextualTriggerUpdater
                // A set removes duplicates, so two campaigns that both trigger on the same event
                // name contribute one entry.
                val newContextualTriggers = HashSet<String>()
                val it = rateLimit.messages().iterator()
                while (it.hasNext()) {
                    val campaignMessage = (it.next() as CampaignEntry).triggers() as Iterable<TriggerCondition>
                    for (trigger in campaignMessage) {
                        // TextUtils.isEmpty is true for null as well as "", so triggers without an
                        // event name are left out.
                        if (!TextUtils.isEmpty(trigger.getEvent().getName())) {
                            newContextualTriggers.add(trigger.getEvent().getName())
                        }
                    }
                }
                if (newContextualTriggers.size > 50) {
                    android.support.v4.media.session.b_2.v("Too many contextual triggers defined - limiting to 50")
                }
                android.support.v4.media.session.b_2.u(
                    "Updating contextual triggers for the following analytics events: $newContextualTriggers",
                )
                // The listener receives the whole collected set in one call.
                contextualAppRenderer.triggerListener.setContextualTriggers(newContextualTriggers)
            }
        }
    }

    /**
     * The player is passed to the target, so the controller argument plays no part here.
     */
    override fun forward(player: PlayerWrapper, controller: ControllerInfo) {
        (target as ValueConsumer).accept(player)
    }

    /**
     * The product timeUs times the target's e field is formed before dividing by 1,000,000, so
     * truncation happens once at the end; the result is then held between 0 and one below the j
     * field. For example timeUs 2,500,000 with e 30 gives 75,000,000 / 1,000,000 = 75, and with j
     * 50 the clamp returns 49.
     */
    override fun clampIndex(timeUs: Long): Long {
        val playlistWindow = target as com.google.android.gms.internal.ads.O_2
        return MediaUtil.clamp(timeUs * playlistWindow.e / 1000000L, 0L, playlistWindow.j - 1L)
    }

    /**
     * Returns 1 when the codec's MIME type equals the format's sample MIME type or its alternative
     * type and the codec reports support for the format; any other case returns 0.
     */
    override fun isMatching(o: Any): Int {
        val mediaInfoReportResult = o as CodecInfo
        val wifiNetwork = target as StreamFormat
        val wifiFragment = wifiNetwork.sampleMimeType
        return if ((mediaInfoReportResult.mimeType == wifiFragment || mediaInfoReportResult.mimeType == CodecLookup.alternativeMimeType(wifiNetwork)) && mediaInfoReportResult.supportsFormat(wifiNetwork, false)) 1 else 0
    }

    /**
     * Sends one POST of a gzip-compressed JSON body and turns the outcome into an HttpResponse of
     * status, redirect URL and next-request delay; failures while opening the connection or
     * writing the body come back as 500 or 400 responses instead of exceptions.
     */
    @Throws(IOException::class)
    override fun attempt(o: Any): HttpResponse {
        val request = o as HttpRequest
        val transport = target as CctBackend
        val url = request.url
        val tag = TransportLog.tag("CctTransportBackend")
        if (Log.isLoggable(tag, 4)) {
            Log.i(tag, String.format("Making request to: %s", url))
        }
        val connection = request.url.openConnection() as HttpURLConnection
        // The connect timeout is fixed at 30 seconds, while the read timeout comes from the
        // backend.
        connection.connectTimeout = 30000
        connection.readTimeout = transport.readTimeout
        connection.doOutput = true
        // Redirects are not followed automatically so that the 3xx branch below can return the
        // Location address to the caller.
        connection.instanceFollowRedirects = false
        connection.requestMethod = "POST"
        connection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/")
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "gzip")
        val apiKey = request.apiKey
        // The API key header is sent only when the request carries a key.
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }
        try {
            // Both use blocks close the gzip stream before the connection stream, which writes the
            // gzip trailer before the response is read.
            connection.outputStream.use { outputStream ->
                GZIPOutputStream(outputStream).use { stream ->
                    val holder = transport.encoderHolder
                    val body = request.body
                    val writer = BufferedWriter(OutputStreamWriter(stream))
                    val config = holder.value as EncoderConfig
                    val jsonWriter = JsonValueWriter(
                        writer,
                        config.objectEncoders,
                        config.valueEncoders,
                        config.fallbackEncoder,
                        config.ignoreNulls,
                    )
                    jsonWriter.write(body)
                    jsonWriter.finish()
                    jsonWriter.writer.flush()
                }
            }
        } catch (e: ConnectException) {
            TransportLog.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return HttpResponse(500, null, 0L)
        } catch (e: UnknownHostException) {
            TransportLog.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return HttpResponse(500, null, 0L)
        } catch (e: EncodingException) {
            TransportLog.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return HttpResponse(400, null, 0L)
        } catch (e: IOException) {
            // IOException is caught after the two connection errors because ConnectException and
            // UnknownHostException are subclasses of it; catching it first would report those as
            // 400 instead of 500.
            TransportLog.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return HttpResponse(400, null, 0L)
        }
        // Reading the response code waits for the server's answer to the body just written.
        val responseCode = connection.responseCode
        val statusTag = TransportLog.tag("CctTransportBackend")
        if (Log.isLoggable(statusTag, 4)) {
            Log.i(statusTag, String.format("Status Code: %d", responseCode))
        }
        TransportLog.debug("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"))
        TransportLog.debug(
            "CctTransportBackend",
            "Content-Encoding: %s",
            connection.getHeaderField("Content-Encoding"),
        )
        // 301, 302 and 307 skip this block and fall through to the redirect return; any other code
        // except 200 returns at once with no URL and a zero delay.
        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            if (responseCode != 200) {
                return HttpResponse(responseCode, null, 0L)
            }
            connection.inputStream.use { inputStream ->
                val stream: InputStream = if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                    GZIPInputStream(inputStream)
                } else {
                    inputStream
                }
                stream.use { responseStream ->
                    val nextRequestMillis = LogResponse.parse(BufferedReader(InputStreamReader(responseStream))).nextRequestMillis
                    return HttpResponse(responseCode, null, nextRequestMillis)
                }
            }
        }
        // Redirect responses carry the new address in the Location header.
        val headerField = connection.getHeaderField("Location")
        // A redirect returns its own status with the new URL and a zero delay.
        return HttpResponse(responseCode, URL(headerField), 0L)
    }

    /**
     * Errors are handed to the reporter together with the target client.
     */
    override fun onError(e: ComposerException) {
        ErrorReporter.report(target as ComposerClient, e)
    }

    override fun attach(o: Any) {
        // The listener is registered on the target source through the Registration helper.
        AuthorizationSource.Registration.addListener(target as AuthorizationSource, o as AuthListener)
    }

    /**
     * Kind 14 builds the in-app messaging components; every other kind builds the display
     * components.
     */
    override fun registerComponents(container: ComponentSource): Any =
        when (kind) {
            14 -> FirebaseInAppMessagingRegistrar.a(target as FirebaseInAppMessagingRegistrar, container as RestrictedComponents)
            else -> FirebaseInAppMessagingDisplayRegistrar.a(target as FirebaseInAppMessagingDisplayRegistrar, container as RestrictedComponents)
        }

    /**
     * Kind 1 applies the target as a command argument and returns that result; other kinds forward
     * the player and return a completed void future.
     */
    override fun handle(sessionImpl: SessionImpl, controller: ControllerInfo, i: Int): Any {
        val argument = target
        when (kind) {
            1 -> return sessionImpl.applyArgument(controller, argument as CommandArgument)
            else -> {
                val done = DoneFuture.VOID
                // On a released session nothing is forwarded and no result is sent, but the same
                // void future is still returned.
                if (!sessionImpl.isReleased()) {
                    val player = sessionImpl.player
                    (argument as PlayerTask).forward(player, controller)
                    // Status 0 is reported for sequence number i once the forward call has
                    // returned.
                    SessionStub.sendResult(controller, i, SessionResult(0))
                }
                return DoneFuture.VOID
            }
        }
    }

    /**
     * Registers a broadcast receiver for connectivity changes, ties its removal to the emitter's
     * disposal, and then emits the current network state as the first value.
     */
    override fun registerNetworkMonitor(emitter: CreateEmitter) {
        val monitor = target as NetworkMonitor
        val receiver = ConnectivityReceiver(monitor, emitter)
        Logger.withTag("NetworkMonitor").info("Registering CONNECTIVITY_ACTION receiver.")
        val filter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
        // Registration happens before the current state is read, so a change that lands after that
        // read still arrives through the receiver.
        monitor.context.registerReceiver(receiver, filter)
        val subscription = ReceiverUnregister(monitor, receiver, emitter)
        // The emitter keeps a ReceiverUnregister wrapper for this receiver and emitter as its
        // disposable.
        DisposableRefs.set(emitter, CancellableWrapper(subscription, 1))
        val initialEvent = monitor.currentState()
        // The initial state is dropped if the subscriber disposed during registration.
        if (!emitter.isDisposed) {
            emitter.observer.onNext(initialEvent)
        }
    }

    /**
     * Kind 15 replays, 18 stops both session trackers, 22 schedules a flush and every other kind
     * schedules an upload on the main scheduler.
     */
    override fun run() {
        when (kind) {
            15 -> {
                val replayer = target as Replayer
                replayer.replay()
            }
            18 -> {
                val sessionSuite = target as SessionSuite
                sessionSuite.primaryTracker.stop()
                sessionSuite.secondaryTracker.stop()
            }
            22 -> {
                val controller = target as FlushController
                // A missing main scheduler raises NullPointerException with a named message
                // instead of scheduling.
                val scheduler = MainScheduler.instance ?: throw NullPointerException("scheduler == null")
                scheduler.schedule(FlushRunnable(controller, 0))
            }
            else -> {
                val controller = target as UploadController
                val scheduler = MainScheduler.instance ?: throw NullPointerException("scheduler == null")
                scheduler.schedule(UploadRunnable(controller, 0))
            }
        }
    }

    /**
     * Turns an IME content commit into a receive-content payload for the target view and returns
     * true only when the view takes all of it.
     */
    override fun commitContent(
        inputContent: Holder,
        i: Int,
        bundle: Bundle?,
    ): Boolean {
        val sdk = Build.VERSION.SDK_INT
        var finalBundle = bundle
        // On API 25 and above, bit 1 of the flags asks for read permission on the content; if the
        // request throws, the commit returns false before anything reaches the view.
        if (sdk >= 25 && (i and 1) != 0) {
            try {
                (inputContent.value as ContentInfoImpl).requestPermission()
            } catch (e: Exception) {
                Log.w(
                    "InputConnectionCompat",
                    "Can't insert content from IME; requestPermission() failed",
                    e,
                )
                return false
            }
            val contentInfo = (inputContent.value as ContentInfoImpl).unwrap() as Parcelable
            // The caller's bundle is copied instead of changed, and a new one is made when none
            // was passed, before the content info is attached.
            finalBundle = if (bundle == null) Bundle() else Bundle(bundle)
            finalBundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", contentInfo)
        }
        val inputContentInfo = inputContent.value as ContentInfoImpl
        val clipData = ClipData(
            (inputContent.value as ContentInfoImpl).getDescription(),
            ClipData.Item(inputContentInfo.getContentUri()),
        )
        // From API 31 the platform payload builder is used, earlier the legacy one; both get the
        // same clip and source value 2.
        val builder: PayloadBuilder = if (sdk >= 31) PlatformPayloadBuilder(clipData, 2) else LegacyPayloadBuilder().apply {
            clip = clipData
            source = 2
        }
        builder.setLinkUri(inputContentInfo.getLinkUri())
        builder.setExtras(finalBundle)
        // The helper returns the part of the payload the view did not consume, so null means
        // everything was accepted.
        return ViewContentHelper.performReceiveContent(target as ContentReceiverView, builder.build()) == null
    }

    /**
     * Builds one TrackInfo per track in the group, each with the shared target parameters and that
     * track's support flag; supports needs at least group.length entries.
     */
    override fun createSelection(
        i: Int,
        group: TrackGroupInfo,
        supports: IntArray,
    ): ImmutableSeq {
        val builder = Seqs.builder()
        for (i1 in 0 until group.length) {
            builder.add(TrackInfo(i, group, i1, target as TrackParameters, supports[i1]))
        }
        return builder.build()
    }

    /**
     * Each kind runs its work in one SQLite transaction, marking it successful only after every
     * step finishes, so an exception ends the transaction without committing it.
     */
    override fun runDatabaseTask(): Any? {
        when (kind) {
            24 -> {
                val eventDropped = target as EventStore
                val EMPTY = ClientMetrics.DEFAULT_VALUE
                val builder = MetricsBuilder()
                builder.window = null
                builder.logSources = ArrayList()
                builder.storage = null
                builder.appNamespace = ""
                val counters = HashMap<Any, Any>()
                val db = eventDropped.getDb()
                db.beginTransaction()
                try {
                    // The row callback adds each dropped-event row into the counters and builder
                    // and produces the ClientMetrics returned here.
                    val _postconditions = EventStore.tryWithCursor(
                        db.rawQuery(
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            arrayOf(),
                        ),
                        RowCallback(eventDropped, counters, builder, 16),
                    ) as ClientMetrics
                    db.setTransactionSuccessful()
                    return _postconditions
                } finally {
                    db.endTransaction()
                }
            }
            25 -> {
                val store = target as EventStore
                // The cutoff is now minus the maximum age; for example a clock of 100,000,000 ms
                // and a max age of 86,400,000 ms gives 13,600,000, so every event stamped earlier
                // is dropped.
                val milliseconds = store.clock.getTime() - store.config.maxAgeMs
                val db = store.getDb()
                db.beginTransaction()
                try {
                    val millisecondsString = java.lang.String.valueOf(milliseconds)
                    // Old events are counted per transport before the delete in the same
                    // transaction, so each transport's recorded drops match the rows removed.
                    val foundData = db.rawQuery(
                        "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                        arrayOf(millisecondsString),
                    )
                    try {
                        while (foundData.moveToNext()) {
                            val count = foundData.getInt(0)
                            val backend = foundData.getString(1)
                            store.recordDropped(count, DropReason.MESSAGE_TOO_OLD, backend)
                        }
                    } finally {
                        foundData.close()
                    }
                    val deleted =
                        db.delete("events", "timestamp_ms < ?", arrayOf(millisecondsString))
                    db.setTransactionSuccessful()
                    // The number of deleted rows is the result.
                    return deleted
                } finally {
                    db.endTransaction()
                }
            }
            26 -> {
                val logEventDropped = target as UploadTask
                val delegate = logEventDropped.store as EventStore
                val db = delegate.getDb()
                db.beginTransaction()
                try {
                    // Dropped-event counters are cleared and the last metrics upload time is set
                    // to the current clock time in the same transaction, so neither change is
                    // committed without the other.
                    db.compileStatement("DELETE FROM log_event_dropped").execute()
                    db.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=${delegate.clock.getTime()}")
                        .execute()
                    db.setTransactionSuccessful()
                    return null
                } finally {
                    db.endTransaction()
                }
            }
            else -> {
                val transport = target as StartupCleanup
                // Every stored transport context is loaded and scheduled again with attempt 1 and
                // the false flag.
                val events = (transport.store as EventStore).loadContexts(RowReader(9))
                for (eventInternal in events as Iterable<TransportContext>) {
                    transport.scheduler.schedule(eventInternal, 1, false)
                }
                return null
            }
        }
    }
}
