/*
 * Registers the app's storage and settings objects as Koin singletons. The encrypted
 * SharedPreferences come from an EncryptedPrefs store, and the plain ones come from a named
 * preferences file. A PreferencesMigration receives both. SettingsModuleImpl receives both plus
 * that migration. The theme and text-scale providers are built from the Android context and that
 * shared SettingsModule.
 */
package app.di10

import android.content.SharedPreferences
import app.settings.DefaultTextScaleFactorProvider
import app.settings.SettingsModule
import app.settings.SettingsModuleImpl
import app.settings.ThemeProvider
import app.settings.DefaultThemeProvider
import encryptedprefs.EncryptedPrefs
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import preferences.PreferencesMigration
import app.scaling.ScalingSource

object StorageModule {
    /**
     * Built once, when the object is first touched, by passing buildModule as the declaration
     * block.
     */
    private val module: Module = module(
        moduleDeclaration = StorageModule::buildModule
    )

    /**
     * Returns the same Module instance on every read. Whoever loads it must have registered an
     * Android context, because several factories here call androidContext().
     */
    val componentTypeUI: Module
        get() = StorageModule.module

    /**
     * Each binding is a single, so Koin creates at most one instance per binding and reuses it on
     * later lookups.
     */
    private fun buildModule(module: Module) {
        module.single<SettingsModule>(
            definition = StorageModule::createSettingsModule
        )

        module.single<ThemeProvider>(
            definition = StorageModule::createDefaultThemeProvider
        )

        module.single<ScalingSource>(
            definition = StorageModule::createDefaultTextScaleFactorProvider
        )

        // Two SharedPreferences singletons, told apart by their qualifiers.
        module.single<SharedPreferences>(
            named("encrypted_shared_prefs"),
            definition = StorageModule::createPreferences
        )

        module.single<EncryptedPrefs>(
            definition = StorageModule::createEncryptedPrefsStore
        )

        module.single<SharedPreferences>(
            named("default_shared_prefs"),
            definition = StorageModule::createAppPreferences
        )

        module.single<PreferencesMigration>(
            definition = StorageModule::createPreferencesMigration
        )
    }

    /**
     * Both lookups need their qualifier, because there are two SharedPreferences bindings. The
     * PreferencesMigration it gets is the same single that the migration binding returns.
     */
    private fun createSettingsModule(scope: Scope, params: ParametersHolder): SettingsModule {
        return SettingsModuleImpl(
            encryptedPreferences = scope.get<SharedPreferences>(named("encrypted_shared_prefs")),
            defaultPreferences = scope.get<SharedPreferences>(named("default_shared_prefs")),
            encryptedPrefsMigrator = scope.get<PreferencesMigration>()
        )
    }

    /**
     * Shares the SettingsModule single with the scaling provider, so both read the same settings
     * instance.
     */
    private fun createDefaultThemeProvider(scope: Scope, params: ParametersHolder): ThemeProvider {
        return DefaultThemeProvider(
            context = scope.androidContext(),
            settingsModule = scope.get<SettingsModule>()
        )
    }

    private fun createDefaultTextScaleFactorProvider(scope: Scope, params: ParametersHolder): ScalingSource {
        return DefaultTextScaleFactorProvider(
            context = scope.androidContext(),
            settingsModule = scope.get<SettingsModule>()
        )
    }

    /**
     * Resolves the EncryptedPrefs single first, so this SharedPreferences comes from that one
     * shared store.
     */
    private fun createPreferences(scope: Scope, params: ParametersHolder): SharedPreferences {
        return scope.get<EncryptedPrefs>().sharedPreferences()
    }

    private fun createEncryptedPrefsStore(scope: Scope, params: ParametersHolder): EncryptedPrefs {
        return EncryptedPrefs(scope.androidContext())
    }

    private fun createAppPreferences(scope: Scope, params: ParametersHolder): SharedPreferences {
        // Mode 0 is Context.MODE_PRIVATE, which keeps the file readable only by this app.
        return scope.androidContext().getSharedPreferences("oneapp-preferences", 0)
    }

    /**
     * Receives the same two SharedPreferences instances that SettingsModuleImpl gets.
     */
    private fun createPreferencesMigration(scope: Scope, params: ParametersHolder): PreferencesMigration {
        return PreferencesMigration(
            encryptedPreferences = scope.get<SharedPreferences>(
                named("encrypted_shared_prefs")
            ),
            defaultPreferences = scope.get<SharedPreferences>(
                named("default_shared_prefs")
            )
        )
    }
}
