/*
 * Registers two polymorphic JSON adapters on the given TypeRegistry, then builds the Koin module
 * for embeds. Registration runs eagerly when provideEmbedModule is called, before any definition
 * is resolved, so the adapters exist as soon as the module is created. The module supplies a web
 * view factory and two view models whose dependencies come from other Koin modules.
 */
package app.embed.di

import android.content.Context
import app.content2.ApiFallback
import app.embed2.Vendor
import app.serialization.TypeRegistry
import de.fenvatec.szapp.news.embed.data.model.ApiEmbed
import de.fenvatec.szapp.news.embed.data.model.ApiEmbedJsonAdapter
import de.fenvatec.szapp.news.embed.data.model.ApiTrustedWebEmbed
import de.fenvatec.szapp.news.embed.data.model.ApiTrustedWebEmbedJsonAdapter
import de.fenvatec.szapp.news.embed.impl.ui.EmbedWebViewImpl
import torrivo.TorriVoViewViewModelImpl
import app.webview2.DeepLinkResolver
import news.viewmodel.NewsViewModel
import news.viewmodel.ArticleViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import webview.LoadingWebView

object EmbedModule {

    fun provideEmbedModule(typeRegistry: TypeRegistry): Module {
        typeRegistry.registerEmbedAdapters()

        return module {
            // Callers must pass a Context and then a source String as parameters when resolving
            // this factory.
            factory<LoadingWebView> { (context: Context, source: String) ->
                EmbedWebViewImpl(context, null, get(), source)
            }

            viewModel<NewsViewModel> { (embedVendor: Vendor) ->
                TorriVoViewViewModelImpl(embedVendor, weltaTraModule = get(), consentModule = get())
            }
            viewModel<ArticleViewModel> { DeepLinkResolver(deepLinkUseCase = get()) }
        }
    }

    private fun TypeRegistry.registerEmbedAdapters() {
        // Each registration ties its JSON keys to an adapter factory and lists ApiFallback as an
        // existing supertype of the registered type.
        registerPolymorphic(
            ApiEmbed::class.java,
            keys = listOf("embed"),
            existingSuperTypes = listOf(ApiFallback::class),
            factory = ::ApiEmbedJsonAdapter
        )

        registerPolymorphic(
            ApiTrustedWebEmbed::class.java,
            keys = listOf("trustedWebEmbed"),
            existingSuperTypes = listOf(ApiFallback::class),
            factory = ::ApiTrustedWebEmbedJsonAdapter
        )
    }
}
