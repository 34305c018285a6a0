package start

import androidx.compose.runtime.CompositionLocal
import androidx.compose.ui.platform.AndroidUiDispatcher
import org.koin.compose.LocalKoinApplication
import org.koin.compose.LocalKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import kotlin.coroutines.ContinuationInterceptor

/**
 * Each test's app starts as in a new process, though Robolectric keeps one class loader and one main thread
 * for all tests: koin-compose takes the running Koin as the default of LocalKoinApplication/LocalKoinScope
 * once (a lazy CompositionLocal default), and Compose's main-thread dispatchers keep work scheduled for a
 * frame that Robolectric dropped when the previous test ended (then no frame is ever asked for again).
 */
object FreshProcess {
    @JvmStatic
    @OptIn(KoinInternalApi::class)
    fun reset() {
        val holder = CompositionLocal::class.java.getDeclaredField("defaultValueHolder").apply { isAccessible = true }
        val lazyHolder = Class.forName("androidx.compose.runtime.LazyValueHolder").getConstructor(Function0::class.java)
        holder.set(LocalKoinApplication, lazyHolder.newInstance({ GlobalContext.get() }))
        holder.set(LocalKoinScope, lazyHolder.newInstance({ GlobalContext.get().scopeRegistry.rootScope }))
        (AndroidUiDispatcher::class.java.getDeclaredField("currentThread").apply { isAccessible = true }.get(null) as ThreadLocal<*>).remove()
        fun field(name: String) = AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }
        if (!(field("Main\$delegate").get(null) as Lazy<*>).isInitialized()) return
        val main = AndroidUiDispatcher.Main[ContinuationInterceptor]!!
        (field("toRunTrampolined").get(main) as MutableCollection<*>).clear()
        (field("toRunOnFrame").get(main) as MutableCollection<*>).clear()
        field("scheduledTrampolineDispatch").setBoolean(main, false)
        field("scheduledFrameDispatch").setBoolean(main, false)
    }
}
