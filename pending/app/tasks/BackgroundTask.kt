/*
 * Runs one of several unrelated jobs, selected by an integer code, so the caller can submit it as
 * a Callable. The two untyped inputs are cast to whatever the chosen branch expects, so a wrong
 * pairing fails with ClassCastException before any work is done. The jobs are: starting a
 * messaging service, saving fetch settings, writing JSON or proto bytes to a private file,
 * decoding a bitmap from bytes or a URI, buffering, posting or describing events, and reading a
 * cached proto. Branches that touch shared files or preferences lock on the shared object, so
 * concurrent tasks do not interleave their reads and writes.
 */
package app.tasks

import imaging.BitmapDecoder

import eventbuffer.EventBuffer

import eventstore.EventStorage

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.net.Uri
import android.util.Log

import com.google.protobuf.InvalidProtocolBufferException
import com.google.protobuf.UninitializedMessageException
import com.google.protobuf.h0_2

import de.daltalix.lib.iomb.measurements.Measurement
import de.daltalix.lib.iomb.measurements.common.LibraryInfoBuilder
import de.daltalix.lib.iomb.measurements.common.processor.StandardProcessedEvent

import app.state.IdentifiedState
import app.state.LogFactory
import app.state.EventRequest
import app.state.EventDispatcher
import app.state.EventResponse
import app.state.IombLog

import callbacks.DispatcherCallback
import configstorage.ConfigCacheClient
import configstorage.ConfigContainer
import http.RequestBody
import libinfo.InfoBuilder
import measurement.ConfigData
import measurement.ResultStatus
import media.DataSourceBitmapLoader
import media.DataSpec
import media.DefaultDataSource
import remoteconfig.RemoteConfig
import remoteconfig.RemoteConfigSettings
import storage.ProtoStorageClient
import util.CommonUtil

import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayDeque
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * code picks the branch in call, and data and data2 are that branch's inputs. Their required types
 * depend on code: for example, code 2 needs a ConfigCacheClient and a ConfigContainer, and code 4
 * needs a DataSourceBitmapLoader and a Uri.
 */
class BackgroundTask(val code: Int,
                     val data: Any?,
                     val data2: Any?) : Callable<Any?> {
    @Suppress("UNCHECKED_CAST")
    @Throws(IOException::class)
    override fun call(): Any? {
        return when(code){
            0->{
                val context = data as Context
                val intent = data2 as Intent
                val starter = ServiceStarter.getInstance()
                if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                    Log.d("FirebaseMessaging", "Starting service")
                }
                (starter.messagingEvents as ArrayDeque<Intent>).offer(intent)
                val serviceIntent = Intent("com.google.firebase.MESSAGING_EVENT")
                serviceIntent.setPackage(context.packageName)
                // The resolved service class name is cached on the starter once found
                val serviceClassName: String? = synchronized(starter) {
                    // The lookup runs under the starter's lock, so the package manager is
                    // consulted only until one caller has cached a name.
                    val cachedName = starter.serviceClassName as String?
                    if (cachedName != null) {
                        return@synchronized cachedName
                    }
                    val info: ResolveInfo? = context.packageManager.resolveService(serviceIntent, 0)
                    val serviceInfo: ServiceInfo? = info?.serviceInfo
                    if (serviceInfo == null) {
                        Log.e("FirebaseMessaging",
                                "Failed to resolve target intent service, skipping classname enforcement")
                        return@synchronized null
                    }
                    val name: String? = serviceInfo.name
                    // Only a service in this app's own package is accepted. A leading dot marks a
                    // relative name: package com.example with ".MyService" becomes
                    // "com.example.MyService", while a full name is kept as it is.
                    if (context.packageName == serviceInfo.packageName && name != null) {
                        starter.serviceClassName = if (name.startsWith(".")) {
                            context.packageName + serviceInfo.name
                        } else {
                            serviceInfo.name
                        }
                        return@synchronized starter.serviceClassName as String?
                    }
                    Log.e("FirebaseMessaging",
                            "Error resolving target intent service, skipping classname enforcement. Resolved service was: "
                                    + serviceInfo.packageName + "/" + serviceInfo.name)
                    null
                }
                // With no resolved name, the intent stays limited only by its action and package.
                if (serviceClassName != null) {
                    if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                        Log.d("FirebaseMessaging", "Restricting intent to a specific service: " + serviceClassName)
                    }
                    serviceIntent.setClassName(context.packageName, serviceClassName)
                }
                // Result codes: -1 when a component was started, 404 when no component was
                // returned, 401 on SecurityException and 402 on IllegalStateException. Any other
                // exception propagates out of call.
                val result: Int = try {
                    // With wake-lock permission the start goes through WakeLockHolder. Otherwise
                    // it uses a plain startService and logs that the start may be delayed.
                    val component: ComponentName? = if (starter.hasWakeLockPermission(context)) {
                        WakeLockHolder.startWakefulService(context, serviceIntent)
                    } else {
                        val started = context.startService(serviceIntent)
                        Log.d("FirebaseMessaging", "Missing wake lock permission, service start may be delayed")
                        started
                    }
                    if (component == null) {
                        Log.e("FirebaseMessaging", "Error while delivering the message: ServiceIntent not found.")
                        404
                    } else {
                        -1
                    }
                } catch (e: SecurityException) {
                    Log.e("FirebaseMessaging", "Error while delivering the message to the serviceIntent", e)
                    401
                } catch (e: IllegalStateException) {
                    Log.e("FirebaseMessaging", "Failed to start service while in background: " + e)
                    402
                }
                result
            }
            1->{
                val remoteConfig = data as RemoteConfig
                val settings = data2 as RemoteConfigSettings
                val metadataClient = remoteConfig.metadataClient
                // Holding the metadata client's lock keeps this two-key edit from mixing with
                // other edits. commit writes synchronously before the branch returns null. The
                // timeout is always 60, whatever the settings hold.
                synchronized(metadataClient.lock) {
                    val editor: SharedPreferences.Editor = metadataClient.preferences.edit()
                    editor.putLong("fetch_timeout_in_seconds", 60L)
                            .putLong("minimum_fetch_interval_in_seconds", settings.minimumFetchIntervalInSeconds).commit()
                }
                null
            }
            2->{
                val cacheClient = data as ConfigCacheClient
                val container = data2 as ConfigContainer
                val storageClient = cacheClient.storageClient
                synchronized(storageClient) {
                    // Mode 0 opens the file privately and replaces any earlier content. The stream
                    // is closed in finally even when the write throws.
                    val stream: FileOutputStream = storageClient.context.openFileOutput(storageClient.fileName, 0)
                    try {
                        stream.write(container.json.toString().toByteArray(Charsets.UTF_8))
                    } finally {
                        stream.close()
                    }
                }
                null
            }
            3->{
                // The cast only checks the argument's type, and the loader itself is not used on
                // this path.
                data as DataSourceBitmapLoader
                val bytes = data2 as ByteArray
                BitmapDecoder.decode(bytes.size, bytes)
            }
            4->{
                val uri = data2 as Uri
                // The close in finally runs even if open, reading or decoding throws, so the data
                // source is released on every path.
                val dataSource = (data as DataSourceBitmapLoader).dataSourceFactory.createDataSource()
                try {
                    val dataSpec = DataSpec(uri)
                    (dataSource as DefaultDataSource).open(dataSpec)
                    val bytes = CommonUtil.readToEnd(dataSource)
                    BitmapDecoder.decode(bytes.size, bytes)
                } finally {
                    (dataSource as DefaultDataSource).close()
                }
            }
            5->enqueueEvents(data as EventBuffer, data2 as List<*>)

            6->processEvent(data as EventDispatcher, data2 as EventRequest)

            7-> processEvent(data as ConfigData, data2 as InfoBuilder)

            8-> reInitializeIomb(data as de.daltalix.lib.iomb.measurements.iomb.config.a_2, data2 as IdentifiedState)

            9-> readCache(data as ProtoStorageClient, data2 as h0_2)

            else->writeToCache(data as ProtoStorageClient, data2 as com.google.protobuf.E_2)
        }

    }

    /**
     * Under the client's lock, replaces the file's content with the bytes from message.b(),
     * closing the stream through use, and returns the same message.
     */
    private fun writeToCache(client: ProtoStorageClient, message: com.google.protobuf.a_2): Any {
        synchronized(client) {
            client.context.openFileOutput(client.fileName, 0).use { stream ->
                stream.write(message.b())
            }
        }
        return message
    }

    /**
     * Returns the parsed message, or null when the file does not exist or fails to parse. It holds
     * the same client lock as writeToCache, so a read never sees a half-written file from that
     * method.
     */
    private fun readCache(
        client: ProtoStorageClient,
        parser: h0_2
    ): Any? {
        synchronized(client) {
            return try {
                client.context.openFileInput(client.fileName).use { stream ->
                    val protoParser = parser as com.google.protobuf.C_2
                    // A null stream is replaced by input built over K_2.b, so parsing still runs
                    // instead of failing on null.
                    val input: com.google.protobuf.j_2 = if (stream == null) {
                        val emptyBytes = com.google.protobuf.K_2.b
                        com.google.protobuf.j_2.d(emptyBytes, 0, emptyBytes.size, false)
                    } else {
                        com.google.protobuf.i_2(stream)
                    }
                    val message = protoParser.a(input, com.google.protobuf.C_2.b)
                    input.a(0)
                    // A failed check becomes an InvalidProtocolBufferException, which the catch
                    // below turns into a null result.
                    if (!com.google.protobuf.E_2.j(message, true)) {
                        val cause: Throwable = UninitializedMessageException()
                        throw InvalidProtocolBufferException(cause.message)
                    }
                    message
                }
            }catch (e:InvalidProtocolBufferException){
                // Both caught cases are logged as recoverable and give null. Other IOExceptions
                // escape call, as its @Throws declares.
                android.support.v4.media.session.b_2.v("Recoverable exception while reading cache: " + e.message)
                null
            }catch (e:FileNotFoundException){
                android.support.v4.media.session.b_2.v("Recoverable exception while reading cache: " + e.message)
                null
            }
        }
    }

    /**
     * An empty event list returns OK without any network call. Otherwise each event is turned into
     * JSON and posted on its own, with results handed to a DispatcherCallback, and OK is returned
     * regardless of how those posts end.
     */
    private fun processEvent(
        dispatcher: EventDispatcher,
        request: EventRequest
    ): EventResponse {
        val tag = dispatcher.tag
        val events = request.events
        val setup: Measurement.Setup = dispatcher.setup
        LogFactory.forTags(arrayOf(tag), true).log("Dispatching to %d events to %s", events.size, setup.eventServerUrl)
        return if (events.isEmpty()) {
            LogFactory.forTag(tag).info("Skipping dispatch request, because it contained 0 events.")
            EventResponse(ResultStatus.OK)
        } else {
            for (event: StandardProcessedEvent in events) {
                val jsonString = dispatcher.adapter.value.toJson(event.event)
                LogFactory.forTag(tag).debug("Posting event: %s", event)
                dispatcher.api.value.postEvent(setup.eventServerUrl, RequestBody.create(jsonString))
                    .subscribe(DispatcherCallback(dispatcher, 15))
            }
            EventResponse(ResultStatus.OK)
        }
    }

    /**
     * Builds the Info record from the setup identifiers and the config's configVersion. The
     * tracking flag is true when logging is enabled and null otherwise, never false.
     */
    private fun processEvent(configData: ConfigData, builder: InfoBuilder): LibraryInfoBuilder.Info {
        val isTrackingEnabled = if(IombLog.isEnabled) true else null
        val setup: Measurement.Setup = builder.setup
        return LibraryInfoBuilder.Info(
            "1.1.2",
            (configData as de.daltalix.lib.iomb.measurements.iomb.config.a_2).c.configVersion,
            setup.offerIdentifier,
            setup.hybridIdentifier,
            setup.customerData,
            isTrackingEnabled,
        )
    }

    /**
     * Returns the matching entry's regular flag, or false when findConfigEntry finds no entry for
     * this state.
     */
    private fun reInitializeIomb(config: de.daltalix.lib.iomb.measurements.iomb.config.a_2, state: IdentifiedState): Boolean {
        val entry = CommonUtil.findConfigEntry(config, state)
        return if (entry != null) entry.regular else false
    }

    /**
     * Events go into the in-memory queue first and are persisted afterwards. ConcurrentLinkedQueue
     * rejects nulls, so a null element makes addAll throw before persist runs. Otherwise the
     * result is always true.
     */
    private fun enqueueEvents(
        buffer: EventBuffer,
        events: List<*>
    ): Boolean {
        (buffer.queue as ConcurrentLinkedQueue<Any?>).addAll(events)
        (buffer.store as EventStorage).persist(events)
        return true
    }
}
