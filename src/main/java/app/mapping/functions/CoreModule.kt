/*
 * Declares a Koin module that registers consent singletons and binds interfaces to their
 * implementations. Koin resolves each get() from the constructor parameter's type, so each of
 * those types must be registered in some loaded module.
 */
package app.mapping.functions

import app.consent.ConsentManager
import app.feature.flags.FlagFlows
import consent.controller.SourcePointController
import consent.personalization.PersonalizationConsentProviderImpl
import consent3.ConsentModuleImpl
import consentstorage.PersistedConsentProvider
import consentstorage.PersistedConsentProviderImpl
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

internal object CoreModule {

  val module = module {

    single<ConsentManager> { ConsentModuleImpl(get(), get()) }

    // Created eagerly when the Koin application starts.
    single(createdAtStart = true) {
      // Built from the application plus nine injected dependencies. Because it is created when
      // Koin starts, a missing binding shows up during startup.
      SourcePointController(
        androidApplication(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get()
      )
    }

    single<PersistedConsentProvider> { PersistedConsentProviderImpl(androidApplication()) }

    single<FlagFlows> { PersonalizationConsentProviderImpl(get(), get()) }

    // single { ConsentComponent(androidApplication()) } // consent.component.ConsentComponent is in no file, and nothing asks Koin for it
  }
}
