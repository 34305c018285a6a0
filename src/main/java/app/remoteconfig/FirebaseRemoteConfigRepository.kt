/*
 * Starts a remote config fetch-and-activate as soon as it is constructed and reports the outcome
 * through fetchResult. That value moves from LoadingState to Success or Failure once the task
 * completes. parameters does not depend on that state: each read rebuilds the list from the
 * client's current key/value map, turning every value into a string.
 */
package app.remoteconfig

import app.content3.ApiState
import app.content3.Failure
import app.content3.LoadingState
import app.content3.Success
import app.logging.LoggerProvider
import repository.FirebaseRepository
import app.remoteconfig2.FirebaseRemoteConfigExperiment
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.core.component.KoinComponent

class FirebaseRemoteConfigRepository(
    private val firebaseRemoteConfigRepository: FirebaseRepository
) : FetchSource, KoinComponent {

    override val fetchResult: MutableStateFlow<ApiState<Boolean>> = MutableStateFlow(LoadingState)

    override val parameters: List<FirebaseRemoteConfigExperiment>
        get() {
            val firebaseRemoteConfigValuesMap = firebaseRemoteConfigRepository.client.all

            return firebaseRemoteConfigValuesMap.map {
                FirebaseRemoteConfigExperiment(
                    it.key,
                    it.value.asString()
                )
            }
        }

    init {
        fetchConfig()
    }

    private fun fetchConfig() {
        firebaseRemoteConfigRepository.client.fetchAndActivate()
            .addOnCompleteListener { task ->
                handleFetchResult(task)
            }
    }

    private fun handleFetchResult(task: Task<Boolean>) {
        if (task.isSuccessful) {
            // Success always holds true here, because this branch requires a successful task.
            // Whether remote values were actually activated shows up only in the log message,
            // through task.result.
            fetchResult.value = Success(task.isSuccessful)
            val message = "Config params successfully fetched. Fetched from remote: ${task.result}"
            // log tag is "<class name>.<calling method>"
            val tag = "${FirebaseRemoteConfigRepository::class.simpleName}." +
                    "${Throwable().stackTrace.getOrNull(0)?.methodName}"
            LoggerProvider.getInstance().info(message, null, tag)
        } else {
            // Falls back to a generic exception when the task carries none, so Failure always has
            // a cause.
            fetchResult.value = Failure(task.exception ?: Exception("Config params were not fetched!"))
            val tag = "${FirebaseRemoteConfigRepository::class.simpleName}." +
                    "${Throwable().stackTrace.getOrNull(0)?.methodName}"
            LoggerProvider.getInstance().warn("Warning - Config params were not fetched!", null, tag)
        }
    }
}
