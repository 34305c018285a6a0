/*
 * Builds an enabled Media3 button for skipping to the previous item; taps arrive as a custom
 * command, so the session handler must match its exact action string.
 */
package app.media.commands

import android.os.Bundle
import androidx.media3.session.CommandButton
import androidx.media3.session.SessionCommand

fun createPreviousButton(): CommandButton {
    val previousCommand = SessionCommand("CUSTOM_COMMAND_SKIP_PREVIOUS", Bundle.EMPTY)
    return CommandButton.Builder(CommandButton.ICON_UNDEFINED)
        .setDisplayName("previous")
        .setCustomIconResId(R.drawable.exo_icon_previous)
        .setSessionCommand(previousCommand)
        .setEnabled(true)
        .build()
}
