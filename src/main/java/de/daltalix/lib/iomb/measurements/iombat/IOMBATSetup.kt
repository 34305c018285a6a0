/*
 * Describes one IOMB_AT measurement setup that Moshi can read from and write to JSON. The
 * constructor values are checked when the object is built. The other properties are either fixed
 * to this type or derived from baseUrl and measurementKey.
 */
package de.daltalix.lib.iomb.measurements.iombat

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import android.content.Context
import androidx.annotation.Keep
import de.daltalix.lib.iomb.measurements.Measurement
import de.daltalix.lib.iomb.measurements.MeasurementKeys
import util.SetterChecks
import java.io.File

@JsonClass(generateAdapter = true)
@Keep
data class IOMBATSetup @JvmOverloads constructor(
    val baseUrl: String,
    @Json(name = "offerIdentifier") override val offerIdentifier: String,
    @Json(name = "hybridIdentifier") override val hybridIdentifier: String? = null,
    @Json(name = "customerData") override val customerData: String? = null,
) : Measurement.Setup {

    /**
     * Each string may hold at most 255 characters, or construction throws
     * IllegalArgumentException. A null hybridIdentifier or customerData always passes.
     */
    init {
        require(offerIdentifier.length <= 0xff)
        require(hybridIdentifier?.let { it.length <= 0xff } ?: true)
        require(customerData?.let { it.length <= 0xff } ?: true)
    }

    // Fixed for this measurement type; assigned values are only checked, never stored.
    override var identifier: String
        get() = Measurement.Type.IOMB_AT.defaultIdentifier
        set(value) {
            SetterChecks.checkAssignment(value, identifier)
        }

    /**
     * Always empty. Unlike eventServerUrl, it is not derived from baseUrl.
     */
    @Json(name = "configServerUrl")
    override val configServerUrl: String
        get() = ""

    /**
     * Rebuilt on each read. For example, a baseUrl of host/api gives host/api/base.io.
     */
    @Json(name = "eventServerUrl")
    override val eventServerUrl: String
        get() = "$baseUrl/base.io"

    /**
     * Recomputed by keyOf on every read. getDataDir uses it as the directory name.
     */
    override val measurementKey: String
        get() = MeasurementKeys.keyOf(this)

    // Fixed for this measurement type; assigned values are only checked, never stored.
    override var type: Measurement.Type
        get() = Measurement.Type.IOMB_AT
        set(value) {
            SetterChecks.checkAssignment(value, type)
        }

    /**
     * Each measurement key gets its own directory under filesDir/daltalix.
     */
    override fun getDataDir(context: Context) = File(File(context.filesDir, "daltalix"), measurementKey)

    /**
     * Puts the fixed type in front of the tag, so every tag from this setup shares that prefix.
     */
    override fun logTag(tag: String) = "$type:$tag"
}
