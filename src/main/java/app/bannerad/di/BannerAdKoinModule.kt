package app.bannerad.di

import app.ads.AdConfig
import app.bannerad.AdSettingsStore
import app.bannerad.BannerAdModule
import app.bannerad2.AdViewModelImpl
import app.bannerad2.BannerAdViewModel
import app.bannerad2.IqdViewModel
import app.bannerad2.IqdViewModelImpl
import app.content2.ApiFallback
import app.serialization.TypeRegistry
import bannerad.provider.AdRequestProvider
import bannerad.provider.AdRequestProviderImpl
import de.fenvatec.szapp.bannerad.model.ApiAd
import de.fenvatec.szapp.bannerad.model.ApiAdJsonAdapter
import de.fenvatec.szapp.bannerimage.data.model.ApiBannerImage
import de.fenvatec.szapp.bannerimage.data.model.ApiBannerImageJsonAdapter
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The banner ads (no file of the first commit registers them; written from the classes' constructors
 * and the places that ask for them): the ad settings and the ads SDK start (BannerAdModule), the ad
 * request builder, one banner view model per ad slot (the slot and its origin as parameters, the views
 * kept in the shared WebViewStore), the ad-ops dialog's view model; and the feeds' and articles'
 * "bannerAd" and "bannerImage" elements.
 */
object BannerAdKoinModule {
    fun create(registry: TypeRegistry): Module {
        registry.registerPolymorphic(ApiAd::class.java, listOf("bannerAd"), listOf(ApiFallback::class)) { ApiAdJsonAdapter(it) }
        registry.registerPolymorphic(ApiBannerImage::class.java, listOf("bannerImage"), listOf(ApiFallback::class)) { ApiBannerImageJsonAdapter(it) }
        return module {
            single<AdRequestProvider> { AdRequestProviderImpl(androidContext(), get()) }
            single<AdSettingsStore> { BannerAdModule(androidContext(), get(), get()) }
            viewModel<BannerAdViewModel> { (ad: AdConfig, origin: String) -> AdViewModelImpl(ad, origin, get(), get()) }
            viewModel<IqdViewModel> { IqdViewModelImpl(get()) }
        }
    }
}
