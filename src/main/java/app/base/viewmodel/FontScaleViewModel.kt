/*
 * Abstract ViewModel contract that pairs a font-scale StateFlow, changed through setFontScale,
 * with a Flow of ContentItem lists.
 */
package app.base.viewmodel

import androidx.lifecycle.ViewModel
import app.content3.ContentItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

abstract class FontScaleViewModel : ViewModel(){
    abstract val fontScale: StateFlow<Float>
    abstract val products: Flow<List<ContentItem>>

    abstract fun setFontScale(factor: Float)
}
