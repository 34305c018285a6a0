/*
 * Bundle extensions write optional media-browse extras. Null or empty inputs write nothing.
 */
package app.media.mapping

import android.os.Bundle
import app.content3.Tracking
import auto.AutoLayout

internal fun Bundle.putMediaDuration(durationMs: Int?) {
    durationMs?.also { putInt("extras_key_media_duration", it) }
}

internal fun Bundle.putGroupTitle(groupTitle: String?) {
    if (groupTitle?.isNotEmpty() == true) {
        putString("android.media.browse.CONTENT_STYLE_GROUP_TITLE_HINT", groupTitle)
    }
}

/**
 * SmallGrid writes 4 and LargeGrid writes 2 to both style hints; other layouts add no hint keys.
 */
internal fun Bundle.putLayoutStyle(layout: AutoLayout) {
    when (layout) {
        AutoLayout.SmallGrid -> putStyleHints(4)
        AutoLayout.LargeGrid -> putStyleHints(2)
        else -> { }
    }
}

internal fun Bundle.putPlaylistId(id: String?) {
    if (id?.isNotEmpty() == true) {
        putString("extras_key_playlist_id", id)
    }
}

internal fun Bundle.putTracking(tracking: Tracking?) {
    tracking?.also {
        // The outer and inner bundles use the same key, so readers must unwrap two levels to reach
        // the Tracking value.
        val trackingBundle = Bundle().apply { putParcelable("extras_key_tracking", it) }
        putBundle("extras_key_tracking", trackingBundle)
    }
}

private fun Bundle.putStyleHints(value: Int) {
    putInt("android.media.browse.CONTENT_STYLE_BROWSABLE_HINT", value)
    putInt("android.media.browse.CONTENT_STYLE_PLAYABLE_HINT", value)
}
