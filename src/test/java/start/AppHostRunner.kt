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
 * main looper idle. Each test's app is a new process: koin-compose keeps the Koin it first read in the default
 * values of its composition locals (LocalKoinApplication, LocalKoinScope), which a stopped Koin's closed scope
 * would otherwise outlive, so they are read afresh; so are Compose's main-thread dispatchers (FreshProcess). The app's media service binds only in a test that binds it
 * (MediaServiceHost).
 */
class AppHostRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.java).invoke(environment, true)
        sandbox.robolectricClassLoader.loadClass("org.robolectric.shadows.ShadowChoreographer")
            .getMethod("setPaused", Boolean::class.java).invoke(null, true)
        val loader = sandbox.robolectricClassLoader
        val holder = loader.loadClass("androidx.compose.runtime.LazyValueHolder").getConstructor(loader.loadClass("kotlin.jvm.functions.Function0"))
        val defaultValue = loader.loadClass("androidx.compose.runtime.CompositionLocal").getDeclaredField("defaultValueHolder").apply { isAccessible = true }
        for (local in listOf("LocalKoinApplication", "LocalKoinScope")) {
            val factory = loader.loadClass("org.koin.compose.KoinApplicationKt\$$local\$1").getField("INSTANCE").apply { isAccessible = true }.get(null)
            defaultValue.set(loader.loadClass("org.koin.compose.KoinApplicationKt").getMethod("get$local").invoke(null), holder.newInstance(factory))
        }
        sandbox.robolectricClassLoader.loadClass("start.FreshProcess").getMethod("reset").invoke(null)
        super.beforeTest(sandbox, method, bootstrappedMethod)
        loader.loadClass("start.MediaServiceHost").getMethod("unbound").invoke(null)
        // AppCompat's night mode is a process-wide setting: each test starts as a new process, with none set.
        loader.loadClass("androidx.appcompat.app.AppCompatDelegate")
            .getMethod("setDefaultNightMode", Int::class.javaPrimitiveType).invoke(null, -100)
    }
}
