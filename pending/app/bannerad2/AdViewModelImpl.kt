package app.bannerad2

import C6.B0_2
import C6.r_2
import Y6.A_2
import android.content.Context
import androidx.lifecycle.viewModelScope
import app.ads.AdConfig
import viewport.ViewportSizeParser
import app.alertdialog.AdState
import app.article.ui.WebViewStore
import app.bannerad.AdSettingsStore
import com.google.android.gms.common.internal.F_2
import com.google.android.gms.internal.ads.a7_2
import com.google.android.gms.internal.ads.z7_2
import uo.V_2
import uo.i_2
import v6.b_2
import v6.g_2
import v6.k_2
import w6.c_2
import w6.d_2
import xo.B_2
import xo.S_2

class AdViewModelImpl(
    private val ad: AdConfig,
    private val origin: String,
    private val viewStore: WebViewStore<c_2>,
    private val bannerAdModule: AdSettingsStore,
) : BannerAdViewModel() {
    /**
     * Every read goes through the store by origin and ad tag, passing createAdView as the factory.
     */
    override val adView: c_2
        get() = viewStore.getOrCreate(origin, ad.adTag) { context -> createAdView(this, context) }
    override val state: B_2<AdState> = S_2.a(AdState.LOADING)

    companion object {
        private fun createAdView(viewModel: AdViewModelImpl, context: Context): c_2 {
            // Reset to LOADING so a newly built view does not keep an earlier SHOW, HIDE or ERROR.
            viewModel.state.value = AdState.LOADING

            val adView = c_2(context)

            // A missing ad unit id is set as an empty string.
            adView.setAdUnitId(viewModel.ad.adUnitIds.adUnitId() ?: "")
            adView.setAdSizes(*viewModel.ad.adSizes)

            adView.setAppEventListener(viewModel.createAppEventListener(adView))
            adView.setAdListener(viewModel.createAdListener(adView))
            val adRequest = viewModel.bannerAdModule.buildAdRequest(viewModel.ad)
            F_2.d("#008 Must be called on the main UI thread.")
            a7_2.a(adView.context)

            // Load on the background executor when enabled, otherwise load directly
            if (z7_2.f.n() as Boolean && r_2.d.c.a(a7_2.Aa) as Boolean) {
                G6.c_2.b.execute(A_2(28, adView, false, adRequest))
            } else {
                val requestParcel: B0_2 = adRequest.a
                adView.a.b(requestParcel)
            }
            return adView
        }

        private fun handleAdEvent(
            viewModel: AdViewModelImpl,
            adView: c_2,
            name: String,
            data: String,
        ) {
            // Event names match regardless of case, and unknown names are ignored.
            when (name.lowercase()) {
                "setsize" -> viewModel.applyAdSize(data, adView)
                "noad" -> viewModel.state.value = AdState.HIDE

            }
        }
    }

    private fun applyAdSize(
        data: String,
        adView: c_2,
    ): Unit? = ViewportSizeParser
        .parseSize(data)?.let { newSize ->
            val currentSize: g_2? = adView.adSize
            // Sizes are reset only when the parsed size differs. Data that cannot be parsed leaves
            // the view unchanged.
            if (currentSize != newSize) {
                adView.setAdSizes(newSize)
            }

        }

    private fun createAdListener(adView: c_2): b_2 = object : b_2() {
        // Waits 200 ms after requesting layout before showing the ad.
        override fun d() {
            adView.rootView.requestLayout()
            i_2.d(this@AdViewModelImpl.viewModelScope) {

                V_2.b(200L)
                // A HIDE set by a noad event during the delay is never overwritten with SHOW.
                if (state.value != AdState.HIDE) {
                    state.value = AdState.SHOW
                }
            }
        }

        // Any load error moves the state to ERROR.
        override fun b(error: k_2) {
            state.value = AdState.ERROR

        }

    }

    private fun createAppEventListener(adView: c_2): d_2 {
        return d_2 { name, data -> handleAdEvent(this, adView, name, data) }
    }


}
