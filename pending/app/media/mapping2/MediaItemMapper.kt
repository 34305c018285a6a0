package app.media.mapping2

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

import android.net.Uri

import app.media.metadata.buildMediaMetadata

import g8.k0_2

import java.util.Collections

import podcast2.EpisodeBase

// Without an audio URL the media item gets no local configuration.
fun toMediaItem(episode: EpisodeBase): L_2 {
    // The builders are created here and not configured before being passed to their wrappers
    // below.
    val clippingBuilder = A_2()
    val drmBuilder = D_2()
    val subtitleConfigurations = k0_2.e
    val liveBuilder = F_2()
    val requestMetadata = I_2.d
    val mediaId = episode.id
    val uri = episode.audioUrl?.let { Uri.parse(it) }
    val mediaMetadata = buildMediaMetadata(episode.title, episode.subTitle, episode.imageUrl)
    b_2.k(drmBuilder.b == null || drmBuilder.a != null)
    val localConfiguration =
        if (uri != null) {
            // The third argument is an E_2 only when drmBuilder.a is set; otherwise it is null.
            H_2(
                uri,
                null,
                if (drmBuilder.a != null) E_2(drmBuilder) else null,
                null,
                Collections.emptyList(),
                null,
                subtitleConfigurations,
                -9223372036854775807L,
            )
        } else {
            null
        }
    // O_2.J takes the place of the metadata when buildMediaMetadata returns null.
    return L_2(
        mediaId,
        C_2(clippingBuilder),
        localConfiguration,
        G_2(liveBuilder),
        mediaMetadata ?: O_2.J,
        requestMetadata,
    )
}
