/*
 * Podcast platforms, each tied to a drawable resource id.
 */
package podcast2

import androidx.annotation.DrawableRes

enum class PodcastPlatform(
    @DrawableRes val drawableRes: Int,
) {
    SPOTIFY(2131231070),
    RSS(2131231062),
    GOOGLE(2131231038),
    UNKNOWN(2131231278);

    companion object {
        /**
         * Uppercases with the invariant locale before lookup, so "spotify" gives SPOTIFY and any
         * unmatched string gives UNKNOWN.
         */
        fun fromValue(value: String): PodcastPlatform {
            return try {
                PodcastPlatform.valueOf(value.uppercase())
            } catch (e: IllegalArgumentException) {
                UNKNOWN
            }
        }
    }
}
