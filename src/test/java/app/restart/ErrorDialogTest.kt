package app.restart

import app.content3.LoginStatus
import app.login.ErrorDialogHandler
import de.fenvatec.szapp.R
import de.fenvatec.szapp.launch.RunningApp
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.shadows.ShadowDialog
import start.AppDriver
import start.AppHostRunner

/** The login error dialog that the app's screen composes over every startup state. */
@RunWith(AppHostRunner::class)
class ErrorDialogTest {
    @After
    fun stop() = stopKoin()

    /** A login error the login reports opens the dialog with its texts; dismissing it closes it. */
    @Test
    fun loginErrorOpensTheDialogAndDismissCloses() {
        val running = RunningApp()
        running.runUntil(10) { false } // the dialog's view model starts collecting the login's errors
        running.get<ErrorDialogHandler>().showErrorDialog(LoginStatus.LoginError)
        assertTrue(running.runUntil(100) { ShadowDialog.getLatestDialog()?.isShowing == true })
        val dialog = ShadowDialog.getLatestDialog()
        val texts = AppDriver.texts(dialog.window!!.decorView)
        assertTrue(texts.containsAll(listOf(running.app.getString(R.string.login_connection_error_title), running.app.getString(R.string.short_close))))

        dialog.onBackPressed()
        assertTrue(running.runUntil(100) { !dialog.isShowing })
    }
}
