/*
 * Describes a German measurement whose type and identifier are fixed. The getters always return
 * IOMB and its default identifier, and the setters only pass the new value, along with the current
 * one, to SetterChecks. The measurement key, the data directory under filesDir/daltalix and the
 * log tag are all derived from those fixed values.
 */
package de.daltalix.lib.iomb.measurements.iomb

import android.content.Context
import de.daltalix.lib.iomb.measurements.Measurement
import de.daltalix.lib.iomb.measurements.MeasurementKeys
import util.SetterChecks
import java.io.File

/**
 * The setup of a German (IOMB) measurement, as IOMBATSetup is the Austrian one: events go to
 * baseUrl + "/base.io".
 */
data class IOMBSetup @JvmOverloads constructor(
    val baseUrl: String,
    override val offerIdentifier: String,
    override val hybridIdentifier: String? = null,
    override val customerData: String? = null,
) : Measurement.Setup {

    /**
     * Each text field may hold at most 255 characters (0xff). A longer value makes construction
     * throw IllegalArgumentException, while a null optional field passes.
     */
    init {
        require(offerIdentifier.length <= 0xff)
        require(hybridIdentifier?.let { it.length <= 0xff } ?: true)
        require(customerData?.let { it.length <= 0xff } ?: true)
    }

    override var identifier: String
        get() = Measurement.Type.IOMB.defaultIdentifier
        set(value) {
            SetterChecks.checkAssignment(value, identifier)
        }

    override val configServerUrl: String
        get() = ""

    override val eventServerUrl: String
        get() = "$baseUrl/base.io"

    /**
     * For an offerIdentifier of "news", the key is "IOMB-iomb-news".
     */
    override val measurementKey: String
        get() = MeasurementKeys.keyOf(this)

    override var type: Measurement.Type
        get() = Measurement.Type.IOMB
        set(value) {
            SetterChecks.checkAssignment(value, type)
        }

    override fun getDataDir(context: Context) = File(File(context.filesDir, "daltalix"), measurementKey)

    override fun logTag(tag: String) = "$type:$tag"
}
