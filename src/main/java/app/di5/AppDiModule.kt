/*
 * Builds a Koin module that wires the Kilkaya tracking stack. It registers two API singletons and
 * a KilkayaApi built from them, plus a tracker exposed as a TrackingBackend under the "kilkaya"
 * qualifier. Each definition is a single, so Koin creates one instance per container and reuses it
 * on later lookups.
 */
package app.di5

import app.tracking4.TrackingBackend
import elmenex.ElmeNexApi
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import pageview.apis.PageviewLoggerApi
import savedarticles.di.KilkayaConfig
import tracking.kilkaya.KilkayaApi
import tracking.kilkaya.KilkayaTracker

object AppDiModule {

    /**
     * The passed config is captured here and is used only by the tracker definition.
     */
    fun createKoinModule(config: KilkayaConfig): Module = module {
        registerServices(config, this)
    }

    @JvmStatic
    private fun registerServices(config: KilkayaConfig, module: Module) {
        module.single {
            createConfig()
        }
        module.single {
            createStorage()
        }
        // Requires the ElmeNexApi and PageviewLoggerApi singles above to be resolvable.
        module.single {
            createKilkayaApi(this)
        }
        // This backend must be requested with named("kilkaya"); an unqualified TrackingBackend
        // lookup does not match this definition.
        module.single<TrackingBackend>(qualifier = named("kilkaya")) {
            createTracker(config, this)
        }
    }

    @JvmStatic
    private fun createConfig(): ElmeNexApi {
        return ElmeNexApi()
    }

    @JvmStatic
    private fun createStorage(): PageviewLoggerApi {
        return PageviewLoggerApi()
    }

    @JvmStatic
    private fun createKilkayaApi(scope: Scope): KilkayaApi {
        return KilkayaApi(scope.get<ElmeNexApi>(), scope.get<PageviewLoggerApi>())
    }

    @JvmStatic
    private fun createTracker(config: KilkayaConfig, scope: Scope): TrackingBackend {
        return KilkayaTracker(scope.get<KilkayaApi>(), config)
    }
}
