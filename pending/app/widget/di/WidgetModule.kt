package app.widget.di

import widget2.AppWidget
import app.account.WidgetModule as AccountWidgetModule
import app.lifecycle.IntentHandler
import app.serialization.TypeRegistry
import app.source.SourceModule
import app.widget2.GetContentUseCase
import de.fenvatec.szapp.widget.ui.actions.BookmarkAction
import de.fenvatec.szapp.widget.ui.actions.ClickAction
import de.fenvatec.szapp.widget.ui.actions.RefreshAction
import feed.Feed
import launch.LaunchHandler
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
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
            single<LaunchHandler>(named<LaunchHandler.Type.Widget>()) { IntentHandler() }
            single { SourceModule(get()) }
            single { ClickAction() }
            single { BookmarkAction() }
            single { RefreshAction() }
            single { TopNewsDataSource(get()) }
            single { Feed(get()) }
            // factory gives a new instance on every injection, unlike the singles above.
            factory { GetContentUseCase(get(), get(), get()) }
        }
    }
}
