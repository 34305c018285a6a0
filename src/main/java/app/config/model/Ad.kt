/*
 * Holds the video ad tag template URL, with a lazily built default whose URL is empty.
 */
package app.config.model

data class Ad(
    val videoAdTagTemplateUrl: String,
) {
    companion object {
        private fun createDefault() = Ad(
            videoAdTagTemplateUrl = "",
        )

        val default by lazy { createDefault() }
    }
}
