package de.fenvatec.szapp.launch

import android.content.Intent
import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.startup.state.StartupState
import de.fenvatec.szapp.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import main.MainViewModel
import org.junit.Assert.assertEquals
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** The app as a returning user starts it (no onboarding), from [intent] or the launcher intent. */
class RunningApp(intent: Intent? = null) {
    val app = RuntimeEnvironment.getApplication()!!
    val controller: ActivityController<MainActivity>
    val viewModel: MainViewModel

    init {
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).lastUpdateTime = 1
        // As a device's package manager does, the process is named after the package (WorkManager runs work only there).
        app.applicationInfo.processName = app.packageName
        // As in a new process, WorkManager is built for this app (androidx.startup built it once, for the JVM's first app).
        for (field in listOf("sDelegatedInstance", "sDefaultInstance")) WorkManagerImpl::class.java.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        WorkManager.initialize(app, Configuration.Builder().build())
        controller = Robolectric.buildActivity(MainActivity::class.java, intent ?: launcher()).setup()
        viewModel = controller.get().getViewModel()
    }

    fun launcher(): Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

    inline fun <reified T : Any> get(): T = GlobalContext.get().get()

    /** Lets the app run, 50 ms of its clock and of real time a step, until [done] or [steps] steps have passed. */
    fun runUntil(steps: Int, done: () -> Boolean): Boolean {
        for (i in 0 until steps) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return true
            Thread.sleep(50)
        }
        return done()
    }

    /** The startup states the app passes through until [expected] (or 15 s). */
    fun awaitState(expected: StartupState): List<StartupState> {
        val states = mutableListOf<StartupState>()
        val collector = CoroutineScope(Dispatchers.Unconfined).launch { viewModel.screenState.collect { states += it } }
        runUntil(300) { states.lastOrNull() == expected }
        collector.cancel()
        return states
    }

    /** The start reaches MAIN. */
    fun awaitMain() = assertEquals(StartupState.MAIN, awaitState(StartupState.MAIN).last())

    /** Sends [intent] to the running activity and waits until the app has turned it into a result. */
    fun sendIntent(intent: Intent) = viewModel.intentResults.value.let { before ->
        controller.newIntent(intent)
        runUntil(100) { viewModel.intentResults.value.let { it != null && it !== before } }
        viewModel.intentResults.value
    }
}
