package media.text

import android.net.Uri
import android.os.Bundle
import N2.N_2
import N2.O_2

fun mediaItem(
    title: String? = null,
    subTitle: String? = null,
    imageUrl: String? = null,
    browsable: Boolean = false,
    playable: Boolean = true,
    extras: Bundle? = null
) = O_2(
    N_2().apply {
        a = title
        // subTitle is written to both f and b.
        f = subTitle
        b = subTitle
        // A null imageUrl leaves m null instead of being parsed.
        m = imageUrl?.let(Uri::parse)
        q = browsable
        r = playable
        H = extras
    }
)
