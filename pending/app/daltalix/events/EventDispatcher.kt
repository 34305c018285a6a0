/*
 * Combines many unrelated roles in one class, and the constructor that runs decides the role. The
 * roles include Kotlin metadata annotation loading, type-parameter upper-bound erasure, media
 * controller and action-mode callbacks, Rx observer forwarding, an event dispatch pipeline,
 * stack-trace trimming, key data building, decoder buckets and reading stored event files. Each
 * constructor sets kind and fills source and extra with the collaborators that role needs. Most
 * methods then cast those two fields to the types they expect, so calling a method on an instance
 * built for another role fails at the cast. Methods shared by several roles, such as onComplete,
 * onError, onSuccess, onSubscribe and apply, branch on kind to pick the matching collaborator and
 * call.
 */
package app.daltalix.events

import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import android.support.v4.media.MediaDescriptionCompat
import android.util.Log
import android.view.ActionMode
import android.view.Menu
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.BasePendingResult
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.ads.oq
import com.google.android.gms.internal.measurement.X2_2
import com.google.android.gms.internal.pal.J3_2
import com.google.android.gms.internal.pal.n_2
import com.google.android.gms.internal.pal.u5_2
import com.google.android.gms.internal.pal.zzadi
import com.taboola.android.tblweb.TBLWebUnit
import com.taboola.android.tblweb.TBLWebViewManager
import de.daltalix.lib.iomb.measurements.common.processor.StandardProcessedEvent
import io.reactivex.exceptions.CompositeException
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.security.GeneralSecurityException
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.Objects
import java.util.TreeMap
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.NoWhenBranchMatchedException
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import actionmode.SupportActionMode
import actionmode.SupportActionModeCallback
import annotated.AnnotationDescriptor
import annotations.AnnotationDeserializer
import appcompat.AppCompatCallback
import appcompat.DelegateImpl
import appcompat.FadeOutListener
import arraymaps.SimpleArrayMap
import cloudmessaging.DirectExecutor
import cloudmessaging.Rpc
import cloudmessaging.RpcContinuations
import configs.DispatchConfig
import datasource.DataSourceInputStream
import descriptors.CallbackWrapper
import descriptors.ClassDescriptor
import descriptors.ModuleDescriptor
import descriptors.TypeParameterDescriptor
import deserialization.AnnotatedCallableKind
import deserialization.AnnotationAndConstantLoader
import deserialization.AnnotationLoader
import deserialization.ClassProtoContainer
import deserialization.ProtoContainer
import dispatch.DispatchCompletion
import dispatch.DispatchLog
import dispatch.DispatchRequest
import dispatch.DispatchResponse
import dispatch.DispatchSender
import erasure.ErasureProjectionComputer
import erasure.ErasureTypeAttributes
import erasurefactories.ErasedBoundFactory
import erasurefunctions.UpperBoundEraser
import errortypes.ErrorType
import evaluation.EvaluationScope
import eventstore.EventFiles
import eventstore.EventLog
import eventstore.EventType
import eventstore.StepFunction
import eventstore.StoreConfig
import futures.ExceptionHelper
import futures.FutureCallback
import futures.SettableResult
import immutable.ImmutableItems
import kcollections.CollectionHelpers
import kcollections.SetBuilders
import lazyinit.LazyValue
import lazyinit.LazyValues
import manifests.FilterableManifest
import mappers.ResultMapper
import mediacompat.AudioAttributesWrapper
import mediacompat.ControllerImplApi21
import mediacompat.ControllerImplApi29
import mediacompat.PlaybackInfoData
import mediacompat.PlaybackStateData
import mediacompat.QueueDescription
import mediacompat.SessionToken
import mediacompat.TransportControlsImpl
import mediacompat.TransportControlsImpl29
import mediaitems.MediaItem
import medialog.MediaLog
import menus.MenuWrapper
import menus.SupportMenu
import metadata.AnnotationProto
import metadata.AnnotationValueProto
import metadata.ConstructorProto
import metadata.EnumEntryProto
import metadata.FunctionProto
import metadata.PropertyProto
import metadata.TypeParameterProto
import metadata.TypeProto
import metadata.ValueParameterProto
import names.NameResolver
import parsing.ManifestParser
import pending.PendingTaskTracker
import pipeline.DispatchPipeline
import pipeline.PipelineFinisher
import pipeline.PipelineMapper
import pipeline.PipelineStep
import protobuf.MessageLite
import registry.DecoderEntry
import rx.Observer
import rx.Single
import rxcompletables.CompletableFromSingle
import rxconsumers.ValueConsumer
import app.disposable.Disposable
import rxdispose.RxDisposable
import rxfunctions.MapFunction
import rxfunctions.RxConsumer
import rxhelpers.DisposableHelper
import rxobservers.CompletableObserver
import rxobservers.MaybeObserver
import rxobservers.SingleObserver
import rxpredicates.ErrorAction
import rxreferences.DisposableReference
import rxsingle.SingleDoOnSuccess
import rxsingles.SingleChain
import rxsingles.SingleFinally
import serialization.SerializerExtensionProtocol
import stacktrace.StackTraceTrimmingStrategy
import storage.LockingStorage
import storage.MemoizedFunction
import storyevents.AbTestEvent
import storyevents.StoryStepEvent
import strings.StringConcat
import subjects.ValueSubject
import taboolalog.TaboolaLogger
import tasks.Continuation
import tasks.OnCompleteListener
import tasks.Task
import tasks.TaskCompletionSource
import triggers.TriggerEvent
import trimming.MiddleOutStrategy
import typeutils.StarProjections
import types.ErasureCacheKey
import types.FlexibleType
import types.KotlinType
import types.SimpleType
import types.StarProjection
import types.TypeHelpers
import types.TypeProjection
import types.TypeSubstitutor
import types.UnwrappedType
import types.Variance
import values.ValueHolder
import viewcompat.InsetsHelper
import viewcompat.ViewCompatHelper

open class EventDispatcher : FutureCallback, Continuation, CompletableObserver, AnnotationLoader,
    AnnotationAndConstantLoader, StackTraceTrimmingStrategy, MaybeObserver, SingleObserver, OnCompleteListener,
    Observer, ManifestParser, RxConsumer, SupportActionModeCallback, MapFunction {

    // Selects which of the combined behaviours this instance provides.
    @JvmField
    val kind: Int

    /**
     * First role-specific collaborator; what it holds depends on kind (for example a Resources, a
     * ControllerImplApi21, a SerializerExtensionProtocol or a DispatchPipeline). It stays null for
     * constructors that never assign it, such as the kind-11 one.
     */
    @JvmField
    var source: Any? = null

    /**
     * Second role-specific collaborator, cast by the methods of each role. It may stay null, as
     * with the (kind, unused) constructor, and parse treats a null here as "no stream keys".
     */
    @JvmField
    var extra: Any? = null

    /**
     * Generic constructor for roles built elsewhere with an explicit kind. For example, apply
     * creates EventDispatcher(29, pipeline, events) this way, so source is the pipeline and extra
     * is the drained event list.
     */
    constructor(kind: Int, source: Any?, extra: Any?) {
        this.kind = kind
        this.source = source
        this.extra = extra
    }

    /**
     * Same fields as the three-argument constructor with extra and source swapped in the parameter
     * list. The Boolean exists only to give this overload a separate signature and is ignored.
     */
    constructor(kind: Int, extra: Any?, unused: Boolean, source: Any?) {
        this.kind = kind
        this.extra = extra
        this.source = source
    }

    /**
     * Only kind is set; source and extra stay null, so any method that casts them to a non-null
     * type fails on this instance until they are assigned.
     */
    constructor(kind: Int, unused: Boolean) {
        this.kind = kind
    }

    /**
     * Kind 11 keeps the helper in extra and leaves source null.
     */
    constructor(adsHelper: oq) {
        this.kind = 11
        this.extra = adsHelper
    }

    /**
     * Kind 24 creates the "daltalix" directory under filesDir if it is missing. source holds the
     * pending events file and extra holds the file for events being sent.
     */
    constructor(context: Application) {
        this.kind = 24
        val eventDir = File(context.filesDir, "daltalix")
        // The two File objects below are only paths; nothing is created or opened here, so
        // events.dat and sending.dat need not exist yet.
        if (!eventDir.exists()) {
            eventDir.mkdirs()
        }
        this.source = File(eventDir, "events.dat")
        this.extra = File(eventDir, "sending.dat")
    }

    constructor(context: Context) {
        this.kind = 17
        // Throws before any field other than kind is set when context is null.
        Preconditions.checkNotNull(context)
        val resource = context.resources
        this.source = resource
        // Stores the package name that owns this fixed resource id. getStringResource passes it to
        // getIdentifier so names resolve within that package.
        this.extra = resource.getResourcePackageName(2131886191)
    }

    constructor(keyManager: J3_2, primitiveClass: Class<*>) {
        this.kind = 20
        // Rejects the class unless it is among the keys of keyManager.b or is Void; the message
        // includes both the manager and the class name.
        if (!keyManager.b.keys.contains(primitiveClass) && !Void::class.java.equals(primitiveClass)) {
            throw IllegalArgumentException(
                StringConcat.concat(
                    "Given internalKeyMananger ", keyManager.toString(),
                    " does not support primitive class ", primitiveClass.name
                )
            )
        }
        this.source = keyManager
        this.extra = primitiveClass
    }

    constructor(module: ModuleDescriptor, notFoundClasses: CallbackWrapper, protocol: SerializerExtensionProtocol) {
        this.kind = 6
        this.source = protocol
        // extra holds the deserializer used by loadAnnotation and loadPropertyConstant; source
        // holds the protocol whose extensions every load* method reads.
        this.extra = AnnotationDeserializer(module, notFoundClasses)
    }

    constructor(between: Int) {
        this.kind = between
        // Kind comes from the argument itself, and the branch picks collection types matching the
        // methods that role uses.
        when (between) {
            8 -> {
                // Kind 8 backs failPendingResults: keys are pending results (source) or completion
                // sources (extra), values are Booleans. Weak keys let an entry disappear once its
                // key is otherwise unreachable, and both maps are synchronized because
                // failPendingResults copies them under their locks.
                this.source = Collections.synchronizedMap(WeakHashMap<Any?, Any?>())
                this.extra = Collections.synchronizedMap(WeakHashMap<Any?, Any?>())
            }

            18 -> {
                // Kind 18 backs runMeasurementProcessors; TreeMap makes both passes run processors
                // in ascending Int key order.
                this.source = TreeMap<Any?, Any?>()
                this.extra = TreeMap<Any?, Any?>()
            }

            19 -> {
                this.source = ArrayList<Any?>()
                this.extra = ArrayList<Any?>()
                ArrayList<Any?>()
            }

            25 -> {
                // Kind 25 starts the ValueSubject with an empty list instead of null;
                // requireNonNull throws with "defaultValue is null" if the helper ever returned
                // null.
                val list = CollectionHelpers.emptyList<Any?>()
                Objects.requireNonNull(list, "defaultValue is null")
                this.source = ValueSubject(list)
                this.extra = ConcurrentLinkedQueue<Any?>()
            }

            else -> {
                // Every other kind gets the bucket layout used by getOrCreateBucket and
                // getResourceClasses: an ordered list of bucket names plus a name-to-entries map.
                this.source = ArrayList<Any?>()
                this.extra = HashMap<Any?, Any?>()
            }
        }
    }

    constructor(projectionComputer: ErasureProjectionComputer) {
        this.kind = 15
        // Kind 15 wires the erasure role. source is the lazy fallback read by getDefaultType, and
        // extra is the memoized function read by getErasedUpperBound. Both factories receive this
        // instance while the constructor is still running, so they must not call back into it
        // before construction ends.
        val storage = LockingStorage("Type parameter upper bound erasure results")
        this.source = LazyValues.create(ErasedBoundFactory(this, 12))
        this.extra = storage.createMemoizedFunction(UpperBoundEraser(this, 13))
    }

    constructor(strategies: Array<StackTraceTrimmingStrategy>) {
        this.kind = 9
        // Kind 9. getTrimmedStackTrace reads strategies[0], so the array must hold at least one
        // strategy. The MiddleOutStrategy in extra is the last resort for traces still too long.
        this.source = strategies
        this.extra = MiddleOutStrategy(27)
    }

    constructor(context: Context, token: SessionToken?) {
        this.kind = 4
        // The null check runs first, so a missing token fails before the listener set or
        // controller is built.
        if (token == null) {
            throw IllegalArgumentException("sessionToken must not be null")
        }
        this.extra = Collections.synchronizedSet(HashSet<Any?>())
        // API 29 and newer get the Api29 controller implementation; older releases use Api21.
        // getTransportControls branches on the same version.
        if (Build.VERSION.SDK_INT >= 29) {
            this.source = ControllerImplApi29(context, token)
        } else {
            this.source = ControllerImplApi21(context, token)
        }
    }

    fun getStringResource(str: String): String? {
        val packageName = extra as String
        val resources = source as Resources
        // getIdentifier returns 0 when no string of that name exists in the stored package. For
        // example, an unknown name yields id 0, and the method returns null instead of throwing
        // from getString.
        val id = resources.getIdentifier(str, "string", packageName)
        return if (id == 0) null else resources.getString(id)
    }

    fun getTransportControls(): TransportControlsImpl {
        val controls = (source as ControllerImplApi21).controller.transportControls
        // The platform transport controls are wrapped in the API 29 variant on the same versions
        // where the constructor chose ControllerImplApi29.
        return if (Build.VERSION.SDK_INT >= 29) TransportControlsImpl29(controls) else TransportControlsImpl(controls)
    }

    fun loadAnnotation(proto: AnnotationProto, nameResolver: NameResolver): AnnotationDescriptor {
        // Every annotation loader below funnels each AnnotationProto through here, so all of them
        // share the deserializer built in the kind-6 constructor.
        return (extra as AnnotationDeserializer).deserializeAnnotation(proto, nameResolver)
    }

    override fun finishActionMode(source: SupportActionMode) {
        val wrapper = this.source as CallbackWrapper
        // The platform callback must see the same ActionMode wrapper it got when the mode started,
        // so the wrapper is looked up from the support mode instead of being created anew.
        val mode = wrapper.getActionModeWrapper(source)
        (wrapper.callback as ActionMode.Callback).onDestroyActionMode(mode)
        val act = this.extra as DelegateImpl
        if (act.actionModePopup != null) {
            // Drops a pending popup show so the popup cannot appear after its mode has ended.
            act.window.decorView.removeCallbacks(act.showActionModePopup)
        }
        if (act.actionModeView != null) {
            val previous = act.fadeAnimation
            // Cancels any running fade first so two animations never drive the same view's alpha
            // at once.
            if (previous != null) {
                previous.cancel()
            }
            val animator = ViewCompatHelper.animate(act.actionModeView)
            animator.alpha(0.0f)
            act.fadeAnimation = animator
            // The listener gets this instance, so whatever it does when the fade ends runs against
            // the same source and extra.
            animator.setListener(FadeOutListener(this, 2))
        }
        val windowCallback: Any? = act.appCompatCallback
        if (windowCallback != null) {
            (windowCallback as AppCompatCallback).onSupportActionModeFinished(act.actionMode)
        }
        act.actionMode = null
        val parent = act.subDecor
        ViewCompatHelper.animatorMap
        // Insets are requested again on the sub-decor, and then the back-invoked callback state is
        // refreshed because no action mode is active any more.
        InsetsHelper.requestApplyInsets(parent)
        act.updateBackInvokedCallbackState()
    }

    override fun prepareActionMode(source: SupportActionMode, result: SupportMenu): Boolean {
        val group = (this.extra as DelegateImpl).subDecor
        ViewCompatHelper.animatorMap
        // Insets are requested before the callback runs, in the same way finishActionMode requests
        // them after teardown.
        InsetsHelper.requestApplyInsets(group)
        val wrapper = this.source as CallbackWrapper
        val mode = wrapper.getActionModeWrapper(source)
        val menuItems = wrapper.menus as SimpleArrayMap
        // The SimpleArrayMap caches one MenuWrapper per SupportMenu. Repeated prepare calls for
        // the same menu pass the same wrapper object, and a wrapper is created and stored only on
        // the first miss.
        var menu = menuItems.get(result) as Menu?
        if (menu == null) {
            menu = MenuWrapper(wrapper.context as Context, result)
            menuItems.put(result, menu)
        }
        return (wrapper.callback as ActionMode.Callback).onPrepareActionMode(mode, menu)
    }

    fun removeQueueItem(description: QueueDescription) {
        val controllerImpl = source as ControllerImplApi21
        // The command is refused when the controller's flags lack the bit tested with 4, so the
        // bundle is never built or sent for such sessions.
        if ((controllerImpl.controller.flags and 4L) == 0L) {
            throw UnsupportedOperationException(
                "This session doesn't support queue management operations"
            )
        }
        val bundle = Bundle()
        bundle.putParcelable(
            "android.support.v4.media.session.command.ARGUMENT_MEDIA_DESCRIPTION",
            kotlin.jvm.internal.t_2.l(description, MediaDescriptionCompat.CREATOR)
        )
        // The command is fire-and-forget: no result receiver is passed, so the caller learns
        // nothing about whether the item existed.
        controllerImpl.controller.sendCommand(
            "android.support.v4.media.session.command.REMOVE_QUEUE_ITEM",
            bundle,
            null,
        )
    }

    @Throws(RemoteException::class)
    fun sendMessage(message: Int, extras: Bundle?, messenger: Messenger?) {
        val msg = Message.obtain()
        msg.what = message
        // arg1 is always 1, whatever message and extras are passed.
        msg.arg1 = 1
        // With null extras, the Message keeps whatever data obtain() gave it instead of receiving
        // an empty Bundle.
        if (extras != null) {
            msg.data = extras
        }
        msg.replyTo = messenger
        (source as Messenger).send(msg)
    }

    fun sendStoryEvent(eventID: String) {
        // Every failure, including the cast of source to TBLWebUnit, is caught and logged, so this
        // method never throws to its caller.
        try {
            val abTestEvents = AbTestEvent(eventID)
            // Both events carry the same eventID. The A/B test event's data is cleared and the
            // story step event gets null as its second argument.
            abTestEvents.data = null
            val storyEvents = StoryStepEvent(eventID, null)
            val webUnit = source as TBLWebUnit?
            if (webUnit != null) {
                webUnit.sendABTestEvents(abTestEvents)
                (source as TBLWebUnit).sendStoryStepEvents(storyEvents)
            } else {
                TaboolaLogger.debug("z0", "Unable to send ABTestEvents and StoryStepEvents, because tblWebUnit is null")
            }
            TaboolaLogger.debug("z0", "$eventID event was sent (Story steps and A/B tests)")
        } catch (t: Throwable) {
            TaboolaLogger.error("z0", "sendStoryEvent, Failed to create event data or sending data, message - " + t.localizedMessage)
        }
    }

    fun sendStoriesVisibleEvent(index: Int) {
        // For index 3 the emitted payload is {"event":"visible","index":"3"}: the index is sent as
        // a string, not a number.
        val event = JSONObject()
        try {
            event.put("event", "visible")
            event.put("index", index.toString())
            val manager = extra as TBLWebViewManager?
            if (manager != null) {
                manager.emitTaboolaBridgeEvent("storiesEvent", event.toString())
                TaboolaLogger.debug("z0", "storiesVisibleEvent was sent with index $index")
            }
        } catch (t: Throwable) {
            TaboolaLogger.error("z0", "storiesVisibleEvent : " + t.localizedMessage)
        }
    }

    fun collectUpperBounds(
        substitutor: TypeSubstitutor,
        upperBounds: List<*>,
        typeAttr: ErasureTypeAttributes
    ): Set<*> {
        // The result is built in a mutable set and sealed by SetBuilders.build at the end. An
        // empty bounds list therefore yields an empty set, and so does a first bound whose
        // classifier is neither a class nor a type parameter.
        val result = SetBuilders.createSetBuilder() as MutableSet<Any?>
        val iterator = upperBounds.iterator()
        // Only the first bound is erased, as Java's erasure takes the leftmost bound.
        if (iterator.hasNext()) {
            val upperBound = iterator.next() as KotlinType
            val classifier = upperBound.getConstructor().getDeclarationDescriptor()
            // Class bound: each type argument is rebuilt before substitution, and a flexible type
            // has its lower and upper halves rebuilt separately and then rejoined.
            if (classifier is ClassDescriptor) {
                val visited = typeAttr.visitedTypeParameters
                val unwrapped = upperBound.unwrap()
                val erased: UnwrappedType
                if (unwrapped is FlexibleType) {
                    var lower = unwrapped.lowerBound
                    if (!lower.getConstructor().getParameters().isEmpty() && lower.getConstructor().getDeclarationDescriptor() != null) {
                        val parameters = lower.getConstructor().getParameters()
                        val arguments = ArrayList<Any?>(CollectionHelpers.collectionSizeOrDefault(parameters))
                        for (parameter in parameters as Iterable<TypeParameterDescriptor>) {
                            var argument = CollectionHelpers.getOrNull(upperBound.getArguments(), parameter.getIndex()) as TypeProjection?
                            val isVisited = visited != null && visited.contains(parameter)
                            // An argument survives only if it exists at that parameter index, its
                            // parameter is not already being visited, and the substitutor has an
                            // entry for its type; otherwise it becomes a star projection. For
                            // example, with T visited, a bound List<T> is rebuilt as List<*>.
                            if (argument == null || isVisited || substitutor.getSubstitution().get(argument.getType()) == null) {
                                argument = StarProjection(parameter)
                            }
                            arguments.add(argument)
                        }
                        lower = TypeHelpers.replaceArguments(lower, arguments, null, 2)
                    }
                    var upper = unwrapped.upperBound
                    if (!upper.getConstructor().getParameters().isEmpty() && upper.getConstructor().getDeclarationDescriptor() != null) {
                        val parameters = upper.getConstructor().getParameters()
                        val arguments = ArrayList<Any?>(CollectionHelpers.collectionSizeOrDefault(parameters))
                        for (parameter in parameters as Iterable<TypeParameterDescriptor>) {
                            var argument = CollectionHelpers.getOrNull(upperBound.getArguments(), parameter.getIndex()) as TypeProjection?
                            val isVisited = visited != null && visited.contains(parameter)
                            if (argument == null || isVisited || substitutor.getSubstitution().get(argument.getType()) == null) {
                                argument = StarProjection(parameter)
                            }
                            arguments.add(argument)
                        }
                        upper = TypeHelpers.replaceArguments(upper, arguments, null, 2)
                    }
                    erased = TypeHelpers.flexibleType(lower, upper)
                } else {
                    if (unwrapped !is SimpleType) {
                        // Unwrapped types other than flexible or simple are not expected here and
                        // throw.
                        throw NoWhenBranchMatchedException()
                    }
                    if (!unwrapped.getConstructor().getParameters().isEmpty() && unwrapped.getConstructor().getDeclarationDescriptor() != null) {
                        val parameters = unwrapped.getConstructor().getParameters()
                        val arguments = ArrayList<Any?>(CollectionHelpers.collectionSizeOrDefault(parameters))
                        for (parameter in parameters as Iterable<TypeParameterDescriptor>) {
                            var argument = CollectionHelpers.getOrNull(upperBound.getArguments(), parameter.getIndex()) as TypeProjection?
                            val isVisited = visited != null && visited.contains(parameter)
                            if (argument == null || isVisited || substitutor.getSubstitution().get(argument.getType()) == null) {
                                argument = StarProjection(parameter)
                            }
                            arguments.add(argument)
                        }
                        erased = TypeHelpers.replaceArguments(unwrapped, arguments, null, 2)
                    } else {
                        erased = unwrapped
                    }
                }
                // The erased type keeps the original's enhancement and is substituted at OUT
                // variance, so it is used as a covariant upper bound.
                result.add(substitutor.safeSubstitute(TypeHelpers.inheritEnhancement(erased, unwrapped), Variance.OUT_VARIANCE))
            } else if (classifier is TypeParameterDescriptor) {
                val visited = typeAttr.visitedTypeParameters
                // A type parameter already on the visited path falls back to the default type.
                // This stops cyclic chains such as T : U, U : T from recursing forever.
                if (visited != null && visited.contains(classifier)) {
                    result.add(getDefaultType(typeAttr))
                } else {
                    val bounds = classifier.getUpperBounds()
                    // Otherwise the search recurses into that parameter's own bounds with the same
                    // attributes, adding whatever the first of those bounds yields.
                    result.addAll(collectUpperBounds(substitutor, bounds, typeAttr) as Collection<Any?>)
                }
            }
        }
        return SetBuilders.build(result)
    }

    fun failPendingResults(hasCause: Boolean, string: Status) {
        val resultsMap = source as Map<*, *>
        // Each map is copied while holding its own lock, so iteration and the failure callbacks
        // below run without holding the lock and without seeing concurrent changes.
        val pendingResults = synchronized(resultsMap) { HashMap<Any?, Any?>(resultsMap) }
        val sourcesMap = extra as Map<*, *>
        val pendingSources = synchronized(sourcesMap) { HashMap<Any?, Any?>(sourcesMap) }
        for ((k, v) in pendingResults) {
            // With hasCause false, only entries whose Boolean value is true are failed. For
            // example, {r1=true, r2=false} fails r1 only, while hasCause true fails both.
            if (!hasCause && !(v as Boolean)) {
                continue
            }
            (k as BasePendingResult<*>).forceFailureUnlessReady(string)
        }
        for ((k, v) in pendingSources) {
            if (!hasCause && !(v as Boolean)) {
                continue
            }
            (k as TaskCompletionSource).trySetException(ApiException(string))
        }
    }

    @Throws(GeneralSecurityException::class)
    fun buildKeyData(e: n_2): u5_2 {
        val keyManager = source as J3_2
        try {
            val factory = keyManager.h()
            val g = factory.b(e)
            factory.d(g)
            val h2 = factory.a(g)
            val p5l = u5_2.m()
            val c6 = keyManager.k()
            // The same check precedes each of the three setters: when p5l.c is set, h() runs and c
            // is cleared before the write. The values from k(), a() and i() are then written
            // through r, s and t in that order.
            if (p5l.c) {
                p5l.h()
                p5l.c = false
            }
            u5_2.r(p5l.b as u5_2, c6)
            val h4 = h2.a()
            if (p5l.c) {
                p5l.h()
                p5l.c = false
            }
            u5_2.s(p5l.b as u5_2, h4)
            val c21 = keyManager.i()
            if (p5l.c) {
                p5l.h()
                p5l.c = false
            }
            u5_2.t(p5l.b as u5_2, c21)
            return p5l.e() as u5_2
        } catch (e2: zzadi) {
            throw GeneralSecurityException("Unexpected proto", e2)
        }
    }

    fun runMeasurementProcessors(scope: EvaluationScope, event: TriggerEvent) {
        // One wrapper of the trigger event is built and passed to every processor in both passes.
        val wrapped = X2_2(event)
        val before = source as TreeMap<Int, *>
        for (key in before.keys) {
            // Each first-pass processor runs after event.current has been cloned, so its changes
            // can be rolled back.
            val snapshot = (event.current as com.google.android.gms.internal.measurement.c_2).clone()
                as com.google.android.gms.internal.measurement.c_2
            val result = (before[key] as com.google.android.gms.internal.measurement.p_2)
                .b(scope, Collections.singletonList(wrapped))
            val code = if (result is com.google.android.gms.internal.measurement.h_2) {
                com.google.android.gms.internal.measurement.S_2.k(result.a)
            } else {
                -1
            }
            // A result that is not an h_2 counts as -1. When the code is 2 or -1, event.current is
            // restored to the snapshot; any other code keeps the processor's changes.
            if (code != 2 && code != -1) {
                continue
            }
            event.current = snapshot
        }
        val after = extra as TreeMap<Int, *>
        // Second-pass processors run without snapshots, and their results never restore
        // event.current.
        for (key in after.keys) {
            val result = (after[key] as com.google.android.gms.internal.measurement.p_2)
                .b(scope, Collections.singletonList(wrapped))
            if (result is com.google.android.gms.internal.measurement.h_2) {
                com.google.android.gms.internal.measurement.S_2.k(result.a)
            }
        }
    }

    override fun onComplete() {
        when (kind) {
            // Kind 2 completes the Completable observer, kind 10 the Maybe observer, and every
            // other kind a plain Observer in source.
            2 -> (source as CompletableObserver).onComplete()
            10 -> (source as MaybeObserver).onComplete()
            else -> (source as Observer).onComplete()
        }
    }

    override fun accept(value: Any?) {
        // The value is ignored; extra, such as the dispatched item, is the only format argument,
        // logged under the sender's tags.
        DispatchLog.tagged(*(source as DispatchSender).logTags).info("Dispatch successful for %s", extra)
    }

    override fun apply(value: Any?): Any? {
        when (kind) {
            // Kind 28 turns a drained batch of events into one Completable. The chain builds a
            // request on processor.b, runs the configured StepFunction, then a kind-29 instance of
            // this class, then PipelineStep and PipelineMapper, and runs PipelineFinisher at the
            // end through SingleFinally.
            28 -> {
                val events = value as List<*>
                val pipeline = source as DispatchPipeline
                val logger = DispatchLog.tagged(pipeline.logTag)
                val config = extra as DispatchConfig
                logger.info("Preparing dispatch, using configuration: %s", config)
                val processor = pipeline.processor
                val request = Single.just(DispatchRequest(events)).subscribeOn(processor.b)
                val built = SingleChain(request, StepFunction(5, pipeline, false, config), 0)
                // The kind-29 step gets this batch as its extra, so only these events are removed
                // from the queue after the response arrives.
                val drained = SingleChain(built, EventDispatcher(29, pipeline, events), 0)
                val stepped = SingleChain(drained, PipelineStep(pipeline, 1), 0)
                val mapped = SingleChain(stepped, PipelineMapper.INSTANCE, 1)
                val finished = SingleFinally(mapped, PipelineFinisher(pipeline, 1), 0)
                return CompletableFromSingle(finished)
            }

            else -> {
                // Any kind other than 28 reaches this branch; in practice it is the kind-29 step
                // built above.
                val response = value as DispatchResponse
                val pipeline = source as DispatchPipeline
                DispatchLog.tagged(pipeline.logTag).info("Dispatching done, response: %s", response)
                val drainedEvents = extra as List<*>
                val queueHolder = pipeline.eventQueue
                // Removal is by the drained list captured before dispatch, so events queued while
                // the request was in flight stay in the queue for a later batch.
                for (event in drainedEvents) {
                    (queueHolder.extra as ConcurrentLinkedQueue<Any?>).remove(event as StandardProcessedEvent)
                }
                // The response is carried on by mapping a fresh DispatchCompletion through
                // ResultMapper.
                return SingleChain(Single.just(DispatchCompletion()), ResultMapper(response, 23), 1)
            }
        }
    }

    override fun onSubscribe(source: RxDisposable) {
        (this.source as Observer).onSubscribe(source)
        // After forwarding the subscription, the value currently held in extra is replayed at once
        // unless the subscriber disposed during onSubscribe; a null value sends nothing.
        val current = (this.extra as ValueHolder).value
        if (current != null && !source.isDisposed()) {
            (this.source as Observer).onNext(current)
        }
    }

    override fun onSubscribe(arg: Disposable) {
        when (kind) {
            2 -> (this.source as CompletableObserver).onSubscribe(arg)
            // Kind 10 does not forward the subscription; it stores the disposable through
            // DisposableHelper.setOnce in the reference held in extra.
            10 -> DisposableHelper.setOnce(this.extra as DisposableReference, arg)
            else -> (this.source as SingleObserver).onSubscribe(arg)
        }
    }

    override fun onNext(output: Any?) {
        (source as Observer).onNext(output)
    }

    override fun loadValueParameterAnnotations(
        node: ProtoContainer,
        project: MessageLite,
        expression: AnnotatedCallableKind,
        sub: Int,
        arg: ValueParameterProto
    ): List<AnnotationDescriptor> {
        // The parameter-annotation extension is read from the parameter proto; a missing extension
        // is treated as an empty list. The container, callable and index arguments are not
        // consulted.
        val correctAnnotationValues = arg.getExtension((source as SerializerExtensionProtocol).parameterAnnotation) as List<AnnotationProto>?
        val annotations = correctAnnotationValues ?: CollectionHelpers.emptyList()
        // The output keeps the proto order, one descriptor per AnnotationProto, resolved with the
        // container's name resolver.
        val sequence = ArrayList<AnnotationDescriptor>(CollectionHelpers.collectionSizeOrDefault(annotations))
        for (base in annotations) {
            sequence.add(loadAnnotation(base, node.nameResolver as NameResolver))
        }
        return sequence
    }

    override fun loadExtensionReceiverParameterAnnotations(
        node: ProtoContainer,
        project: MessageLite,
        expression: AnnotatedCallableKind
    ): List<AnnotationDescriptor> {
        source as SerializerExtensionProtocol
        // Functions are accepted as they are; properties only with the property, getter or setter
        // kinds; anything else throws.
        if (project !is FunctionProto) {
            if (project !is PropertyProto) {
                throw IllegalStateException("Unknown message: $project")
            }
            when (expression) {
                AnnotatedCallableKind.PROPERTY,
                AnnotatedCallableKind.PROPERTY_GETTER,
                AnnotatedCallableKind.PROPERTY_SETTER -> {
                }

                else -> throw IllegalStateException(
                    "Unsupported callable kind with property proto for receiver annotations: $expression"
                )
            }
        }
        // After validation the list to convert is always empty, so this method returns an empty
        // list for every accepted input.
        val annotations = CollectionHelpers.emptyList<AnnotationProto>()
        val sequence = ArrayList<AnnotationDescriptor>(CollectionHelpers.collectionSizeOrDefault(annotations))
        for (base in annotations) {
            sequence.add(loadAnnotation(base, node.nameResolver as NameResolver))
        }
        return sequence
    }

    @Throws(IOException::class)
    override fun parse(uri: Uri, option: DataSourceInputStream): FilterableManifest {
        val manifest = (source as ManifestParser).parse(uri, option)
        // A null or empty stream-key list returns the parsed manifest as it is; otherwise the
        // manifest is copied and restricted to those keys.
        val streamKeys = extra as List<*>?
        return if (streamKeys != null && !streamKeys.isEmpty()) manifest.copy(streamKeys) as FilterableManifest else manifest
    }

    override fun loadTypeParameterAnnotations(proto: TypeParameterProto, token: NameResolver): ArrayList<AnnotationDescriptor> {
        // Same pattern as the other loaders, but the caller's resolver is used directly because no
        // container is passed.
        val correctAnnotationValues = proto.getExtension((source as SerializerExtensionProtocol).typeParameterAnnotation) as List<AnnotationProto>?
        val annotations = correctAnnotationValues ?: CollectionHelpers.emptyList()
        val sequence = ArrayList<AnnotationDescriptor>(CollectionHelpers.collectionSizeOrDefault(annotations))
        for (base in annotations) {
            sequence.add(loadAnnotation(base, token))
        }
        return sequence
    }

    override fun loadCallableAnnotations(
        node: ProtoContainer,
        project: MessageLite,
        expression: AnnotatedCallableKind
    ): List<AnnotationDescriptor> {
        val updatable = source as SerializerExtensionProtocol
        // The extension read depends on the proto kind; for example, a PropertyProto with
        // PROPERTY_GETTER reads propertyGetterAnnotation. Unknown protos and unsupported property
        // kinds throw before any extension is read.
        val correct = if (project is ConstructorProto) {
            project.getExtension(updatable.constructorAnnotation) as List<AnnotationProto>?
        } else if (project is FunctionProto) {
            project.getExtension(updatable.functionAnnotation) as List<AnnotationProto>?
        } else if (project is PropertyProto) {
            when (expression) {
                AnnotatedCallableKind.PROPERTY -> project.getExtension(updatable.propertyAnnotation) as List<AnnotationProto>?
                AnnotatedCallableKind.PROPERTY_GETTER -> project.getExtension(updatable.propertyGetterAnnotation) as List<AnnotationProto>?
                AnnotatedCallableKind.PROPERTY_SETTER -> project.getExtension(updatable.propertySetterAnnotation) as List<AnnotationProto>?
                else -> throw IllegalStateException("Unsupported callable kind with property proto")
            }
        } else {
            throw IllegalStateException("Unknown message: $project")
        }

        val annotations = correct ?: CollectionHelpers.emptyList()
        val sequence = ArrayList<AnnotationDescriptor>(CollectionHelpers.collectionSizeOrDefault(annotations))
        for (base in annotations) {
            sequence.add(loadAnnotation(base, node.nameResolver as NameResolver))
        }
        return sequence
    }

    override fun loadPropertyBackingFieldAnnotations(container: ProtoContainer, proto: PropertyProto): List<AnnotationDescriptor> {
        source as SerializerExtensionProtocol
        // The annotation list is always empty, so this loader returns an empty list for every
        // property.
        val annotations = CollectionHelpers.emptyList<AnnotationProto>()
        val sequence = ArrayList<AnnotationDescriptor>(CollectionHelpers.collectionSizeOrDefault(annotations))
        for (base in annotations) {
            sequence.add(loadAnnotation(base, container.nameResolver as NameResolver))
        }
        return sequence
    }

    override fun getTrimmedStackTrace(stacktrace: Array<StackTraceElement>): Array<StackTraceElement> {
        // Traces of 1024 frames or fewer are returned as they are, the same array instance.
        if (stacktrace.size <= 1024) {
            return stacktrace
        }
        val strategies = source as Array<StackTraceTrimmingStrategy>
        var trimmed = stacktrace
        // Only strategies[0] is consulted. For example, with a 3000-frame trace the first strategy
        // gets the full trace, and if its result still exceeds 1024 frames the middle-out strategy
        // trims that result.
        for (i in 0 until 1) {
            val strategy = strategies[i]
            if (trimmed.size <= 1024) {
                break
            }
            trimmed = strategy.getTrimmedStackTrace(stacktrace)
        }
        return if (trimmed.size > 1024) (extra as MiddleOutStrategy).getTrimmedStackTrace(trimmed) else trimmed
    }

    override fun loadEnumEntryAnnotations(container: ProtoContainer, t: EnumEntryProto): List<AnnotationDescriptor> {
        val done = t.getExtension((source as SerializerExtensionProtocol).enumEntryAnnotation) as List<AnnotationProto>?
        val value = done ?: CollectionHelpers.emptyList()
        val annotations = ArrayList<AnnotationDescriptor>(CollectionHelpers.collectionSizeOrDefault(value))
        for (base in value) {
            annotations.add(loadAnnotation(base, container.nameResolver as NameResolver))
        }
        return annotations
    }

    override fun onFailure(a: Throwable) {
        // The pending future is settled with error code -1 and the caller's params before the
        // warning is logged, so callers waiting on it are released even if logging fails.
        val result = LibraryResult.ofError(-1, extra as LibraryParams)
        (source as SettableResult).set(result)
        MediaLog.warn("MediaSessionImpl", a, "Failed fetching recent media item at boot time: " + a.message)
    }

    override fun loadAnnotationDefaultValue(container: ProtoContainer, c1: PropertyProto, functionDescriptor: KotlinType): Any? {
        // No default values are loaded; every call returns null.
        return null
    }

    override fun loadPropertyDelegateFieldAnnotations(container: ProtoContainer, proto: PropertyProto): List<AnnotationDescriptor> {
        source as SerializerExtensionProtocol
        // As with backing fields, the list is always empty, so no delegate-field annotations are
        // ever returned.
        val value = CollectionHelpers.emptyList<AnnotationProto>()
        val annotations = ArrayList<AnnotationDescriptor>(CollectionHelpers.collectionSizeOrDefault(value))
        for (base in value) {
            annotations.add(loadAnnotation(base, container.nameResolver as NameResolver))
        }
        return annotations
    }

    override fun onComplete(arg: Task) {
        val tracker = source as PendingTaskTracker
        val completionSource = extra as TaskCompletionSource
        // The completion source is unregistered under the tracker's lock whatever the task's
        // outcome, so a later failPendingResults-style sweep no longer sees it.
        synchronized(tracker.lock) {
            tracker.pendingSources.remove(completionSource)
        }
    }

    override fun onError(result: Throwable) {
        when (kind) {
            2 -> {
                val observer = this.source as CompletableObserver
                // Kind 2 consults the ErrorAction in extra. If that throws, fatal errors are
                // rethrown and others are combined with the original error into a
                // CompositeException. If it does not throw, the error is reported to the observer
                // as a completion.
                try {
                    (this.extra as ErrorAction).javaClass
                } catch (t: Throwable) {
                    ExceptionHelper.throwIfFatal(t)
                    observer.onError(CompositeException(result, t))
                    return
                }
                observer.onComplete()
            }

            10 -> (this.source as MaybeObserver).onError(result)
            // Kind 13 forwards to a Single observer and kind 10 to a Maybe observer; any other
            // kind uses the plain Observer in source.
            13 -> (this.source as SingleObserver).onError(result)
            else -> (this.source as Observer).onError(result)
        }
    }

    override fun onSuccess(output: Any?) {
        when (kind) {
            0 -> {
                val result = output as MediaItemsWithStartPosition
                // Kind 0 answers the library request: an empty item list settles the future with
                // error code -2.
                val empty = result.mediaItems.isEmpty()
                val future = source as SettableResult
                val params = extra as LibraryParams
                if (empty) {
                    future.set(LibraryResult.ofError(-2, params))
                } else {
                    val list = result.mediaItems
                    val last = list.size - 1
                    future.set(
                        LibraryResult.ofItems(
                            ImmutableItems.of(list.get(Math.max(0, Math.min(result.startIndex, last))) as MediaItem),
                            params
                        )
                    )
                }
            }

            10 -> (source as MaybeObserver).onSuccess(output)
            else -> {
                // Other kinds run the doOnSuccess consumer first. If it throws, fatal errors are
                // rethrown and others reach the observer as onError, and onSuccess is then
                // skipped.
                val observer = source as SingleObserver
                try {
                    ((extra as SingleDoOnSuccess).onSuccessAction as ValueConsumer).accept(output)
                } catch (t: Throwable) {
                    ExceptionHelper.throwIfFatal(t)
                    observer.onError(t)
                    return
                }
                observer.onSuccess(output)
            }
        }
    }

    override fun loadClassAnnotations(container: ClassProtoContainer): ArrayList<AnnotationDescriptor> {
        val protocol = source as SerializerExtensionProtocol
        val classAnnotation = protocol.classAnnotation
        // Class annotations come from the class proto's extension; a missing extension gives an
        // empty list.
        val s = container.classProto.getExtension(classAnnotation) as List<AnnotationProto>?
        val annotations = s ?: CollectionHelpers.emptyList()
        val arr = ArrayList<AnnotationDescriptor>(CollectionHelpers.collectionSizeOrDefault(annotations))
        for (sq in annotations) {
            arr.add(loadAnnotation(sq, container.nameResolver as NameResolver))
        }
        return arr
    }

    override fun loadTypeAnnotations(proto: TypeProto, token: NameResolver): ArrayList<AnnotationDescriptor> {
        // Type annotations are resolved with the caller's resolver, like
        // loadTypeParameterAnnotations.
        val correctAnnotationValues = proto.getExtension((source as SerializerExtensionProtocol).typeAnnotation) as List<AnnotationProto>?
        val annotations = correctAnnotationValues ?: CollectionHelpers.emptyList()
        val sequence = ArrayList<AnnotationDescriptor>(CollectionHelpers.collectionSizeOrDefault(annotations))
        for (base in annotations) {
            sequence.add(loadAnnotation(base, token))
        }
        return sequence
    }

    override fun loadPropertyConstant(container: ProtoContainer, proto: PropertyProto, expectedType: KotlinType): Any? {
        // Reads the compile-time value extension of the property; with no value the constant is
        // null, otherwise the deserializer resolves it against the expected type.
        val value = kotlin.jvm.internal.X_2.j(proto, (source as SerializerExtensionProtocol).compileTimeValue) as AnnotationValueProto?
        return if (value == null) null else (extra as AnnotationDeserializer).resolveValue(
            expectedType, value, container.nameResolver as NameResolver
        )
    }

    fun addQueueItemAt(q: QueueDescription, index: Int) {
        val controllerImpl = source as ControllerImplApi21
        // Same queue-support check as removeQueueItem, so an unsupported session throws before the
        // index is used.
        if ((controllerImpl.controller.flags and 4L) == 0L) {
            throw UnsupportedOperationException(
                "This session doesn't support queue management operations"
            )
        }
        val bundle = Bundle()
        bundle.putParcelable(
            "android.support.v4.media.session.command.ARGUMENT_MEDIA_DESCRIPTION",
            kotlin.jvm.internal.t_2.l(q, MediaDescriptionCompat.CREATOR)
        )
        // The index is passed to the session without any range check here.
        bundle.putInt("android.support.v4.media.session.command.ARGUMENT_INDEX", index)
        controllerImpl.controller.sendCommand(
            "android.support.v4.media.session.command.ADD_QUEUE_ITEM_AT",
            bundle,
            null,
        )
    }

    override fun then(task: Task): Any? {
        var val1 = task
        val rpc = source as Rpc
        // A failed task, or a successful one whose result lacks the "google.messenger" key, is
        // returned as it is.
        if (val1.isSuccessful()) {
            val res4 = val1.getResult() as Bundle?
            if (res4 != null && res4.containsKey("google.messenger")) {
                // When that key is present, a second RPC is started with the request bundle held
                // in extra, and its response is extracted on the direct executor.
                val1 = rpc.startRpc(extra as Bundle)
                    .continueWithTask(DirectExecutor.INSTANCE, RpcContinuations.EXTRACT_RESPONSE)
            }
        }
        return val1
    }

    fun getDefaultType(typeAttr: ErasureTypeAttributes): UnwrappedType {
        // A default type from the attributes wins, with its arguments replaced by star
        // projections. Only when there is none, or the replacement gives null, is the lazily built
        // error type from source used.
        val defaultType = typeAttr.defaultType
        if (defaultType != null) {
            val replaced = StarProjections.replaceArgumentsWithStarProjections(defaultType)
            if (replaced != null) {
                return replaced
            }
        }
        return (source as LazyValue).getValue() as ErrorType
    }

    fun getErasedUpperBound(typeParameter: TypeParameterDescriptor, typeAttr: ErasureTypeAttributes): KotlinType {
        val key = ErasureCacheKey(typeParameter, typeAttr)
        // Results are cached per (type parameter, attributes) key through the memoized function
        // built in the kind-15 constructor, so repeated lookups of the same pair reuse one
        // computation.
        return (extra as MemoizedFunction).compute(key) as KotlinType
    }

    @Synchronized
    fun getOrCreateBucket(bucket: String): List<Any?> {
        val order = source as ArrayList<String>
        // The name list records buckets in first-seen order with no duplicates, and
        // getResourceClasses walks buckets in that order.
        if (!order.contains(bucket)) {
            order.add(bucket)
        }
        val buckets = extra as HashMap<String, MutableList<Any?>>
        var list = buckets[bucket]
        if (list == null) {
            list = ArrayList()
            buckets[bucket] = list
        }
        // The returned list is the live one stored in the map, so entries a caller adds to it are
        // seen by later lookups.
        return list
    }

    fun getPlaybackInfo(): PlaybackInfoData? {
        val variableEvent = (source as ControllerImplApi21).controller.playbackInfo
        // Each field of the platform playback info is copied, with audio attributes wrapped; with
        // no info the result is null.
        return if (variableEvent != null) {
            PlaybackInfoData(
                variableEvent.playbackType,
                AudioAttributesWrapper.wrap(variableEvent.audioAttributes),
                variableEvent.volumeControl,
                variableEvent.maxVolume,
                variableEvent.currentVolume
            )
        } else {
            null
        }
    }

    fun getPlaybackState(): PlaybackStateData? {
        val controllerImpl = source as ControllerImplApi21
        val session = controllerImpl.sessionToken.getExtraBinder()
        // The state is taken from the extra binder first. A RemoteException there is logged, and
        // the method falls back to the platform controller's state, which may also be null.
        if (session != null) {
            try {
                return session.getPlaybackState()
            } catch (e: RemoteException) {
                Log.e("MediaControllerCompat", "Dead object in getPlaybackState.", e)
            }
        }
        val playbackState = controllerImpl.controller.playbackState
        return if (playbackState != null) PlaybackStateData.fromPlaybackState(playbackState) else null
    }

    @Synchronized
    fun getResourceClasses(dataClass: Class<*>, resourceClass: Class<*>): ArrayList<Class<*>> {
        val result = ArrayList<Class<*>>()
        for (bucket in source as ArrayList<String>) {
            // Bucket names without an entry list are skipped.
            val entries = (extra as HashMap<String, List<DecoderEntry>>)[bucket] ?: continue
            for (entry in entries) {
                // An entry matches when its data class is the requested data class or a supertype
                // of it, and its resource class is the requested one or a subtype. For example, an
                // entry (Object, Bitmap) matches a request for (String, Object). Each resource
                // class is added only once.
                if (entry.dataClass.isAssignableFrom(dataClass) && resourceClass.isAssignableFrom(entry.resourceClass) &&
                    !result.contains(entry.resourceClass)
                ) {
                    result.add(entry.resourceClass)
                }
            }
        }
        return result
    }

    companion object {
        /**
         * Returns the stored events of a file, or an empty array on any problem, so callers never
         * see null or an exception. The size check runs first. For example, a file of 2,097,152
         * bytes gives 2,097,152 / 1024 / 1024 = 2.0 and is deleted without being read.
         */
        @JvmStatic
        fun readEventArray(file: File, type: EventType?): JSONArray {
            // Files of 2 MB or more are discarded.
            if (file.exists() && file.length() / 1024.0 / 1024.0 >= 2.0) {
                EventFiles.delete(file)
                EventLog.tags
                StoreConfig.debug
                return JSONArray()
            }
            if (file.exists()) {
                val config = StoreConfig.forType(type)
                val hasEntries: Boolean
                // The file is read only when the store config for this type exists, is enabled,
                // has non-empty entries and its keys find at least one entry. Otherwise the file
                // is left on disk and an empty array is returned.
                if (config != null && config.isEnabled() && config.getEntries() != null && !config.getEntries().isEmpty()) {
                    EventFiles.findEntries(config.getKeys())
                    hasEntries = !EventFiles.findEntries(config.getKeys()).isEmpty()
                } else {
                    hasEntries = false
                }
                Objects.toString(type)
                if (hasEntries) {
                    val builder = StringBuilder()
                    try {
                        val reader = BufferedReader(FileReader(file))
                        try {
                            while (true) {
                                // Lines are concatenated without their line breaks, so the content
                                // is read as one continuous JSON text.
                                val line = reader.readLine() ?: break
                                builder.append(line)
                            }
                        } finally {
                            // The reader is closed in finally, so it is released even when reading
                            // throws.
                            reader.close()
                        }
                        val content = builder.toString()
                        // An empty file yields an empty array and is kept; only content failing
                        // the validity check is deleted.
                        if (content.length <= 0) {
                            return JSONArray()
                        }
                        if (!EventFiles.isValid(file, content)) {
                            file.name
                            EventLog.tags
                            StoreConfig.debug
                            EventFiles.delete(file)
                            return JSONArray()
                        }
                        // Content that parses to something other than a JSON array fails the cast.
                        // That error, like any other Exception or AssertionError, is caught below
                        // and ends in an empty array, and the file is not deleted.
                        return JSONTokener(content).nextValue() as JSONArray
                    } catch (e: Exception) {
                        e.toString()
                        file.name
                        e.message
                        EventLog.tags
                        StoreConfig.debug
                    } catch (e: AssertionError) {
                        e.toString()
                        file.name
                        e.message
                        EventLog.tags
                        StoreConfig.debug
                    }
                }
            }
            return JSONArray()
        }
    }
}
