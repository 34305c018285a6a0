package app.restart

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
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
        fun SemanticsNode.texts(): List<String> = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + children.flatMap { it.texts() }
        fun View.roots(): List<ViewRootForTest> = if (this is ViewRootForTest) listOf(this) else (this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).roots() } }.orEmpty()
        val texts = dialog.window!!.decorView.roots().flatMap { it.semanticsOwner.unmergedRootSemanticsNode.texts() }
        assertTrue(texts.containsAll(listOf(running.app.getString(R.string.login_connection_error_title), running.app.getString(R.string.short_close))))

        dialog.onBackPressed()
        assertTrue(running.runUntil(100) { !dialog.isShowing })
    }
}
