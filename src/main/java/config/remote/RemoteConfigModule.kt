/*
 * Registers Koin singletons for remote configuration: a FirebaseRemoteConfig instance, plus a
 * FetchSource and a FirebaseRepository that are each built from whatever the container resolves
 * for their constructor argument. Each single is created lazily on first request and then reused,
 * so the private factory functions run at most once per Koin container.
 */
package config.remote

import app.remoteconfig.FetchSource
import app.remoteconfig.FirebaseRemoteConfigRepository
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module
import repository.FirebaseRepository

/**
 * Remote Config Module
 *
 * Provides Firebase Remote Config dependencies for the app.
 */
object RemoteConfigModule {

  // Providers
  val configModule: Module = module {

    single<FetchSource> { params ->
      createServiceWrapper(this, params)
    }

    single<FirebaseRepository> { params ->
      createSettingsStore(this, params)
    }

    /**
     * Firebase Remote Config instance with default settings.
     */
    single { createRemoteConfigInstance(this, it) }
  }

  private fun createServiceWrapper(scope: Scope, params: ParametersHolder): FetchSource {
    return FirebaseRemoteConfigRepository(scope.get())
  }

  private fun createSettingsStore(scope: Scope, params: ParametersHolder): FirebaseRepository {
    return FirebaseRepository(scope.get())
  }

  /**
   * Takes Remote Config for the default Firebase app and applies empty settings, so library
   * defaults hold; the returned settings task is not awaited before the instance is handed back.
   */
  private fun createRemoteConfigInstance(scope: Scope, params: ParametersHolder): FirebaseRemoteConfig {
    val remoteConfig = Firebase.remoteConfig

    // Configure settings (library defaults)
    val configSettings = remoteConfigSettings { }
    remoteConfig.setConfigSettingsAsync(configSettings)

    return remoteConfig
  }
}
