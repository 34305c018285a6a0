package start

import androidx.compose.ui.platform.AndroidUiDispatcher
import kotlin.coroutines.ContinuationInterceptor

/**
 * Compose's main-thread dispatchers outlive a test in Robolectric's one class loader and main thread, and keep
 * work scheduled for a frame that Robolectric dropped when the previous test ended (then no frame is asked for
 * again and nothing recomposes): a new process starts them empty.
 */
object FreshProcess {
    @JvmStatic
    fun reset() {
        fun field(name: String) = AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }
        (field("currentThread").get(null) as ThreadLocal<*>).remove()
        if (!(field("Main\$delegate").get(null) as Lazy<*>).isInitialized()) return
        val main = AndroidUiDispatcher.Main[ContinuationInterceptor]!!
        (field("toRunTrampolined").get(main) as MutableCollection<*>).clear()
        (field("toRunOnFrame").get(main) as MutableCollection<*>).clear()
        field("scheduledTrampolineDispatch").setBoolean(main, false)
        field("scheduledFrameDispatch").setBoolean(main, false)
    }
}
