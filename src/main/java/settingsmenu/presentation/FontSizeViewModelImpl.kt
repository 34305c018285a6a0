/*
 * Lets a settings screen pick a text scale with a continuous slider value, snapping it to one of
 * the ScaleSize steps and storing that step in the ScalingSource. The scaling flow is mapped back
 * into whole-number slider positions for fontScale, starting from the provider's current app
 * scale. The scale read at startup is remembered. When the view model is cleared, a tracking event
 * is sent only if the last chosen step differs from it. Static content is loaded once and exposed
 * as products, with an empty list until it arrives.
 */
package settingsmenu.presentation

import analytics.event.SettingsFontSizeChangedEvent
import app.base.viewmodel.FontScaleViewModel
import app.content3.ContentItem
import app.extensions.stateInWithScope
import app.scaling.ScaleSize
import app.scaling.Scaling
import app.scaling.ScalingSource
import app.tracking4.TrackingManager
import staticcontent.StaticContentService
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class FontSizeViewModelImpl(
    private val textScaleFactorProvider: ScalingSource,
    private val getStaticContentUseCase: StaticContentService,
    private val trackingModule: TrackingManager
) : FontScaleViewModel() {

    private val scaleState = textScaleFactorProvider.scalingFlow
    private val staticContentState = flow { emit(getStaticContentUseCase.loadContent()) }.stateInWithScope(
        viewModelScope,
        emptyList()
    )
    private var selectedScale: ScaleSize? = null
    private var appliedScale: ScaleSize? = null

    /**
     * selectedScale and appliedScale both start as the stored app scale, so leaving without a
     * change sends no event.
     */
    init {
        viewModelScope.launch {
            val scale = scaleState.first().app
            appliedScale = scale
            selectedScale = scale
        }
    }

    /**
     * Turns the step's factor into a whole percentage string, for example 1.25 gives 125; the
     * fraction is truncated, not rounded.
     */
    private fun formatScale(appScale: ScaleSize): String = (appScale.factor * 100).toInt().toString()


    /**
     * Bands are one wide and centred on the positions from scaleToFactor, except S, which covers 0
     * up to 0.5. For example 1.7 falls in 1.5 until 2.5 and yields L, and any value from 5.5 up
     * yields XXXXL.
     */
    private fun factorToScale(factor: Float): ScaleSize {
        return when {
            factor in 0f..<0.5f -> ScaleSize.S
            factor in 0.5f..<1.5f -> ScaleSize.M
            factor in 1.5f..<2.5f -> ScaleSize.L
            factor in 2.5f..<3.5f -> ScaleSize.XL
            factor in 3.5f..<4.5f -> ScaleSize.XXL
            factor in 4.5f..<5.5f -> ScaleSize.XXXL
            else -> ScaleSize.XXXXL
        }
    }

    private fun scaleToFactor(size: ScaleSize): Float {
        return when (size) {
            ScaleSize.S -> 0f
            ScaleSize.M -> 1.0f
            ScaleSize.L -> 2.0f
            ScaleSize.XL -> 3.0f
            ScaleSize.XXL -> 4.0f
            ScaleSize.XXXL -> 5.0f
            ScaleSize.XXXXL -> 6.0f
        }
    }

    private fun trackScaleChange() {
        // Nothing is tracked if the first read in init has not yet completed.
        val scale = selectedScale ?: return
        if (appliedScale != scale) {
            trackingModule.trackEvent(trackingEvent = SettingsFontSizeChangedEvent(fontSize = formatScale(scale)))
        }
    }

    override fun onCleared() {
        trackScaleChange()
        super.onCleared()
    }

    /**
     * The initial value is read synchronously from the provider, so the slider has a position
     * before the flow emits.
     */
    override val fontScale: StateFlow<Float> = FontScaleFlow(scaleState, this).stateInWithScope(viewModelScope, scaleToFactor(textScaleFactorProvider.scaling.app))

    override val products: Flow<List<ContentItem>>
        get() = staticContentState

    override fun setFontScale(factor: Float) {
        val scaling = factorToScale(factor)
        selectedScale = scaling
        textScaleFactorProvider.setFactor(scaling)
    }

    /**
     * Maps each Scaling emission to the slider position of its app scale, so L becomes 2.0.
     */
    private class FontScaleFlow(private val flow: Flow<Scaling>, private val viewModel: FontSizeViewModelImpl) : Flow<Float> {

        override suspend fun collect(collector: FlowCollector<Float>) {
            flow.collect(FontScaleCollector(collector, viewModel))
        }


        private class FontScaleCollector(private val collector: FlowCollector<Float>, private val viewModel: FontSizeViewModelImpl) : FlowCollector<Scaling> {
            override suspend fun emit(value: Scaling) {
                collector.emit(value = viewModel.scaleToFactor(value.app))
            }
        }
    }
}
