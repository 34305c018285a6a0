/*
 * Builds the app's Koin module. A caller gets a registry from registry() and passes it to
 * module(), which runs configure on it before returning the bindings. Singles are created once on
 * first request, factories on every request, and each get() inside a definition is resolved by
 * type from the container when that definition runs.
 */
package app.json.adapters

import android.app.Activity
import app.content2.ApiJsonCodec
import com.squareup.moshi.Moshi
import app.serialization.TypeRegistry
import app.serialization.ViewFactory
import app.serialization.applyTo
import deeplink.DeeplinkDataSource
import app.network2.PageFetcher
import app.feed.source.ContentLoader
import app.article.ui.NavigationBarViewModel
import app.article.ui.NavigationControls
import app.article.ui.TopBarController
import app.article.ui.WebViewStore
import android.webkit.WebView
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import app.lifecycle.ActivityTracker
import app.lifecycle.NetworkCallbackRegistry
import app.lifecycle.StringResourceProvider
import app.android.ActiveActivityProviderImpl
import app.android.ConnectivityMonitor
import app.android.ResourceStrings
import polymorphic.PolymorphicJsonAdapterFactory as DefaultTypeRegistry
import deeplink.data.MoshiJsonCodec
import deeplink.data.RemoteDeeplinkRepository
import deeplink2.DeeplinkRepositoryImpl
import app.scroll.ScrollHandler
import app.toast.ToastShower
import app.ui.ReaderEventChannels
import app.ui.ToastHandlerImpl
import app.ui.ToolbarStateImpl
import app.ui.WebViewNavigationNotifierImpl

object DependencyModules {

    /**
     * Each call returns a new registry instance, so configure and module() should be given the
     * same one.
     */
    fun registry(): TypeRegistry = DefaultTypeRegistry()

    /** Configures the registry and builds the module with the app's bindings. */
    fun module(registry: TypeRegistry): Module {
        configure(registry)
        return org.koin.dsl.module {
            // The Activity must be supplied as a parameter when this is resolved. The resolving
            // scope is passed as this, and ScopedViewFactory looks up views by tag name in that
            // scope.
            factory<ViewFactory> { (activity: Activity) -> ScopedViewFactory(activity, this) }
            single<ActivityTracker> { ActiveActivityProviderImpl(get()) }
            single<StringResourceProvider> { ResourceStrings(androidContext()) }
            // A new codec is made per request, but each one gets the shared Moshi single.
            factory<ApiJsonCodec> { MoshiJsonCodec(get()) }
            // Moshi uses the TypeRegistry resolved from the container, not the module() argument
            // directly.
            single<Moshi> { Moshi.Builder().applyTo(get<TypeRegistry>()).build() }
            single<NetworkCallbackRegistry> { ConnectivityMonitor(androidContext()) }
            single<ToastShower> { ToastHandlerImpl(androidContext()) }
            single<TopBarController> { ToolbarStateImpl() }
            // The feed pages, article and podcast screens share one store of their web views.
            single<WebViewStore<WebView>> { WebViewStore(androidContext()) }
            single<NavigationControls> { WebViewNavigationNotifierImpl() }
            single<ScrollHandler> { ReaderEventChannels() }
            single<NavigationBarViewModel> { NavigationBarViewModel() }
            single<PageFetcher> { RemoteDeeplinkRepository(get()) }
            single<DeeplinkDataSource> { DeeplinkDataSource(get()) }
            // Unlike PageFetcher above, ContentLoader is a factory, so each injection gets its own
            // repository.
            factory<ContentLoader> { DeeplinkRepositoryImpl(get()) }
        }
    }
}
