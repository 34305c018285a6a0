/*
 * Logs at debug level each Identifier it receives, with a warmed-up message under the owner's tag.
 */
package app.measurement

import app.state.LogFactory
import io.reactivex.rxjava3.functions.Consumer

class IdentifierWarmupLogger(val owner: EventProcessor) : Consumer<Identifier> {
    override fun accept(t: Identifier) {
        LogFactory.getLogger(owner.tag).debug("MultiIdentifier warmedup: %s", t)
    }
}
