package podcast2

import app.content3.ContentItem

/**
 * durationInMs is in milliseconds; size is an Int, bounded by Int.MAX_VALUE.
 */
data class AudioSource(
    val durationInMs: Long,
    val format: String,
    val size: Int,
    val url: String,
) : ContentItem {

    // Keeps the "Source" label in the string form
    override fun toString(): String =
        "Source(durationInMs=$durationInMs, format=$format, size=$size, url=$url)"
}
