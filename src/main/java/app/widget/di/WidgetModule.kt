package app.widget.di

import widget2.AppWidget
import widget2.WidgetModule as AccountWidgetModule
import widget3.WidgetLaunchResolver as IntentHandler
import app.serialization.TypeRegistry
import app.widget2.GetContentUseCase
import de.fenvatec.szapp.widget.ui.actions.BookmarkAction
import de.fenvatec.szapp.widget.ui.actions.ClickAction
import de.fenvatec.szapp.widget.ui.actions.RefreshAction
import app.lifecycle.IntentHandler as LaunchHandler
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import sync.SyncScheduler
import topnews.TopNewsDataSource

object WidgetModule {
    fun installModules(adapterRegistry: TypeRegistry): Module {
        // Adapters are registered before the module is built, so they exist before any single,
        // including eager ones, is created.
        registerAdapters(adapterRegistry)
        return module {
            // Built when Koin starts rather than on first lookup.
            single(createdAtStart = true) { AccountWidgetModule(get(), get(), get()) }
            single { AppWidget() }
            // The qualifier keeps this handler apart from other LaunchHandler bindings.
            single<LaunchHandler>(named<LaunchHandler.IntentResult.Deferred>()) { IntentHandler() }
            // single { SourceModule(get()) } // no file of the first commit declares app.source.SourceModule or says what it holds
            single { ClickAction() }
            single { BookmarkAction() }
            single { RefreshAction() }
            single { TopNewsDataSource(get()) }
            // single { Feed(get()) } // no file of the first commit declares feed.Feed or says what it holds
            // The scheduler Widget enables and disables (UpdateWorker's periodic work).
            single { SyncScheduler(androidContext()) }
            // factory gives a new instance on every injection, unlike the singles above. The use case takes the
            // top-news source and the bookmarks (for the items' bookmark flags).
            factory { GetContentUseCase(get(), get()) }
        }
    }
}
