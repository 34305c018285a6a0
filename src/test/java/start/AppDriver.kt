package start

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions.OnClick
import androidx.compose.ui.semantics.SemanticsActions.OnImeAction
import androidx.compose.ui.semantics.SemanticsActions.SetText
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.core.view.drawToBitmap
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Drives the running app as a user on a device: lets it run, reads its texts, taps what shows a text. */
object AppDriver {
    /**
     * Lets the app run [steps] steps of [millis] ms of its clock and a little real time (for its network
     * threads), until [done]. A device draws the window on each frame, and Compose lays out when it draws;
     * Robolectric's window has no surface to draw on, so each step draws it.
     */
    fun run(activity: Activity, steps: Int, millis: Long = 100, done: () -> Boolean = { false }): Boolean {
        repeat(steps) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
            activity.window.decorView.drawToBitmap()
            if (done()) return true
            Thread.sleep(25)
        }
        return false
    }

    /** The texts the window shows, in order. */
    fun texts(view: View): List<String> = roots(view).flatMap { texts(it.semanticsOwner.unmergedRootSemanticsNode) }

    /** Taps the innermost clickable node whose subtree shows [text] (or has it as content description); false if none shows it. */
    fun tap(view: View, text: String): Boolean {
        fun SemanticsNode.shows(): Boolean =
            config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } ||
                config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains(text) || children.any { it.shows() }
        fun SemanticsNode.find(): SemanticsNode? =
            children.firstNotNullOfOrNull { it.find() } ?: takeIf { OnClick in config && shows() }
        val node = roots(view).firstNotNullOfOrNull { it.semanticsOwner.unmergedRootSemanticsNode.find() } ?: return false
        node.config[OnClick].action!!.invoke()
        return true
    }

    /** The content descriptions the window shows (icons), in order. */
    fun descriptions(view: View): List<String> = roots(view).flatMap { descriptions(it.semanticsOwner.unmergedRootSemanticsNode) }

    /**
     * Pulls the first vertically scrolling element down by [distance] px with a finger, as a user pulls a list to
     * refresh it; false if no such element shows.
     */
    fun pullDown(activity: Activity, distance: Int = 300): Boolean {
        fun SemanticsNode.list(): SemanticsNode? =
            takeIf { SemanticsProperties.VerticalScrollAxisRange in config } ?: children.firstNotNullOfOrNull { it.list() }
        val root = roots(activity.window.decorView).firstOrNull { it.semanticsOwner.unmergedRootSemanticsNode.list() != null } ?: return false
        val center = root.semanticsOwner.unmergedRootSemanticsNode.list()!!.boundsInRoot.center
        val start = SystemClock.uptimeMillis()
        fun send(action: Int, dy: Float) {
            val event = MotionEvent.obtain(start, SystemClock.uptimeMillis(), action, center.x, center.y + dy, 0)
            root.view.dispatchTouchEvent(event)
            event.recycle()
            run(activity, 1, 16)
        }
        send(MotionEvent.ACTION_DOWN, 0f)
        for (step in 1..15) send(MotionEvent.ACTION_MOVE, distance * step / 15f)
        send(MotionEvent.ACTION_UP, distance.toFloat())
        return true
    }

    /** Types [text] into the first text field and sends its keyboard action (e.g. Search); false if none shows. */
    fun type(view: View, text: String): Boolean {
        fun SemanticsNode.find(): SemanticsNode? = takeIf { SetText in config } ?: children.firstNotNullOfOrNull { it.find() }
        val node = roots(view).firstNotNullOfOrNull { it.semanticsOwner.unmergedRootSemanticsNode.find() } ?: return false
        node.config[SetText].action!!.invoke(AnnotatedString(text))
        node.config.getOrNull(OnImeAction)?.action?.invoke()
        return true
    }

    private fun roots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun descriptions(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() + node.children.flatMap { descriptions(it) }

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }
}
