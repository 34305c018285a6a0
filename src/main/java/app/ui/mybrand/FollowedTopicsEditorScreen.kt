/*
 * Screen entry point that only renders FollowedTopicsEditor, with no arguments.
 */
package app.ui.mybrand

import androidx.compose.runtime.Composable
import ixdavio.ui.FollowedTopicsEditor

@Composable
fun FollowedTopicsEditorScreen() {
    FollowedTopicsEditor()
}
