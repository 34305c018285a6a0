/*
 * Manages one Ad Manager banner. The view is fetched from a shared store keyed by origin and ad
 * tag, and its load progress is exposed as a state flow. Creating the view sets the state to
 * LOADING, sets the unit id and sizes, attaches listeners, and starts a load with a request built
 * by the settings store. Load callbacks move the state to SHOW or ERROR, and app events from the
 * creative can resize the view or hide it.
 */
package app.bannerad2

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.ads.AdConfig
import viewport.parseSize
import app.alertdialog.AdState
import app.article.ui.WebViewStore
import app.bannerad.AdSettingsStore
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.admanager.AppEventListener
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class AdViewModelImpl(
    private val ad: AdConfig,
    private val origin: String,
    private val viewStore: WebViewStore<AdManagerAdView>,
    private val bannerAdModule: AdSettingsStore,
) : BannerAdViewModel() {
    /**
     * Resolved through the store on every read, with createAdView passed as the factory for
     * building a view under this key.
     */
    override val adView: AdManagerAdView
        get() = viewStore.getOrCreate(origin, ad.adTag) { context -> createAdView(this, context) }
    override val state: MutableStateFlow<AdState> = MutableStateFlow(AdState.LOADING)

    companion object {
        private fun createAdView(viewModel: AdViewModelImpl, context: Context): AdManagerAdView {
            // Resets the state so a newly built view does not keep a SHOW, HIDE or ERROR state
            // left from an earlier view.
            viewModel.state.value = AdState.LOADING

            val adView = AdManagerAdView(context)

            // If no Android unit id is configured, an empty string is used.
            adView.setAdUnitId(viewModel.ad.adUnitIds.android ?: "")
            adView.setAdSizes(*viewModel.ad.adSizes)

            adView.setAppEventListener(viewModel.createAppEventListener(adView))
            adView.setAdListener(viewModel.createAdListener(adView))
            val adRequest = viewModel.bannerAdModule.buildAdRequest(viewModel.ad)
            adView.loadAd(adRequest)
            return adView
        }

        private fun handleAdEvent(
            viewModel: AdViewModelImpl,
            adView: AdManagerAdView,
            name: String,
            data: String,
        ) {
            // Event names are matched without regard to case, so "SetSize" reaches applyAdSize;
            // unknown names are ignored.
            when (name.lowercase()) {
                "setsize" -> viewModel.applyAdSize(data, adView)
                "noad" -> viewModel.state.value = AdState.HIDE

            }
        }
    }

    /**
     * Returns null and changes nothing when parseSize cannot read the data.
     */
    private fun applyAdSize(
        data: String,
        adView: AdManagerAdView,
    ): Unit? = data
        .parseSize()?.let { newSize ->
            val currentSize: AdSize? = adView.adSize
            // Sizes are reset only when the parsed size differs from the current one.
            if (currentSize != newSize) {
                adView.setAdSizes(newSize)
            }

        }

    private fun createAdListener(adView: AdManagerAdView): AdListener = object : AdListener() {
        override fun onAdLoaded() {
            // Asks the whole view tree for a new layout so it picks up the loaded ad's size.
            adView.rootView.requestLayout()
            this@AdViewModelImpl.viewModelScope.launch {

                delay(200L)
                // Waits 200 ms before showing. The HIDE check keeps a "noad" event that arrives
                // during the wait from being overwritten.
                if (state.value != AdState.HIDE) {
                    state.value = AdState.SHOW
                }
            }
        }

        override fun onAdFailedToLoad(error: LoadAdError) {
            state.value = AdState.ERROR

        }

    }

    private fun createAppEventListener(adView: AdManagerAdView): AppEventListener {
        return AppEventListener { name, data -> handleAdEvent(this, adView, name, data) }
    }


}
