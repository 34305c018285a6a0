package app.media.mapping

import android.content.Context
import android.net.Uri
import android.os.Bundle
import auto.AutoBrowsable
import auto.AutoPlayable
import auto.AutoTab
import com.google.android.gms.internal.ads.T_2
import g8.k0_2
import java.util.Collections
import media.text.formatDuration
import media.text.mediaItem
import N2.A_2
import N2.C_2
import N2.D_2
import N2.E_2
import N2.F_2
import N2.G_2
import N2.H_2
import N2.I_2
import N2.L_2
import N2.O_2
import Q2.b_2

/**
 * A null artwork name falls back to the bundled brand image; any non-null name goes under the
 * remote prefix.
 */
private fun resolveArtworkUri(localArtwork: String?): String {
    val externalUri = localArtwork?.let { "content://auto.artwork.remote.example/$it" }
    val fallback = "content://auto.artwork.local.example/ic_auto_brand_ligatur.png"

    return externalUri ?: fallback
}

/**
 * Creates new instance of [L_2] from [AutoBrowsable]
 *
 * @return Populated instance of [L_2]
 */
internal fun AutoBrowsable.toTrackItem(): L_2 {
    // Browsable items carry no playback, and O_2.J replaces metadata when mediaItem returns null.
    return L_2(
        reference.id,
        C_2(A_2()),
        null,
        G_2(F_2()),
        mediaItem(
            title = title,
            subtitle = subTitle,
            image = resolveArtworkUri(image),
            isBrowsable = true,
            isPlayable = false,
            extras = Bundle().apply {
                putLayoutStyle(layout)
                putGroupTitle(group)
            }
        ) ?: O_2.J,
        I_2.d
    )
}

/**
 * Creates new instance of [L_2] from [AutoPlayable]
 *
 * @param playUrl url of the track to play if provided
 *
 * @return Populated instance of [L_2]
 */
internal fun AutoPlayable.toEpisodeItem(
    context: Context,
    showDuration: Boolean,
    playUrl: String?
): L_2 {
    val drmBuilder = D_2()
    // A null playUrl gives a null playback, but the item is still returned.
    val uri = playUrl?.let { Uri.parse(it) }

    // The duration is shown only when requested and known; the subtitle follows as " - subtitle",
    // or nothing when absent.
    val subType = if (showDuration && duration != null) {
        T_2.g(formatDuration(context, duration), subTitle?.let { " - $it" } ?: "")
    } else {
        subTitle
    }

    val extras = Bundle().apply {
        putGroupTitle(group)
        putMediaDuration(duration)
        putPlaylistId(parentId)
        putTracking(tracking)
    }

    val metadata = mediaItem(
        title = title,
        subtitle = subType,
        image = resolveArtworkUri(image),
        isBrowsable = false,
        isPlayable = true,
        extras = extras
    )

    // This check runs before playback is built; E_2 is created only when drmBuilder.a is set.
    b_2.k(drmBuilder.b == null || drmBuilder.a != null)
    val playback = uri?.let {
        H_2(
            it,
            null,
            if (drmBuilder.a != null) E_2(drmBuilder) else null,
            null,
            Collections.emptyList(),
            null,
            k0_2.e,
            -9223372036854775807L
        )
    }

    return L_2(
        reference.id,
        C_2(A_2()),
        playback,
        G_2(F_2()),
        metadata ?: O_2.J,
        I_2.d
    )
}

/**
 * Creates new instance of [L_2] from [AutoTab]
 *
 * @return Populated instance of [L_2]
 */
internal fun AutoTab.toPlaylistItem(): L_2 {

    val mediaMetadata = mediaItem(
        title = title,
        isBrowsable = true,
        isPlayable = false,
        image = iconReference?.let { "content://auto.artwork.local.example/${it.assetFileName}" },
        extras = Bundle().apply {
            putLayoutStyle(layout)
        }
    ) ?: O_2.J

    return L_2(
        reference.id,
        C_2(A_2()),
        null,
        G_2(F_2()),
        mediaMetadata,
        I_2.d
    )
}
