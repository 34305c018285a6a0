/*
 * Reads a cache file and retries pending unsubscribe keys against a remote source, running both
 * jobs on the given executor. syncNow returns an immediate empty string when X_2.o(context) is
 * false. Otherwise it reads the file inside cacheStore's blockingOperation. syncPending calls
 * remoteSource.unsubscribe for each pending key. Keys that return anything other than
 * TaskResult.Complete stay in the shared set for a later call.
 */
package app.sync

import android.content.Context
import app.CacheStore
import kotlin.jvm.internal.X_2
import loader.Tasks
import remote.RemoteSource
import result.TaskResult
import java.util.concurrent.Executor

class OfflineCacheSync(
    @JvmField val context: Context,
    cacheFile: String,
    @JvmField val pendingKeys: MutableSet<String>,
    @JvmField val remoteSource: RemoteSource,
    @JvmField val executor: Executor,
    ): SyncTask, SyncListener {

    @JvmField
    val cacheStore = CacheStore(context = context, file = cacheFile)

    //region SyncTask

    override fun syncNow(): TaskResult<String> {
        if (!X_2.o(context)) {
            return Tasks.forResult("")
        }
        return Tasks.call({
            cacheStore.blockingOperation { file ->
                return@blockingOperation file.read()
            }
        }, executor)
    }

    override fun syncPending() {
        if (pendingKeys.size > 0) {
            if (X_2.o(context)) {
                Tasks.call({
                    val completed = mutableSetOf<String>()
                    // Finished keys are gathered in completed and removed only after the loop,
                    // because removing from pendingKeys while iterating over it would break the
                    // iteration.
                    for (key in pendingKeys) {
                        when (remoteSource.unsubscribe(key)) {
                            TaskResult.Complete -> {
                                completed.add(key)
                            }
                            else -> {
                                // Noop on failure.
                            }
                        }
                    }
                    pendingKeys.removeAll(completed)
                }, executor)
            } else {
                Tasks.forResult(null)
            }
        } else {
            Tasks.forResult(null)
        }
    }

    //endregion
}
