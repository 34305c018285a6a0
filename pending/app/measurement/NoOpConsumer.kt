package app.measurement

import config.ConfigUpdate
import io.reactivex.rxjava3.functions.Consumer

/**
 * Lets a config update stream be subscribed without acting on its values.
 */
class NoOpConsumer : Consumer<ConfigUpdate> {
    override fun accept(t: ConfigUpdate) {
        // The update itself is not needed here.
    }

    companion object {
        @JvmField
        val instance = NoOpConsumer()
    }
}
