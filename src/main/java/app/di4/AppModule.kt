package app.di4

// import app.article.cache.RemoteArticleDataSourceImpl // pending: C6 — Article detail (reading an article)
import app.article.content.ImageGallery
import app.article.data.ArticleDataSource
import app.article.ui.TopBarController
import app.article.ui.WebViewStore
import app.embed.TextLinkViewModel
import app.embed.TrustedEmbedViewModel
import app.news.bulletpoints.ImageViewerViewModel
// import app.news.bulletpoints.ZoomImageViewModel // pending: C6 — Article detail (reading an article)
import app.serialization.TypeRegistry
import app.taboola2.RecommendationSource
// import app.tracking3.TextLinkTracker // pending: C6 — Article detail (reading an article)
// import app.tracking3.WebEmbedTracker // pending: C6 — Article detail (reading an article)
import app.tracking4.TrackingManager
import app.consent.ConsentManager
import app.login.AuthSession
import app.login.SubscriptionRepository
import app.api2.ApiClientFactory
// import app.zoom.ImageZoomLauncher // pending: D3 — Image gallery & full-screen zoom
import bookmark.BookmarkRepository
// import feed.BaseFeedViewModel // pending: C6 — Article detail (reading an article) (the article view model's base, used only by its definition below)
import feed.DataSource
import feed.ShareIntentFactory
// import gallery.GalleryPreviewViewModel // pending: D3 — Image gallery & full-screen zoom
// import news.article.data.ArticleRepositoryImpl // pending: C6 — Article detail (reading an article)
// import news.article.ui.ArticleDetailViewModel // pending: C6 — Article detail (reading an article)
// import news.article.usecase.GetArticleUseCase // pending: C6 — Article detail (reading an article)
import news.articles.api.ArticleApi
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import piano.composer.PianoComposerModule
import share.DefaultShareTarget
import android.content.Context

object AppModule {

	/**
	 * Installs the adapters into [registry] and builds the Koin module
	 * with the article, feed and embed definitions.
	 */
	fun createRegistryModule(registry: TypeRegistry): Module {
		// This runs once per call, when the module is built rather than when Koin loads it, so the
		// adapters are in the registry before any definition resolves.
		// ArticleAdapterRegistry.install(registry) // pending: A1 — Application start & DI (Koin) (app.content2.JsonQualifier is missing)
		return module {
			single<DataSource> { DefaultShareTarget() }
			// ArticleApi is resolved when this single is first created, so it may be declared
			// below.
			// single<ArticleDataSource> { ArticleRepositoryImpl(get<ArticleApi>()) } // pending: C6 — Article detail (reading an article)
			// single<ArticleApi> { // pending: C6 — Article detail (reading an article)
				// RemoteArticleDataSourceImpl(
					// get<ApiClientFactory>(),
					// get<AuthSession>(),
					// get<SubscriptionRepository>()
				// )
			// }
			// Fully qualified because the imported ShareIntentFactory from feed is the bound type.
			single<ShareIntentFactory> { share.ShareIntentFactory(get<Context>()) }
			// factory { // pending: C6 — Article detail (reading an article)
				// GetArticleUseCase(
					// get<ArticleDataSource>(),
					// get<BookmarkRepository>(),
					// get<ConsentManager>(),
					// get<RecommendationSource>()
				// )
			// }
			// Parameters are positional, so callers must pass the article id first, then the flag.
			// Inject as BaseFeedViewModel; the concrete type is not bound.
			// viewModel<BaseFeedViewModel> { (articleId: String, flag: Boolean) -> // pending: C6 — Article detail (reading an article)
				// ArticleDetailViewModel(
					// articleId,
					// flag,
					// get<GetArticleUseCase>(),
					// get<TrackingManager>(),
					// get<PianoComposerModule>(),
					// get<BookmarkRepository>(),
					// get<WebViewStore>(),
					// get<AuthSession>(),
					// get<TopBarController>()
				// )
			// }
			// Callers must supply the ImageGallery as a parameter.
			// viewModel { (gallery: ImageGallery) -> // pending: D3 — Image gallery & full-screen zoom
				// GalleryPreviewViewModel(
					// gallery,
					// get<TrackingManager>(),
					// get<ImageZoomLauncher>()
				// )
			// }
			// viewModel<ImageViewerViewModel> { // pending: C6 — Article detail (reading an article)
				// ZoomImageViewModel(
					// get<ImageZoomLauncher>()
				// )
			// }
			// viewModel<TrustedEmbedViewModel> { // pending: C6 — Article detail (reading an article)
				// WebEmbedTracker(
					// get<TrackingManager>()
				// )
			// }
			// viewModel<TextLinkViewModel> { // pending: C6 — Article detail (reading an article)
				// TextLinkTracker(
					// get<TrackingManager>()
				// )
			// }
		}
	}

}
