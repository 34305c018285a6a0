/*
 * Declares fixed dp sizes and corner radii for the podcast and player screens as read-only
 * extension properties on DesignTokens, so call sites read them like other design tokens. Each
 * getter returns a constant, so none of these values changes with the theme or the screen size.
 */
package audioplayer.ui

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.data.DesignTokens

val DesignTokens.podcastIntroFeedSize: Dp
    get() = 26.dp

val DesignTokens.podcastImageSize: Dp
    get() = 34.dp

val DesignTokens.podcastRecentItemHeight: Dp
    get() = 80.dp

val DesignTokens.podcastRecentTitleMinHeight: Dp
    get() = 40.dp

val DesignTokens.podcastZenroRoItemHeight: Dp
    get() = 150.dp

val DesignTokens.podcastTeaserImageSize: Dp
    get() = 100.dp

val DesignTokens.podcastTeaserImageShapeRadius: Dp
    get() = 20.dp

val DesignTokens.podcastEpisodeImageSize: Dp
    get() = 60.dp

val DesignTokens.podcastEpisodeSmallImageShapeRadius: Dp
    get() = 12.dp

val DesignTokens.podcastEpisodeImageShapeRadius: Dp
    get() = 17.dp

val DesignTokens.playerCornerRadius: Dp
    get() = 10.dp

val DesignTokens.playerImageSize: Dp
    get() = 60.dp

/**
 * Matches the spinner that stands in for the play/pause icon while buffering.
 */
val DesignTokens.playPauseBtnProgressSize: Dp
    get() = 32.dp

/**
 * In landscape the image shrinks from 170 dp to 52 dp, and its corner radius shrinks from 28 dp to
 * 7 dp.
 */
val DesignTokens.expandedPlayerLandscapeImageSize: Dp
    get() = 52.dp

val DesignTokens.expandedPlayerLandscapeCornerRadius: Dp
    get() = 7.dp

val DesignTokens.expandedPlayerPortraitImageSize: Dp
    get() = 170.dp

val DesignTokens.expandedPlayerPortraitCornerRadius: Dp
    get() = 28.dp

val DesignTokens.expandedPlayPauseSize: Dp
    get() = 78.dp

val DesignTokens.stickyPlayerCornerRadius: Dp
    get() = 5.dp

val DesignTokens.stickyPlayerElevation: Dp
    get() = 6.dp

val DesignTokens.playbackSpeedBorder: Dp
    get() = 1.dp

val DesignTokens.playbackSpeedCornerRadius: Dp
    get() = 6.dp
