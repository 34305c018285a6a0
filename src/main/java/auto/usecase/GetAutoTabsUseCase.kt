/*
 * Maps each Android tab section of the first auto config the override flow yields after
 * successData() to a screen model, or returns an empty list if the flow ends without one.
 */
package auto.usecase

import app.content3.successData
import auto.AutoTab
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import mapping.toScreenModel
import weltatra.WeltaTraModule

class GetAutoTabsUseCase(
    private val weltaTraModule: WeltaTraModule
) {
    suspend operator fun invoke(): List<AutoTab> =
        weltaTraModule.autoConfigFlowOverride()
            .successData()
            .map { autoConfig ->
                autoConfig.android.tabs.map { section -> section.toScreenModel() }
            }
            .firstOrNull().orEmpty()
}
