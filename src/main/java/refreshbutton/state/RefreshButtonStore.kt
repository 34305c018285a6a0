/*
 * Declares storage for the refresh button: its data and its Visibility each have an observing Flow
 * that may carry null, and a suspending setter.
 */
package refreshbutton.state

import app.content.page.RefreshButtonData
import app.content.page.Visibility
import kotlinx.coroutines.flow.Flow

interface RefreshButtonStore {

    fun observeButtonData(): Flow<RefreshButtonData?>

    suspend fun setButtonData(refreshButtonData: RefreshButtonData)

    @Suppress("EXPERIMENTAL_ANNOTATION_ON_WRONG_TARGET")
    fun observeButtonState(): Flow<@JvmSuppressWildcards Visibility?>

    suspend fun setButtonState(refreshButtonState: Visibility)

}
