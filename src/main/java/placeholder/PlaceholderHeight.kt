package placeholder

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.data.DesignTokens
import app.embed2.Vendor
import app.ui.util.defaultPlaceholderHeight

/**
 * Returns placeholder height values depending on the vendor.
 * @param vendor Vendor in use.
 */
fun DesignTokens.placeholderHeight(vendor: Vendor): Dp = when (vendor.name) {
    "Newsletter" -> newsletterPlaceholderHeight()
    "Spotify" -> spotifyPlaceholderHeight()
    "Youtube" -> youtubePlaceholderHeight()
    "Instagram" -> instagramPlaceholderHeight()
    else -> defaultPlaceholderHeight()
}

/**
 * placeholderHeight matches vendor.name exactly and case-sensitively; unlisted names get the
 * default height.
 */
private fun DesignTokens.spotifyPlaceholderHeight() = 152.dp

private fun DesignTokens.newsletterPlaceholderHeight() = 405.dp

private fun DesignTokens.youtubePlaceholderHeight() = 195.dp

private fun DesignTokens.instagramPlaceholderHeight() = 550.dp
