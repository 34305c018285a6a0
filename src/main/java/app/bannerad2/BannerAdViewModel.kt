/*
 * Defines what a banner screen observes: the ad view to display and its read-only load state.
 */
package app.bannerad2

import androidx.lifecycle.ViewModel
import app.alertdialog.AdState
import com.google.android.gms.ads.admanager.AdManagerAdView
import kotlinx.coroutines.flow.StateFlow

abstract class BannerAdViewModel : ViewModel() {
    abstract val state: StateFlow<AdState>
    abstract val adView: AdManagerAdView
}
