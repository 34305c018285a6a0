package startup

import android.app.Activity

/**
 * Called before super.onCreate. The Koin graph is built by the Application, so nothing is left to
 * bind here.
 */
fun Activity.bindApplication() = Unit
