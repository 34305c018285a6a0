package news.viewmodel

import androidx.lifecycle.ViewModel
import app.config.model.Settings2
import xo.g_2

abstract class NewsViewModel : ViewModel() {

    /**
     * Screens read settings here and call refresh or dismiss.
     */
    abstract fun observeState(): g_2<Settings2>

    abstract fun refresh()

    abstract fun dismiss()
}
