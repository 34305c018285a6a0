/*
 * Decides whether a tracking event, paired with its measurement config, reaches the owner's
 * process step. When the owner has a context helper, a non-null context name selects audit mode,
 * and the config's sendAutoEvents flags gate regular and audit events separately. Without a helper
 * every event passes. Any event that passes has its iolEvent forwarded.
 */
package app.measurement

import app.state.LogFactory
import config.MeasurementConfig
import de.daltalix.lib.iomb.measurements.iomb.config.ConfigContainer
import io.reactivex.rxjava3.functions.Consumer

class AutoEventProcessor(val owner: EventProcessor) : Consumer<Pair<Any, MeasurementConfig>> {
    override fun accept(t: Pair<Any, MeasurementConfig>) {

        val config = t
        val tag = owner.tag
        val contextHelper = owner.contextHelper
        if (contextHelper != null) {
            val sendAutoEvents = (config.second as ConfigContainer).data.sendAutoEvents
            // When sendAutoEvents is missing, regular events are blocked and audit events pass,
            // because regular defaults to false and audit to true.
            val regular = if (sendAutoEvents != null) sendAutoEvents.regular else false
            val audit = if (sendAutoEvents != null) sendAutoEvents.audit else true
            // Only a null context name counts as non-audit here, so an empty name still selects
            // audit mode.
            val isInAuditMode = contextHelper.contextName != null
            LogFactory.getLogger(tag).debug("sendAutoEvents: %s", (config.second as ConfigContainer).data.sendAutoEvents)
            if (!isInAuditMode && !regular) {
                LogFactory.getLogger(tag).debug("Regular AutoEvent not send: %s", config.first)
                return
            }
            if (isInAuditMode && !audit) {
                LogFactory.getLogger(tag).debug("Audit AutoEvent not send: %s", config.first)
                return
            }
        }

        LogFactory.getTagged(arrayOf(tag), true).debug("Processing new plugin event: %s", config.first)
        // The first element must be a Tracking, or the cast throws ClassCastException before
        // process runs.
        owner.process((config.first as Tracking).iolEvent)
    }
}
