/*
 * Maps every icon type to a drawable resource id. The when has no else branch, so adding an
 * IconType without a branch here stops compilation.
 */
package app.icon

import androidx.annotation.DrawableRes
import app.navigation4.IconType
import app.navigation4.IconType.*
import de.fenvatec.szapp.R

/**
 * The drawable of the same name as the icon type.
 */
@DrawableRes
fun IconType.toImageResource(): Int = when (this) {
    // Each branch names its drawable through R, so a removed drawable breaks the build here
    // instead of failing at run time.
    chat_bubble -> R.drawable.chat_bubble
    facebook -> R.drawable.facebook
    games -> R.drawable.games
    instagram -> R.drawable.instagram
    jetzt -> R.drawable.jetzt
    mail -> R.drawable.mail
    mic -> R.drawable.mic
    newspaper -> R.drawable.newspaper
    picture -> R.drawable.picture
    projekte -> R.drawable.projekte
    rss -> R.drawable.rss
    stars -> R.drawable.stars
    sz_logo_dark -> R.drawable.sz_logo_dark
    sz_logo_light -> R.drawable.sz_logo_light
    tv_screen -> R.drawable.tv_screen
    twitter -> R.drawable.twitter
    recipe -> R.drawable.recipe
}
