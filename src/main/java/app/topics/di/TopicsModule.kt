/*
 * Wires the migration feature into Koin. A singleton MigrationHandle is built from an optional
 * MigrationStateHolder and a required savedArticlesModule. The view model is created through
 * createViewModel. The state holder chain runs from AcmeMigrationModule to BookmarkMigratorImpl,
 * then to the aliased repository, the data source and finally the network module. Each link is
 * resolved from the container when it is first requested.
 */
package app.topics.di

import app.bookmark.ZenvoNoDataSource
import app.bookmark.migration.BookmarkMigrator as ZenvoNoRepository
import app.migration.acme.AcmeMigrationModule
import app.migration.bookmarks.BookmarkMigrator
import app.migration.bookmarks.BookmarkMigratorImpl
import app.migration.core.MigrationHandle
import app.migration.core.MigrationStateHolder
import app.migration.core.MigrationViewModel
import migration.MigrationModuleImpl
import migration.MigrationStateViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module

object TopicsModule {

    val module: Module = module {
        // Has no explicit type, so it binds as MigrationHandle, the declared return type of
        // createMigrationModule.
        single { createMigrationModule(scope = this, params = it) }

        // Unlike the singletons here, viewModel creates an instance tied to its owner rather than
        // one for the whole app.
        viewModel { createViewModel(scope = this, params = it) }

        // The migration's steps (bookmarks through sync/migration), the state holder MigrationModuleImpl runs.
        single<MigrationStateHolder> { AcmeMigrationModule(bookmarkMigrator = get()) }
        // Binding to the interface type lets AcmeMigrationModule's get() find this instance.
        single<BookmarkMigrator> { BookmarkMigratorImpl(zenvoNoRepository = get(), savedArticlesModule = get()) }
        // ZenvoNoRepository is an import alias for app.bookmark.migration.BookmarkMigrator. It is
        // a different type from app.migration.bookmarks.BookmarkMigrator, which the line above
        // binds.
        single { ZenvoNoRepository(zenvoNoDataSource = get()) }
        single { ZenvoNoDataSource(networkModule = get()) }
    }

    private fun createMigrationModule(scope: Scope, params: ParametersHolder): MigrationHandle {
        // The state holder is optional and becomes null when none is registered, but the bookmark
        // repository is required and resolution fails without it.
        return MigrationModuleImpl(
            migrationSubModule = scope.getOrNull(),
            savedArticlesModule = scope.get(),
        )
    }

    private fun createViewModel(scope: Scope, params: ParametersHolder): MigrationViewModel {
        return MigrationStateViewModel(
            migrationModule = scope.get(),
        )
    }
}
