package de.daltalix.lib.iomb.measurements

import android.content.Context
import de.daltalix.lib.iomb.IOMBViewEvent
import java.io.File

/**
 * One running audience measurement (created by app.state.Feed.create from its [Setup]): each
 * logged event goes to the setup's event server.
 */
interface Measurement {
    val setup: Setup

    fun logEvent(event: IOMBViewEvent)

    /** What a measurement is created from: the offer, its identifiers and its servers. */
    interface Setup {
        val offerIdentifier: String
        val hybridIdentifier: String?
        val customerData: String?
        var identifier: String
        val configServerUrl: String
        val eventServerUrl: String
        val measurementKey: String
        var type: Type

        fun getDataDir(context: Context): File

        fun logTag(tag: String): String
    }

    /** The measurement systems: IOMB (Germany) and IOMB_AT (Austria), each with its default identifier. */
    enum class Type(val defaultIdentifier: String) {
        IOMB("iomb"),
        IOMB_AT("iombat"),
    }
}
