/*
 * Declares a view model contract that exposes settings as a flow, plus two consent-related
 * actions.
 */
package news.viewmodel

import androidx.lifecycle.ViewModel
import app.config.model.Settings
import kotlinx.coroutines.flow.Flow

abstract class NewsViewModel : ViewModel() {

    abstract val settingElements: Flow<Settings>

    abstract fun giveConsent()

    abstract fun showPrivacyManager()
}
