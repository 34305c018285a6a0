/*
 * Second multi-purpose delegate that holds only a kind number and no target, so each branch works
 * solely on its arguments or on static helpers. The kind picks compose enter and exit transitions,
 * item comparison, component registration and mapping functions over reports, players, track
 * groups and metadata pairs, while accept, run, onSuccess and release each have one behaviour.
 * Mapping kinds 7 and 17 build on kind 19, creating a fresh instance of it to turn every track
 * group into its type. The companion decodes bitmaps and reports decode failures as
 * ImageDecoderException.
 */
package app.daltalix.events

import android.graphics.Bitmap

import androidx.media3.common.ParserException
import androidx.media3.exoplayer.image.ImageDecoderException

import com.google.firebase.datatransport.TransportRegistrar

import basefn.BaseFunction
import collect.Seqs
import collect.Transformed
import components.ComponentCreator
import components.ComponentSource
import datafn.DataFunction
import diffing.ItemComparator
import encodefn.EncodeFunction
import extractor.StreamExtractor
import format.TrackGroupInfo
import functions.MappingFunction
import functions.RunnableAction
import imaging.BitmapDecoding
import imaging.ReportEvent
import logext.LoggerExt
import mediautil.ValueConsumer
import metadata.MetadataPair
import optional.Maybes
import player.PlayerCore
import playerfn.PlayerFunction
import resources.Releasable
import restricted.RestrictedComponents
import serialization.ReportJson
import services.ReleasableHolder
import services.TrackSource
import tasks.SuccessListener
import telemetry.CarrierResult
import telemetry.Logger
import transitions.EnterTransitionFactory
import transitions.ExitTransitionFactory
import transitions.TransitionSpecs
import ui.UiItem
import util.FutureHelper

import java.io.IOException
import java.nio.charset.Charset

class TypedDelegate(@JvmField val kind: Int) :
    SessionTask,
    DataFunction,
    PlayerFunction,
    EncodeFunction,
    ComponentCreator,
    ItemComparator,
    ValueConsumer,
    SuccessListener,
    RunnableAction,
    MappingFunction,
    ExitTransitionFactory,
    EnterTransitionFactory,
    Releasable,
    BaseFunction {

    /**
     * The string and command argument are ignored; this constructor always yields kind 0, which
     * makes handle run the session for the controller.
     */
    constructor(s: String, argument: CommandArgument) : this(0)

    /**
     * Kind 20 gives the primary enter transition; any other kind gives the secondary one.
     */
    override fun enterTransition(
        scope: androidx.compose.animation.d_2,
    ): androidx.compose.animation.i_2 =
        when (kind) {
            20 -> TransitionSpecs.primaryEnter(scope)
            else -> TransitionSpecs.secondaryEnter(scope)
        }

    /**
     * Kind 12 compares by id, kind 13 by content and every other kind uses the full comparison.
     */
    override fun compareItems(first: UiItem, second: UiItem): Boolean =
        when (kind) {
            12 -> ItemComparator.Defaults.matchesById(first, second)
            13 -> ItemComparator.Defaults.matchesByContent(first, second)
            else -> ItemComparator.Defaults.matchesAll(first, second)
        }

    /**
     * Kinds 9 and 10 and the default each build their components through a different
     * TransportRegistrar factory.
     */
    override fun registerComponents(container: ComponentSource): Any =
        when (kind) {
            9 -> TransportRegistrar.c(container as RestrictedComponents)
            10 -> TransportRegistrar.b(container as RestrictedComponents)
            else -> TransportRegistrar.a(container as RestrictedComponents)
        }

    override fun exitTransition(
        scope: androidx.compose.animation.d_2,
    ): androidx.compose.animation.k_2 =
        when (kind) {
            21 -> TransitionSpecs.primaryExit(scope)
            else -> TransitionSpecs.secondaryExit(scope)
        }

    /**
     * Releases the resource held by the given holder.
     */
    override fun accept(o: Any) {
        (o as ReleasableHolder).resource.release()
    }

    /**
     * Maps the argument by kind; kinds with no branch of their own treat it as a Throwable from a
     * carrier lookup.
     */
    override fun apply(o: Any): Any =
        when (kind) {
            3 -> {
                val providerResponse = o as ReportEvent
                // The encoded report text is returned as UTF-8 bytes.
                ReportJson.encoder.encode(providerResponse)
                    .toByteArray(Charset.forName("UTF-8"))
            }
            7 -> {
                val targetingRejector = o as PlayerCore
                // The player's thread check runs before its track info is read.
                targetingRejector.checkThread()
                val fields = targetingRejector.trackInfo
                // Each track group is mapped to its type by a kind 19 instance and copied into a
                // new sequence.
                Seqs.copyOf(Transformed.transform(TypedDelegate(19), fields.groups))
            }
            // Yields the simple class name of the extractor that this extractor wraps.
            16 -> (o as StreamExtractor).getUnderlyingExtractor().javaClass.simpleName
            17 -> {
                val message = o as TrackSource
                val fields = message.currentTrackState()
                Seqs.copyOf(Transformed.transform(TypedDelegate(19), fields.groups))
            }
            19 -> (o as TrackGroupInfo).type
            25 -> (o as MetadataPair).key
            26 -> (o as MetadataPair).value
            else -> {
                // Logs the failure under the CarrierInfo tag and turns it into a CarrierResult
                // holding no name, so the error does not propagate.
                val it = o as Throwable
                LoggerExt.error(Logger.withTag("CarrierInfo"), it, "Failed to determine carrier name.")
                CarrierResult(Maybes.none())
            }
        }

    /**
     * The success value is cast to String and logged as the installation ID at startup.
     */
    override fun onSuccess(o: Any) {
        android.support.v4.media.session.b_2.v("Starting InAppMessaging runtime with Installation ID ${o as String}")
    }

    override fun release() {
    }

    override fun run() {
        Logger.forTags(arrayOf("AutoNetworkTracker"), true).debug("No longer tracking network events.")
    }

    /**
     * Kind 0 runs the session for the controller; other kinds prepare it and return an immediate
     * result with status -6.
     */
    override fun handle(sessionImpl: SessionImpl, controller: ControllerInfo, i: Int): Any =
        when (kind) {
            0 -> sessionImpl.runForController(controller)
            else -> {
                sessionImpl.prepareForController(controller)
                FutureHelper.immediate(SessionResult(-6))
            }
        }

    companion object {
        @JvmStatic
        @Throws(ImageDecoderException::class)
        fun decodeBitmap(i: Int, bArr: ByteArray): Bitmap {
            // Parser failures are rewrapped with the data length and the input length in the
            // message; other I/O failures are wrapped as they are.
            return try {
                BitmapDecoding.decode(i, bArr)
            } catch (e2: ParserException) {
                throw ImageDecoderException(
                    "Could not decode image data with BitmapFactory. (data.length = ${bArr.size}, input length = $i)",
                    e2,
                )
            } catch (e3: IOException) {
                throw ImageDecoderException(e3)
            }
        }
    }
}
