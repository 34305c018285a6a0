/*
 * Abstract ViewModel contract that also implements EventProvider. Subclasses expose loading and
 * visibility StateFlows and a SettingsItem list, and handle loading, retrying, closing, button
 * clicks and starting a purchase.
 */
package app.base.viewmodel

import android.app.Activity
import androidx.lifecycle.ViewModel
import app.settings3.SettingsItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import topbar.EventProvider

abstract class PurchaseViewModel : ViewModel(), EventProvider {

    abstract val isLoading: StateFlow<Boolean>

    abstract val isVisible: StateFlow<Boolean>

    abstract val items: Flow<List<SettingsItem>>

    abstract fun close()

    abstract fun load()

    abstract fun retry()

    abstract fun handleButtonClick(item: SettingsItem, buttonName: String): Any

    abstract fun startPurchase(activity: Activity)
}
