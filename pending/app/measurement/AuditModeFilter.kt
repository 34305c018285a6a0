/*
 * Decides whether one identified event is measured by checking whether an audit token is present
 * and then consulting the event's rule. In audit mode the rule's audit flag decides, otherwise its
 * regular flag does. Each outcome is logged at verbose level under the processor's tag.
 */
package app.measurement

import app.config.ConfigData
import app.rules.eventRuleFor
import app.state.IdentifiedState
import app.state.LogFactory
import de.daltalix.lib.iomb.measurements.iomb.config.a_2
import io.reactivex.rxjava3.functions.Predicate

internal class AuditModeFilter(val processor: EventProcessor) : Predicate<Pair<ConfigData, IdentifiedState>> {
    override fun test(x: Pair<ConfigData, IdentifiedState>): Boolean {
        // Without an audit mode source every event is measured.
        val auditMode = processor.auditMode ?: return true
        // Audit mode is active exactly when the audit source currently yields a token, so a null
        // token means regular mode.
        val isAuditMode = auditMode.currentToken() != null
        // If no rule matches the event, both checks below see null and fail, so the event is
        // dropped.
        val eventRule = (x.first as a_2).eventRuleFor(x.second)
        return if (isAuditMode && eventRule?.audit == true) {
            LogFactory.forTag(processor.tag).v("AuditMode is active and isMeasuredAudit is true for %s", x.second)
            true
        } else if (!isAuditMode && eventRule?.regular == true) {
            LogFactory.forTag(processor.tag).v("AuditMode is disabled and isMeasuredRegular is true for %s", x.second)
            true
        } else {
            LogFactory.forTag(
                processor.tag,
            ).v("Event is not measured due to configuration (isAuditMode = %s): %s", isAuditMode, x.second)
            false
        }
    }
}
