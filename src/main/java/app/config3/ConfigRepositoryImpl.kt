package app.config3

import config.source.LocalConfigDataSource
import config.source.RemoteConfigDataSource
import app.config2.RemoteConfig
import app.config2.RemoteConfigGroup
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach
import app.content3.ApiState
import app.content3.Failure
import app.content3.OneInclusiveState
import app.content3.Refreshable
import app.content3.Success
import app.content3.aggregateToInclusiveState
import app.content3.create
import app.clock.Clock

class ConfigRepositoryImpl(
    private val localConfigDataSource: LocalConfigDataSource,
    private val remoteConfigDataSource: RemoteConfigDataSource
) : ConfigRepository {


    override fun clearConfig(type: RemoteConfigGroup) {
        localConfigDataSource.clearConfig(type)
    }

    /**
     * Provides a refreshable flow of configuration state for the given [type].
     *
     * @param T The type of the configuration object.
     * @param type The configuration group to be fetched.
     * @return A [Refreshable] state holder for the configuration.
     */
    override fun <T : RemoteConfig> getConfig(type: RemoteConfigGroup): Refreshable<T> = create { forceRefresh ->
        configFlowOnRefresh<T>(type, forceRefresh)
    }

    /**
     * Starts watching the configuration changes from the refresh signals.
     * It determines the source based on the refresh signal and cache expiration.
     *
     * @param T The type of the configuration object.
     * @param type The configuration group to be fetched.
     * @param refreshTrigger A flow of [Boolean] signals. 'true' for force refresh, 'false' for a simple re-check.
     * @return A [Flow] of the configuration wrapped in [OneInclusiveState].
     */
    private fun <T : RemoteConfig> configFlowOnRefresh(
        type: RemoteConfigGroup,
        refreshTrigger: Flow<Boolean>
    ): Flow<OneInclusiveState<T>> {
        // flatMapLatest cancels the load still running when a new refresh signal arrives, so an
        // older result never follows a newer one.
        val upstreamFlow = refreshTrigger.flatMapLatest { forceRefresh ->
            if (!forceRefresh && !checkConfigExpired(type)) {
                localConfigFlow<T>(type).fallbackOnFailure { remoteConfigFlow<T>(type) } // Fallback to remote if local fails
            } else {
                remoteConfigFlow<T>(type).fallbackOnFailure { localConfigFlow<T>(type) } // Fallback to local if remote fails
            }
        }
        return upstreamFlow.aggregateToInclusiveState()
    }

    /**
     * Fetches configuration from the local cache.
     *
     * @param T The type of the configuration object.
     * @param type The configuration group to be fetched.
     * @return A [Flow] of the configuration wrapped in [ApiState].
     */
    private fun <T : RemoteConfig> localConfigFlow(type: RemoteConfigGroup): Flow<ApiState<T>> {
        return localConfigDataSource.getConfig(type)
    }

    /**
     * Fetches configuration from the remote source and stores it locally on success.
     *
     * @param T The type of the configuration object.
     * @param type The configuration group to be fetched.
     * @return A [Flow] of the configuration wrapped in [ApiState].
     */
    private fun <T : RemoteConfig> remoteConfigFlow(type: RemoteConfigGroup): Flow<ApiState<T>> {
        // Only remote results are written back, so a local read never stores the same data again.
        return remoteConfigDataSource.getConfig<T>(type).storeConfigOnEach(type)
    }

    /**
     * Intercepts successful state emissions to store the data in the local cache.
     *
     * @param T The type of the configuration object.
     * @param type The configuration group for storing.
     * @return The same [Flow] with a side-effect of storing the data.
     */
    private fun <T : RemoteConfig> Flow<ApiState<T>>.storeConfigOnEach(type: RemoteConfigGroup): Flow<ApiState<T>> {
        return this.onEach { state ->
            if (state is Success) {
                localConfigDataSource.storeConfig(type, state.data)
            }
        }
    }

    /**
     * Checks if the locally stored configuration has expired based on its cache duration.
     *
     * @param type The configuration group to check.
     * @return `true` if the cache is expired, `false` otherwise.
     */
    private fun checkConfigExpired(type: RemoteConfigGroup): Boolean {
        // Example: stored at 1_000, now 61_000 and cacheTimeMs 60_000 give a duration of 60_000,
        // which counts as expired because the check is >=.
        val duration = Clock.nowMillis() - localConfigDataSource.getConfigTimestamp(type)
        return duration >= type.cacheTimeMs
    }

    /**
     * Replaces every failure emitted by the original flow with the fallback flow.
     *
     * @param T The element type of the flow.
     * @param fallback A lambda that provides the fallback [Flow].
     * @return A new [Flow] that emits the original items, with failures replaced by the fallback.
     */
    private fun <T> Flow<T>.fallbackOnFailure(fallback: () -> Flow<T>): Flow<T> {
        // flatMapConcat keeps order: each Failure is swapped for the whole fallback flow before
        // later items pass. Failures from the fallback are emitted as they are and do not fall
        // back again, so this cannot loop.
        return flatMapConcat { state ->
            if (state is Failure) {
                fallback()
            } else {
                flowOf(state)
            }
        }
    }
}
