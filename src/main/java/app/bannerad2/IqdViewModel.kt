/*
 * Defines the contract for ad keyword and debug settings. Keywords are exposed as a flow and
 * written as one comma-separated string. The debug flag is exposed as a flow and has two writers:
 * a toggle that takes a string and a direct boolean setter.
 */
package app.bannerad2

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow

abstract class IqdViewModel: ViewModel() {

    abstract val keywords: Flow<List<String?>>
    // -------------------------------------------------------------------------
    // Keywords
    // -------------------------------------------------------------------------
    abstract fun setKeywords(commaSeparatedKeywords: String)

    // -------------------------------------------------------------------------
    // Debug / Developer Options
    // -------------------------------------------------------------------------
    abstract val isDebugMode: Flow<Boolean>
    abstract fun toggleDebugMode(kw: String)
    abstract fun setDebugMode(isEnabled: Boolean)
}
