/*
 * Caches each config group as JSON in preferences, next to a timestamp of when it was stored, and
 * reads it back as a flow. storeConfig maps a domain config to its API model, serializes it with a
 * Moshi instance built on first use, then writes the JSON and the current time. getConfig emits
 * LoadingState, then parses the stored JSON with the adapter for the group and emits Success with
 * the inner config, or Failure. A parse error resets the group's timestamp to 0, which
 * getConfigTimestamp also returns when nothing was ever stored. clearConfig removes only the JSON.
 */
package config.source

import bottomnavigation.BottomNavigationSettings
import app.clock.Clock
import app.config.model.GeneralConfig
import app.config2.RemoteConfig as AppConfig
import app.config2.RemoteConfigGroup
import app.content3.ApiState
import app.content3.Failure
import app.content3.LoadingState
import app.content3.Success
import app.extensions.fromJsonOrNull
import app.logging.LoggerProvider
import app.navigation3.HorizontalNavigationConfig
import app.navigation4.NavigationConfig
import app.prefs.types.LongPref
import app.prefs.types.StringPref
import push.PushSettings
import app.serialization.TypeRegistry
import app.serialization.applyTo
import app.settings.SettingsModule
import autoconfig.AutoConfig
import com.squareup.moshi.Moshi
import de.fenvatec.szapp.weltatra.data.model.auto.ApiAutoConfig
import de.fenvatec.szapp.weltatra.data.model.bottombar.ApiBottomNavigationConfig
import de.fenvatec.szapp.weltatra.data.model.general.ApiGeneralConfig
import de.fenvatec.szapp.weltatra.data.model.general.ApiGeneralConfigJsonAdapter
import de.fenvatec.szapp.weltatra.data.model.horizontalnavigation.ApiHorizontalNavigationConfig
import de.fenvatec.szapp.weltatra.data.model.navigation.ApiNavigationConfig
import de.fenvatec.szapp.weltatra.data.model.onboarding.ApiOnboardingConfig
import de.fenvatec.szapp.weltatra.data.model.push.ApiPushConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlin.reflect.KClass
import onboarding.OnboardingConfig

/**
 * Holds no state of its own beyond the lazily built Moshi; all persistence goes through
 * settingsModule, keyed per group by preferencesKeyConfig and preferencesKeyConfigTimestamp.
 */
class LocalConfigDataSource(
    private val moshiAdapterRegistry: TypeRegistry,
    private val settingsModule: SettingsModule,
) {

    /**
     * Kotlin's default lazy is synchronized, so createMoshi runs at most once per instance, on the
     * first read or write.
     */
    private val moshiLazy = lazy {
        return@lazy createMoshi()
    }

    /**
     * Only ApiGeneralConfig gets a registration in the registry here, with two empty lists and its
     * generated adapter constructor; the other API models get none in this method.
     */
    private fun createMoshi(): Moshi {
        val builder = Moshi.Builder()
        return builder.applyTo(
            moshiAdapterRegistry.registerPolymorphic<ApiGeneralConfig, KClass<ApiGeneralConfig>, ApiGeneralConfig>(
                ApiGeneralConfig::class.java,
                emptyList(),
                emptyList(),
                ::ApiGeneralConfigJsonAdapter,
            ),
        ).build()
    }

    private fun fetchMoshi(): Moshi {
        return moshiLazy.value
    }


    /**
     * The flow is cold and emits exactly two values per collection: LoadingState first, then
     * either Success or Failure.
     */
    fun <T> getConfig(
        type: RemoteConfigGroup,
    ): Flow<ApiState<T>>  = flow {
        emit(LoadingState)
        val result: ApiState<T> = try {
            // A missing preference makes !! throw, which the catch below turns into Failure.
            val json = settingsModule.readPref(
                StringPref(type.preferencesKeyConfig),
            )!!
            // The when covers all seven groups, and nullSafe makes a stored JSON null parse to
            // null instead of throwing.
            val adapter = when (type) {
                RemoteConfigGroup.GENERAL -> fetchMoshi().adapter(ApiGeneralConfig::class.java)
                RemoteConfigGroup.ONBOARDING -> fetchMoshi().adapter(ApiOnboardingConfig::class.java)
                RemoteConfigGroup.PUSH -> fetchMoshi().adapter(ApiPushConfig::class.java)
                RemoteConfigGroup.HORIZONTAL_NAVIGATION -> fetchMoshi().adapter(ApiHorizontalNavigationConfig::class.java)
                RemoteConfigGroup.BOTTOM_NAVIGATION -> fetchMoshi().adapter(ApiBottomNavigationConfig::class.java)
                RemoteConfigGroup.NAVIGATION -> fetchMoshi().adapter(ApiNavigationConfig::class.java)
                RemoteConfigGroup.AUTO -> fetchMoshi().adapter(ApiAutoConfig::class.java)
            }.nullSafe()

            // On a parse error the callback logs a warning and stores 0 as the group's timestamp,
            // so getConfigTimestamp returns 0 afterwards. A null result, or a null config inside
            // it, then makes !! throw and ends in Failure.
            val config = adapter.fromJsonOrNull(
                json = json,
                doOnError = {
                    val message = "Could not parse config ${type.name} from SharedPreferences. Reset update timestamp to zero."
                    // Tag is the receiver's class name plus the calling method
                    val tag = "${FlowCollector::class.simpleName}.${Exception().stackTrace.getOrNull(0)?.methodName}"
                    LoggerProvider.logger.warning(message, null, tag)

                    settingsModule.storePref(
                        pref = LongPref(type.preferencesKeyConfigTimestamp),
                        value = 0L,
                    )

                },
            )?.config!!
            // The cast is unchecked because of type erasure, so the caller's T must match the
            // model chosen by type.
            Success(config as T)
        } catch (e: Exception) {
            // Only the group name and the original message are kept; the original exception is not
            // attached as a cause.
            Failure(Exception("Could not load local config ${type.name}: ${e.message}"))
        }
        emit(result)
    }

    /**
     * Returns 0 both when the group was never stored and after a parse error reset it.
     */
    fun getConfigTimestamp(
        configType: RemoteConfigGroup,
    ): Long {
        return settingsModule.readPrefOrDefault(LongPref(configType.preferencesKeyConfigTimestamp), 0L)
    }

    /**
     * The timestamp key stays, so after this getConfigTimestamp can still be nonzero while
     * getConfig emits Failure.
     */
    fun clearConfig(configType: RemoteConfigGroup) {
        settingsModule.removePref(configType.preferencesKeyConfig)
    }

    /**
     * config must be the domain type matching configType, for example GeneralConfig for GENERAL.
     * Otherwise the cast throws ClassCastException to the caller, since nothing here catches it.
     */
    fun storeConfig(
        configType: RemoteConfigGroup,
        config: AppConfig,
    ) {
        val tag = "${LocalConfigDataSource::class.simpleName}.${Exception().stackTrace.getOrNull(0)?.methodName}"
        LoggerProvider.logger.debug("Storing Config ${configType.name} in SharedPreferences", null, tag)

        val json = when (configType) {
            RemoteConfigGroup.GENERAL -> fetchMoshi().adapter(ApiGeneralConfig::class.java).toJson((config as GeneralConfig).toApiModel())
            RemoteConfigGroup.ONBOARDING -> fetchMoshi().adapter(ApiOnboardingConfig::class.java).toJson((config as OnboardingConfig).toApi())
            RemoteConfigGroup.PUSH -> fetchMoshi().adapter(ApiPushConfig::class.java).toJson((config as PushSettings).toApi())
            RemoteConfigGroup.NAVIGATION -> fetchMoshi().adapter(ApiNavigationConfig::class.java).toJson((config as NavigationConfig).toApiModel())
            RemoteConfigGroup.AUTO -> fetchMoshi().adapter(ApiAutoConfig::class.java).toJson((config as AutoConfig).toApiAutoConfig())
            RemoteConfigGroup.HORIZONTAL_NAVIGATION -> fetchMoshi().adapter(ApiHorizontalNavigationConfig::class.java).toJson((config as HorizontalNavigationConfig).toApiConfig())
            RemoteConfigGroup.BOTTOM_NAVIGATION -> fetchMoshi().adapter(ApiBottomNavigationConfig::class.java).toJson((config as BottomNavigationSettings).toApiConfig())
        }

        // The JSON is written before the timestamp, and the timestamp is the current clock time in
        // milliseconds.
        settingsModule.storePref(pref = StringPref(configType.preferencesKeyConfig), value = json)
        settingsModule.storePref(pref = LongPref(configType.preferencesKeyConfigTimestamp), value = Clock.nowMillis())
    }
}
