/*
 * Holds one untyped object plus an integer flags value and implements many unrelated callback,
 * adapter and builder interfaces, each of which casts that object to the type it needs and
 * forwards the call to it. Which methods work depends on what the object is: a method whose cast
 * does not match throws ClassCastException. Most constructors just fix the pair, the flags-only
 * constructor creates the object from flags, and the home-page constructor also registers a
 * callback. Among the methods, only apply and toString read flags, each choosing between two
 * branches; the FunctionCopyBuilder setters ignore their arguments and return this.
 */
package app.compat

import android.content.ClipData
import android.graphics.Bitmap
import android.media.MediaCodec
import android.media.Rating
import android.media.browse.MediaBrowser
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.os.RemoteException
import android.os.SystemClock
import android.service.media.MediaBrowserService
import android.util.Log
import android.util.SparseArray
import android.view.ContentInfo
import android.view.View
import android.widget.EditText
import com.google.ads.mediation.AbstractAdViewAdapter
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.google.android.gms.common.api.ApiException
import de.daltalix.lib.iomb.measurements.common.ClientInfoLegacyMapping
import de.daltalix.lib.iomb.measurements.common.LibraryInfoBuilder
import de.daltalix.lib.iomb.measurements.common.MultiIdentifierBuilder
import app.ads.MediationListener
import analytics2.TrafficCounter
import app.annotations.AnnotationSet
import app.appcompat.ActivityDelegate
import app.appset.IdClient
import app.browser.BrowserService
import app.browser.MetadataCompat
import app.browser.RatingValue
import app.crash.FallbackSource
import app.descriptors.Declaration
import app.descriptors.FunctionCopyBuilder
import app.descriptors.FunctionDeclaration
import app.descriptors.MemberKind
import app.descriptors.ModalityLevel
import app.descriptors.ReceiverParameter
import app.descriptors.VisibilityLevel
import app.dispatch.DispatchRunnable
import app.errors.ErrorFunction
import app.events.EventBatch
import app.events.EventContext
import app.events.PendingEvent
import app.gms.RemoteAction
import app.homepage.HomePageConfigCallback
import app.http.HttpCall
import app.http.HttpResponse
import app.http.ResponseCallback
import app.http.ResponseFuture
import app.loader.LoaderCallback
import app.logging.ServiceClient
import app.logging.ServiceProxy
import app.measurement.ClientDetails
import app.measurement.IdentifierBuilder
import app.measurement.IdentifierPayload
import app.media.codec.BufferQueue
import app.media.decoder.CryptoData
import app.media.format.FormatInfo
import app.media.format.MimeTypeUtils
import app.media.renderer.Capabilities
import app.media.util.Checks
import app.media.util.DeviceInfo
import app.media.video.FrameListener
import app.media.video.VideoRenderer
import app.menu.MenuModel
import app.menu.PresenterCallback
import app.names.SymbolName
import app.playback.PlaybackHook
import app.reactive.ValueFilter
import app.reactive.ValueMapper
import app.runnables.SurfaceRenderedRunnable
import app.session.ChildrenListener
import app.session.LibraryService
import app.daltalix.events.TypedDelegate
import app.settings.Settings
import app.settings.SettingsTransform
import app.signin.SignInLoader
import app.stages.StageHook
import app.taskutil.TaskFactory
import app.tasks.CompleteListener
import app.tasks.ResultSource
import app.tasks.TaskContinuation
import app.tasks.TaskImpl
import app.tasks.TaskResult
import app.types.ResolvedType
import app.util.ListBuilder
import app.viewability.BoundsJson
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CountDownLatch

/**
 * Every method that touches the wrapped object casts it without checking first, so the caller must
 * pair each holder only with the interfaces its object fits.
 */
public class DelegatingHolder : ContentInfoDelegate, BufferQueue, ResponseCallback, ChildrenListener, CompleteListener,
    RemoteAction, LoaderCallback, PlaybackHook, FunctionCopyBuilder, StageHook, ValueMapper, TaskContinuation,
    PresenterCallback, ValueFilter, FrameListener {

    /**
     * Set once at construction; apply takes its identifier-mapping branch only for 27, toString
     * prints the ContentInfoCompat form only for 0, and every other value falls to the default
     * branch.
     */
    @JvmField
    public val flags: Int

    /**
     * Immutable after construction; accept is the only method here that handles a null object, by
     * writing a 0 presence marker instead of the parcelable.
     */
    @JvmField
    public val `object`: Any?

    public constructor(flags: Int) : this(
        when (flags) {
            // Flags 9, 12, 15 and 22 create a fresh Bundle, SparseArray, TypedDelegate or
            // ListBuilder; any other value, 0 included, gets the two-int array that getViewBounds
            // fills.
            9 -> Bundle()
            12 -> SparseArray<Any?>()
            15 -> TypedDelegate(15)
            22 -> ListBuilder(11)
            else -> IntArray(2)
        },
        flags,
    )

    /**
     * The adapter argument is not kept; only the listener is stored, with flags 18.
     */
    public constructor(delegate: AbstractAdViewAdapter, adViewDelegate: MediationListener?) : this(adViewDelegate, 18)

    public constructor(
        `object`: Any?,
        flags: Int,
    ) {
        // Every other constructor delegates here, so both fields are always assigned exactly once.
        this.flags = flags
        this.`object` = `object`
    }

    /**
     * Builds a HomePageConfigCallback from this holder and queues it on the tracker, skipping the
     * add when contains finds an equal callback, and calls refresh only if something was added
     * while the tracker is active.
     */
    public constructor(conflictTracker: HomePageConfigCallback.Holder) : this(conflictTracker, 13) {
        HashSet<Any>()
        val callback = HomePageConfigCallback(this, conflictTracker)
        val callbacks = conflictTracker.callbacks as ConcurrentLinkedQueue<HomePageConfigCallback>
        if (!callbacks.contains(callback)) {
            callbacks.add(callback)
            if (conflictTracker.isActive) {
                conflictTracker.refresh()
            }
        }
    }

    /**
     * The text field is wrapped in a TrafficCounter with flags 26; then() later reads that
     * counter's client.
     */
    public constructor(message: EditText) : this(TrafficCounter(message), 26)

    /**
     * Uses KIND_DEFAULT so toString prints this holder as ContentInfoCompat around the wrapped
     * ContentInfo.
     */
    public constructor(contentInfoCompat: ContentInfo) : this(contentInfoCompat, KIND_DEFAULT)

    /**
     * Like every FunctionCopyBuilder setter here, ignores its argument and returns this, so a
     * chain of setters ends in build, which returns the wrapped ErrorFunction unchanged.
     */
    override fun setAdditionalAnnotations(additionalAnnotations: AnnotationSet): FunctionCopyBuilder {
        return this
    }

    /**
     * Returns a new SignInLoader for the wrapped activity, built with the shared client
     * collection.
     */
    override fun createLoader(): SignInLoader {
        val activity = `object` as SignInHubActivity
        val clients = com.google.android.gms.common.api.l.a
        synchronized(clients) {}
        return SignInLoader(activity, clients)
    }

    /**
     * No-op, as are flush, shutdown, start and throwIfFailed; only the queue and parameter methods
     * reach the MediaCodec.
     */
    override fun waitUntilQueued() {
    }

    /**
     * Rejects a null parentId before touching the service, notifies the framework side first, then
     * posts a DispatchRunnable on the service's handler so the rest of the dispatch runs later on
     * that handler's thread; index is ignored.
     */
    override fun onChildrenChanged(index: Int, parentId: String?) {
        val service: BrowserService = `object` as LibraryService
        if (parentId == null) {
            throw IllegalArgumentException("parentId cannot be null in notifyChildrenChanged")
        }
        val impl = service.impl
        impl.notifyFrameworkChildrenChanged(null, parentId)
        (impl.service as BrowserService).handler.post(DispatchRunnable(impl, parentId, null, 18))
    }

    override fun markSignatureChanged(): FunctionCopyBuilder {
        return this
    }

    override fun setReturnType(type: ResolvedType): FunctionCopyBuilder {
        return this
    }

    /**
     * Passes a fixed 108 with the submenu to the window callback and returns true even when the
     * window has no callback, so the caller treats the submenu as handled either way.
     */
    override fun onOpenSubMenu(subMenu: MenuModel): Boolean {
        val callback = (`object` as ActivityDelegate).window.callback
        if (callback != null) {
            callback.onMenuOpened(108, subMenu)
        }
        return true
    }

    override fun keepSource(): FunctionCopyBuilder {
        return this
    }

    /** Returns the on-screen bounds of [view] as JSON, or empty bounds when there is no view. */
    public fun getViewBounds(view: View?): JSONObject {
        // A null view yields zero origin and zero size rather than throwing.
        if (view == null) {
            return BoundsJson.create(0, 0, 0, 0)
        }
        val width = view.width
        val height = view.height
        // Reuses the holder's own two-int array as the output of getLocationOnScreen: index 0
        // receives x and index 1 y, so the holder must wrap an array at least two long, as
        // unlisted flags give.
        val location = `object` as IntArray
        view.getLocationOnScreen(location)
        return BoundsJson.create(location[0], location[1], width, height)
    }

    @Throws(JSONException::class)
    public fun parseSettings(json: JSONObject): Settings {
        // Only version 3 gets the ListBuilder transform; any other version, e.g. 2 or 4, logs an
        // error and uses FallbackSource, so unknown versions still yield settings. A missing
        // settings_version key makes getInt throw JSONException.
        val version = json.getInt("settings_version")
        val transform: SettingsTransform
        if (version != 3) {
            Log.e(
                "FirebaseCrashlytics",
                "Could not determine SettingsJsonTransform for settings version " + version +
                    ". Using default settings values.",
                null,
            )
            transform = FallbackSource(25)
        } else {
            transform = ListBuilder(25)
        }
        // Both transforms receive the wrapped ListBuilder, so this holder must have been built
        // around one, for example with flags 22.
        return transform.buildFromJson(`object` as ListBuilder, json)
    }

    public fun putBitmap(key: String?, bitmap: Bitmap?) {
        // KEY_TYPES gives a type code per known key; a key not in the map passes with any value,
        // while a known key must map to code 2 here. A key with code 0 is accepted by putLong but
        // rejected here.
        val type = MetadataCompat.KEY_TYPES.get(key) as Int?
        if (type != null && type != 2) {
            throw IllegalArgumentException("The " + key + " key cannot be used to put a Bitmap")
        }
        (`object` as Bundle).putParcelable(key, bitmap)
    }

    public fun putLong(value: Long, key: String?) {
        // Same check as the other put methods, but requiring code 0.
        val type = MetadataCompat.KEY_TYPES.get(key) as Int?
        if (type != null && type != 0) {
            throw IllegalArgumentException("The " + key + " key cannot be used to put a long")
        }
        (`object` as Bundle).putLong(key, value)
    }

    public fun putRating(key: String?, rating: RatingValue) {
        // Same check, requiring code 3.
        val type = MetadataCompat.KEY_TYPES.get(key) as Int?
        if (type != null && type != 3) {
            throw IllegalArgumentException("The " + key + " key cannot be used to put a Rating")
        }
        // Lazily creates and caches the framework Rating for this value
        val framework: Any?
        if (rating.frameworkRating == null) {
            // The style is passed straight to the platform Rating factories, so it uses the
            // platform style codes: 1 heart, 2 thumbs, 3 to 5 stars, 6 percentage. Any other style
            // leaves framework null and nothing cached, so null is stored under the key.
            val rated = rating.isRated()
            val style = rating.style
            if (rated) {
                val ratingValue = rating.ratingValue
                when (style) {
                    1 -> {
                        // Hearted only when the value is exactly 1.0; e.g. 0.0 gives an unhearted
                        // rating.
                        rating.frameworkRating = Rating.newHeartRating(style == 1 && ratingValue == 1.0f)
                        framework = rating.frameworkRating
                    }
                    2 -> {
                        rating.frameworkRating = Rating.newThumbRating(style == 2 && ratingValue == 1.0f)
                        framework = rating.frameworkRating
                    }
                    3, 4, 5 -> {
                        rating.frameworkRating = Rating.newStarRating(style, rating.getStarRating())
                        framework = rating.frameworkRating
                    }
                    6 -> {
                        rating.frameworkRating = Rating.newPercentageRating(
                            if (style != 6 || !rating.isRated()) -1.0f else ratingValue,
                        )
                        framework = rating.frameworkRating
                    }
                    else -> framework = null
                }
            } else {
                // Unrated values still cache an unrated Rating with their style, so later puts
                // reuse it.
                rating.frameworkRating = Rating.newUnratedRating(style)
                framework = rating.frameworkRating
            }
        } else {
            // A cached Rating is reused as is, so a value whose style is 1 to 6 or which is
            // unrated converts at most once.
            framework = rating.frameworkRating
        }
        val parcelable = framework as Parcelable?
        (`object` as Bundle).putParcelable(key, parcelable)
    }

    public fun putString(key: String?, value: String?) {
        // Requires code 1, like putText; both store via putCharSequence, so a String and a
        // CharSequence under one key land in the same slot.
        val type = MetadataCompat.KEY_TYPES.get(key) as Int?
        if (type != null && type != 1) {
            throw IllegalArgumentException("The " + key + " key cannot be used to put a String")
        }
        (`object` as Bundle).putCharSequence(key, value)
    }

    public fun putText(value: CharSequence?, key: String?) {
        val type = MetadataCompat.KEY_TYPES.get(key) as Int?
        if (type != null && type != 1) {
            throw IllegalArgumentException("The " + key + " key cannot be used to put a CharSequence")
        }
        (`object` as Bundle).putCharSequence(key, value)
    }

    override fun getContentFlags(): Int {
        return (`object` as ContentInfo).flags
    }

    override fun getWrapped(): ContentInfo {
        return `object` as ContentInfo
    }

    /** Unparcels a media item or a list of media items and sends it as the browser result. */
    @Suppress("UNCHECKED_CAST")
    public fun sendResult(result: Any?) {
        var items: ArrayList<MediaBrowser.MediaItem>? = null
        // A list of parcels is turned into a list of MediaItems, a single parcel into one
        // MediaItem, and any other input, null included, sends a null result.
        val browserResult = `object` as MediaBrowserService.Result<Any?>
        if (result is List<*>) {
            val parcels = result as List<Parcel>?
            if (parcels != null) {
                items = ArrayList(parcels.size)
                for (parcel in parcels) {
                    // Rewinds before reading so each item is read from the start wherever the
                    // writer left the position; recycling afterwards means the caller must not
                    // touch these parcels again.
                    parcel.setDataPosition(0)
                    items.add(MediaBrowser.MediaItem.CREATOR.createFromParcel(parcel))
                    parcel.recycle()
                }
            }
            browserResult.sendResult(items)
        } else if (result is Parcel) {
            result.setDataPosition(0)
            browserResult.sendResult(MediaBrowser.MediaItem.CREATOR.createFromParcel(result))
            result.recycle()
        } else {
            browserResult.sendResult(null)
        }
    }

    /** Reports which image formats can be decoded on this device. */
    public fun supportsFormat(format: FormatInfo): Int {
        // A missing or non-image mime type gives code 0; images give 4 when listed as decodable
        // and 1 otherwise. AVIF needs SDK 34 or higher, HEIC and HEIF need 26, the four common
        // formats need nothing; e.g. image/heic on SDK 24 falls out of the when and gets code 1.
        val mimeType = format.sampleMimeType
        if (mimeType != null && MimeTypeUtils.isImage(mimeType)) {
            val sdkInt = DeviceInfo.SDK_INT
            when (mimeType) {
                "image/avif" -> if (sdkInt >= 34) {
                    return Capabilities.create(4, 0, 0, 0)
                }
                "image/heic", "image/heif" -> if (sdkInt >= 26) {
                    return Capabilities.create(4, 0, 0, 0)
                }
                "image/jpeg", "image/webp", "image/bmp", "image/png" -> return Capabilities.create(4, 0, 0, 0)
            }
            return Capabilities.create(1, 0, 0, 0)
        }
        return Capabilities.create(0, 0, 0, 0)
    }

    /**
     * The offset is always 0 and the crypto data is unwrapped to its framework form before
     * queueing.
     */
    override fun queueSecureInputBuffer(index: Int, info: CryptoData, presentationTimeUs: Long, flags: Int) {
        (`object` as MediaCodec).queueSecureInputBuffer(index, 0, info.frameworkCryptoInfo, presentationTimeUs, flags)
    }

    @Throws(RemoteException::class)
    override fun accept(client: Any?, source: Any?) {
        // Writes the interface token, then 1 plus the parcelable or just 0 when the holder is
        // null, and sends transaction code 1 with flag 1, the one-way binder flag, so there is no
        // reply parcel.
        val completion = source as ResultSource
        val service = (client as ServiceClient).getService() as ServiceProxy
        val parcel = Parcel.obtain()
        parcel.writeInterfaceToken(service.c)
        val data = `object` as com.google.android.gms.common.internal.s_2?
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            data.writeToParcel(parcel, 0)
        }
        try {
            // The request parcel is recycled even if transact throws; a RemoteException then
            // propagates and setResult is never called.
            service.b.transact(1, parcel, null, 1)
        } finally {
            parcel.recycle()
        }
        completion.setResult(null)
    }

    @Suppress("UNCHECKED_CAST")
    override fun apply(value: Any?): Any? {
        // Flags 27 maps a pair of client details and library info to a JSON identifier payload;
        // any other flags value pairs the input with the wrapped EventContext.
        when (flags) {
            27 -> {
                val (clientInfo, libraryInfo) = value as Pair<ClientDetails, LibraryInfoBuilder.Info>
                val screenSize = clientInfo.screen
                val screen = ClientInfoLegacyMapping.Screen(screenSize.resolution, screenSize.dpi, screenSize.size)
                val locale = clientInfo.locale
                val language = locale.language
                val country = locale.country
                // Only the first carrier is used; with no carriers the name falls back to an empty
                // string.
                val carrier = clientInfo.carriers.list.firstOrNull()
                val carrierName = carrier?.name ?: ""
                val connection = clientInfo.connection
                // Not-available and undetermined connections are sent as null instead of their
                // code.
                val connectionCode =
                    if (connection == ConnectionKind.NOT_AVAILABLE || connection == ConnectionKind.UNDETERMINED) {
                        null
                    } else {
                        connection.code
                    }
                val mapping = ClientInfoLegacyMapping(
                    null,
                    screen,
                    language,
                    country,
                    carrierName,
                    connectionCode,
                    clientInfo.osName,
                    clientInfo.osVersion,
                    clientInfo.deviceModel,
                    clientInfo.deviceVendor,
                )
                val mapper = MultiIdentifierBuilder.InternalMapper(libraryInfo, mapping)
                // Serialises with the wrapped IdentifierBuilder's adapter, so holders with flags
                // 27 must wrap an IdentifierBuilder.
                val json = (`object` as IdentifierBuilder).jsonAdapter.value.toJson(mapper)
                return IdentifierPayload(json)
            }
            else -> return value to (`object` as EventContext)
        }
    }

    override fun setParameters(params: Bundle?) {
        (`object` as MediaCodec).setParameters(params)
    }

    override fun build(): FunctionDeclaration {
        return `object` as ErrorFunction
    }

    /**
     * Reorders the arguments into MediaCodec's order, moving presentationTimeUs ahead of flags,
     * with the offset fixed at 0.
     */
    override fun queueInputBuffer(index: Int, size: Int, flags: Int, presentationTimeUs: Long) {
        (`object` as MediaCodec).queueInputBuffer(index, 0, size, presentationTimeUs, flags)
    }

    /**
     * allMenusAreClosing is ignored; the delegate closes its action menu whatever the value.
     */
    override fun onCloseMenu(menu: MenuModel?, allMenusAreClosing: Boolean) {
        (`object` as ActivityDelegate).closeActionMenu(menu)
    }

    override fun onFirstFrameRendered() {
        // checkNotNull fails first if no display surface is set. The time is taken before posting,
        // so listeners get when the frame was reported, not when the runnable runs; without a
        // handler nothing is posted but firstFrameRendered is still set.
        val renderer = `object` as VideoRenderer
        Checks.checkNotNull(renderer.displaySurface)
        val surface = renderer.displaySurface
        val dispatcher = renderer.eventDispatcher
        val handler = dispatcher.handler
        if (handler != null) {
            val renderTimeMs = SystemClock.elapsedRealtime()
            handler.post(SurfaceRenderedRunnable(dispatcher, surface, renderTimeMs))
        }
        renderer.firstFrameRendered = true
    }

    override fun getContentSource(): Int {
        return (`object` as ContentInfo).source
    }

    override fun flush() {
    }

    override fun getContentClip(): ClipData {
        return (`object` as ContentInfo).clip
    }

    override fun setValueParameters(parameters: List<*>): FunctionCopyBuilder {
        return this
    }

    override fun setName(name: SymbolName): FunctionCopyBuilder {
        return this
    }

    override fun setModality(modality: ModalityLevel?): FunctionCopyBuilder {
        return this
    }

    override fun setOwner(owner: Declaration): FunctionCopyBuilder {
        return this
    }

    override fun throwIfFailed() {
    }

    override fun onLoadFinished(result: Any?) {
        // Ignores the loader result, passes the activity's two stored fields to setResult and
        // finishes it.
        val activity = `object` as SignInHubActivity
        activity.setResult(activity.I0, activity.J0)
        activity.finish()
    }

    override fun dropOriginal(): FunctionCopyBuilder {
        return this
    }

    override fun setReceiver(receiver: ReceiverParameter?): FunctionCopyBuilder {
        return this
    }

    /**
     * Counts down whether the task succeeded or failed, so a waiter is released in both cases.
     */
    override fun onComplete(task: TaskResult) {
        (`object` as CountDownLatch).countDown()
    }

    override fun hideOnClash(): FunctionCopyBuilder {
        return this
    }

    /**
     * Failure and onResponse are the two paths that complete the same future.
     */
    override fun onFailure(call: HttpCall, e: Throwable) {
        (`object` as ResponseFuture).completeExceptionally(e)
    }

    override fun hideFromResolution(): FunctionCopyBuilder {
        return this
    }

    override fun shutdown() {
    }

    override fun start() {
    }

    override fun test(value: Any?): Boolean {
        val event = value as PendingEvent
        val batchId = (`object` as EventBatch).id
        // Compares by reference (===), so only events holding the very same id object as the batch
        // match; an equal but distinct id does not.
        return event.batchId === batchId
    }

    override fun then(task: TaskResult): Any? {
        val counter = `object` as TrafficCounter
        var result: TaskResult = task
        // Successful and cancelled tasks pass through unchanged, as do failures whose exception is
        // not an ApiException.
        if (!task.isSuccessful() && !(task as TaskImpl).canceled) {
            val exception = task.getException()
            if (exception is ApiException) {
                val code = exception.a.a
                // Codes 43001, 43002, 43003 and 17 retry by requesting a new ID from the counter's
                // client; 43000 and 15 become failed tasks with a readable message; any other code
                // keeps the original task. E.g. code 15 yields the timed-out exception.
                if (code != 43001 && code != 43002 && code != 43003 && code != 17) {
                    if (code == 43000) {
                        result = TaskFactory.forException(
                            Exception("Failed to get app set ID due to an internal error. Please try again later."),
                        )
                    } else if (code == 15) {
                        result = TaskFactory.forException(
                            Exception("The operation to get app set ID timed out. Please try again later."),
                        )
                    }
                } else {
                    result = (counter.client as IdClient).requestId()
                }
            }
        }
        return result
    }

    override fun toString(): String {
        when (flags) {
            // Only flags 0, the value the ContentInfo constructor uses, prints the
            // ContentInfoCompat form; everything else uses the default Object text.
            0 -> return "ContentInfoCompat{" + (`object` as ContentInfo) + "}"
            else -> return super.toString()
        }
    }

    override fun markSubstitutionOnly(): FunctionCopyBuilder {
        return this
    }

    override fun onResponse(call: HttpCall, response: HttpResponse) {
        (`object` as ResponseFuture).complete(response)
    }

    override fun setVisibility(visibility: VisibilityLevel): FunctionCopyBuilder {
        return this
    }

    override fun setKind(kind: MemberKind): FunctionCopyBuilder {
        return this
    }

    override fun setTypeParameters(parameters: List<*>): FunctionCopyBuilder {
        return this
    }

    /**
     * Each dropped frame calls updateDroppedCounts with 0 and 1.
     */
    override fun onFrameDropped() {
        (`object` as VideoRenderer).updateDroppedCounts(0, 1)
    }

    companion object {
        /**
         * Equals 0, the flags value toString matches for its ContentInfoCompat text.
         */
        public const val KIND_DEFAULT: Int = 0
    }
}
