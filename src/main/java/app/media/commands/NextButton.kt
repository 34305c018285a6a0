/*
 * Builds an enabled Media3 button for skipping to the next item, sent as a custom command whose
 * action string the session handler must match.
 */
package app.media.commands

import android.os.Bundle
import androidx.media3.session.CommandButton
import androidx.media3.session.SessionCommand

fun createNextButton(): CommandButton {
    val nextCommand = SessionCommand("CUSTOM_COMMAND_SKIP_NEXT", Bundle.EMPTY)
    return CommandButton.Builder(CommandButton.ICON_UNDEFINED)
        .setDisplayName("next")
        .setCustomIconResId(R.drawable.exo_icon_next)
        .setSessionCommand(nextCommand)
        .setEnabled(true)
        .build()
}
