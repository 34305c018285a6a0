package app.bannerad2

import androidx.lifecycle.ViewModel
import app.alertdialog.AdState
import w6.c_2
import xo.P_2

/**
 * Subclasses supply the ad state to observe and the adView to place on screen.
 */
abstract class BannerAdViewModel : ViewModel() {
    abstract val state: P_2<AdState>
    abstract val adView: c_2
}
