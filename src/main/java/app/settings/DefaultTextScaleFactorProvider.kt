/*
 * Combines a stored text-size choice with the system font scale into a Scaling value, offered both
 * as a live StateFlow and as a direct read. The font scale starts from the current configuration
 * and is then updated by a registered ComponentCallbacks listener. The size choice comes from a
 * string preference in the settings module. setFactor writes back to that preference, and the new
 * value reaches scalingFlow through observePref.
 */
package app.settings

import android.content.Context
import android.content.res.Configuration
import app.pausing.AppCoroutineScope
import app.prefs.types.ClothingSize
import app.prefs.types.toApparelSize
import app.prefs.types.toClothingSize
import app.prefs.types.StringPref
import app.scaling.ScaleSize
import app.scaling.Scaling
import app.scaling.ScalingSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class DefaultTextScaleFactorProvider(
    private val context: Context,
    private val settingsModule: SettingsModule,
    private val coroutineScope: AppCoroutineScope = AppCoroutineScope(),
) : ScalingSource {
    /**
     * Declared before the init block, so the listener registered there only ever writes to an
     * initialized flow.
     */
    private val scaleState = MutableStateFlow(context.resources.configuration.fontScale)

    init {
        registerConfigListener()
    }

    /**
     * Started eagerly, so value stays current with no collector; the first value is computed at
     * once from the scaling getter.
     */
    override val scalingFlow: StateFlow<Scaling> = combine(
        settingsModule.observePref(textScaleKey),
        scaleState
    ) { key, scale ->
        Scaling(ClothingSize.fromSerializedName(key).toApparelSize(), scale)
    }.stateIn(coroutineScope, SharingStarted.Eagerly, scaling)
    override val scaling: Scaling
        get() = Scaling(
            ClothingSize.fromSerializedName(settingsModule.readPref(textScaleKey)).toApparelSize(),
            scaleState.value,
        )

    override fun setFactor(factor: ScaleSize) {
        settingsModule.storePref(textScaleKey, factor.toClothingSize().serializedName)
    }

    private fun registerConfigListener() {
        context.registerComponentCallbacks(
            ConfigChangeListener(::handleConfigChanged)
        )
    }

    private fun handleConfigChanged(configuration: Configuration) {
        updateScaleFromConfig(configuration)
    }

    private fun updateScaleFromConfig(configuration: Configuration) {
        scaleState.value = configuration.fontScale
    }

    companion object {
        private val textScaleKey = StringPref("textScaleFactor")
    }
}
