/*
 * Equality uses only the title, so equal topics can hold different stores.
 */
package app.topic

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

data class Topic(val title: String): ViewModelStoreOwner {
    override val viewModelStore = ViewModelStore()
}
