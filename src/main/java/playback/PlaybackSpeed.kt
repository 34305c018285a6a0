/*
 * Models a fixed set of playback rates, from 0.5 to 2.0 in quarter steps, as singleton subclasses.
 * Each one exposes a comma-decimal label through a shared formatter. The companion lazily builds
 * the ordered list of rates and the formatter on first use. It also maps a raw Float back to its
 * singleton.
 */
package playback

import app.content3.Labeled

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

sealed class PlaybackSpeed(
        val value: Float
) : Labeled {

    /**
     * Formats through the companion's shared formatter. For example, 1.25F gives "1,25 x" and 2.0F
     * gives "2,0 x", because at least one fraction digit is always kept.
     */
    override val label: String
        get() = formatter.format(value)

    override fun toString(): String {
        return "PlaybackSpeed(value=$value)"
    }

    object HalfSpeed : PlaybackSpeed(0.5F)
    object ThreeQuarterSpeed : PlaybackSpeed(0.75F)
    object NormalSpeed : PlaybackSpeed(1.0F)
    object OneAndQuarterSpeed : PlaybackSpeed(1.25F)
    object OneAndHalfSpeed : PlaybackSpeed(1.5F)
    object OneAndThreeQuarterSpeed : PlaybackSpeed(1.75F)
    object DoubleSpeed : PlaybackSpeed(2.0F)

    companion object SpeedFactory {

        /**
         * Both lazies use the default synchronized mode, so each value is built once on first
         * access and then reused.
         */
        private val decimalFormatLazy: Lazy<DecimalFormat> = lazy { createDecimalFormat() }
        private val speedsLazy: Lazy<List<PlaybackSpeed>> = lazy { createSpeeds() }

        private val formatter: DecimalFormat
            get() = decimalFormatLazy.value

        val speeds: List<PlaybackSpeed>
            get() = speedsLazy.value

        // Unknown values fall back to normal speed
        fun fromValue(value: Float): PlaybackSpeed = when (value) {
            // Matching uses exact Float equality, so a value such as 1.2500001F does not match
            // 1.25F.
            0.5F -> HalfSpeed
            0.75F -> ThreeQuarterSpeed
            1.0F -> NormalSpeed
            1.25F -> OneAndQuarterSpeed
            1.5F -> OneAndHalfSpeed
            1.75F -> OneAndThreeQuarterSpeed
            2.0F -> DoubleSpeed
            else -> NormalSpeed
        }

        /**
         * The list runs from slowest to fastest, and callers of speeds receive it in that order.
         */
        private fun createSpeeds(): List<PlaybackSpeed> {
            return listOf(HalfSpeed, ThreeQuarterSpeed, NormalSpeed, OneAndQuarterSpeed, OneAndHalfSpeed, OneAndThreeQuarterSpeed, DoubleSpeed)
        }

        /**
         * The separator is forced to a comma whatever the default locale, and the literal " x"
         * suffix follows the number.
         */
        private fun createDecimalFormat(): DecimalFormat {
            val symbols = DecimalFormatSymbols()
            symbols.decimalSeparator = ','
            return DecimalFormat("#.## x").apply {
                isDecimalSeparatorAlwaysShown = true
                decimalFormatSymbols = symbols
                minimumFractionDigits = 1
                maximumFractionDigits = 2
            }
        }
    }
}
