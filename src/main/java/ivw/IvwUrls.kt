package ivw

import app.content3.Tracking

object IvwUrls {
    /**
     * The IVW URL of a page: the "url" entry of its IVW tracking data; null when the page has no
     * IVW data or no URL in it.
     */
    fun build(tracking: Tracking): String? = (tracking.ivw?.get("url") as? String)?.takeIf { it.isNotBlank() }
}
