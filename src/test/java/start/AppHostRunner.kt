package start

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import java.lang.reflect.Method

/**
 * Robolectric as the app's host: like a device, it creates the manifest's content providers (Firebase's
 * init provider among them) before Application.onCreate, which Robolectric leaves off by default, and
 * draws frames as the clock advances (a paused choreographer), so an endless loading animation lets the
 * main looper idle. Each test starts with Koin's Compose locals unread (see forgetKoinOfEarlierTests).
 */
class AppHostRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.java).invoke(environment, true)
        sandbox.robolectricClassLoader.loadClass("org.robolectric.shadows.ShadowChoreographer")
            .getMethod("setPaused", Boolean::class.java).invoke(null, true)
        super.beforeTest(sandbox, method, bootstrappedMethod)
        forgetKoinOfEarlierTests(sandbox.robolectricClassLoader)
        forgetFramesOfEarlierTests(sandbox.robolectricClassLoader)
        // AppCompat's night mode is a process-wide setting: each test starts as a new process, with none set.
        sandbox.robolectricClassLoader.loadClass("androidx.appcompat.app.AppCompatDelegate")
            .getMethod("setDefaultNightMode", Int::class.javaPrimitiveType).invoke(null, -100)
    }

    /**
     * Koin's Compose locals (LocalKoinApplication, LocalKoinScope) keep the first Koin they read for as long as
     * their classes live, as a device's one Koin per process; here the classes outlive a test and each test's
     * Application starts its own Koin, so each test starts with them unread.
     */
    private fun forgetKoinOfEarlierTests(loader: ClassLoader) {
        val holder = loader.loadClass("androidx.compose.runtime.CompositionLocal").getDeclaredField("defaultValueHolder")
        holder.isAccessible = true
        val lazyHolder = loader.loadClass("androidx.compose.runtime.LazyValueHolder")
            .getConstructor(loader.loadClass("kotlin.jvm.functions.Function0"))
        val locals = loader.loadClass("org.koin.compose.KoinApplicationKt")
        for (name in listOf("LocalKoinApplication", "LocalKoinScope")) {
            val local = locals.getDeclaredField(name).apply { isAccessible = true }.get(null)
            val default = loader.loadClass("org.koin.compose.KoinApplicationKt\$$name\$1").getDeclaredField("INSTANCE").apply { isAccessible = true }.get(null)
            holder.set(local, lazyHolder.newInstance(default))
        }
    }

    /**
     * Compose's main dispatcher keeps the main thread's first choreographer for as long as its class lives, as on
     * a device; here each test's main thread gets a new choreographer, so each test starts with the dispatcher
     * not yet made (its lazy unread, its thread-local value removed).
     */
    private fun forgetFramesOfEarlierTests(loader: ClassLoader) {
        val dispatcher = loader.loadClass("androidx.compose.ui.platform.AndroidUiDispatcher")
        val main = dispatcher.getDeclaredField("Main\$delegate").apply { isAccessible = true }.get(null)
        val lazy = main.javaClass
        lazy.getDeclaredField("initializer").apply { isAccessible = true }.set(main,
            loader.loadClass("androidx.compose.ui.platform.AndroidUiDispatcher\$Companion\$Main\$2")
                .getDeclaredField("INSTANCE").apply { isAccessible = true }.get(null))
        lazy.getDeclaredField("_value").apply { isAccessible = true }.set(main,
            loader.loadClass("kotlin.UNINITIALIZED_VALUE").getDeclaredField("INSTANCE").apply { isAccessible = true }.get(null))
        (dispatcher.getDeclaredField("currentThread").apply { isAccessible = true }.get(null) as ThreadLocal<*>).remove()
    }
}
