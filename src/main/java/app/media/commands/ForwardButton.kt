/*
 * Builds an enabled Media3 button for seeking forward; taps reach the session as a custom command,
 * so its handler must match this exact action string.
 */
package app.media.commands

import android.os.Bundle
import androidx.media3.session.CommandButton
import androidx.media3.session.SessionCommand

fun createForwardButton(): CommandButton {
    val forwardCommand = SessionCommand("CUSTOM_COMMAND_SEEK_FORWARD", Bundle.EMPTY)
    return CommandButton.Builder(CommandButton.ICON_UNDEFINED)
        .setDisplayName("skip 15 seconds")
        .setCustomIconResId(R.drawable.exo_icon_fastforward)
        .setSessionCommand(forwardCommand)
        .setEnabled(true)
        .build()
}
