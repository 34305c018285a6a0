/*
 * Holds an outlier detection config and a g_2, tagged by kind. For kind 1, the constructor first
 * passes s_2.e a message and whether successRateEjection is non-null; every other kind stores the
 * fields without that step.
 */
package loadbalancing

import Bk.g_2

class EjectionConfigWrapper {
    val kind: Int
    val helper: g_2
    val config: OutlierDetectionConfig

    constructor(config: OutlierDetectionConfig, helper: g_2, kind: Int) {
        this.kind = kind
        when (kind) {
            1 -> {
                kotlin.jvm.internal.s_2.e(
                    "success rate ejection config is null",
                    config.successRateEjection != null
                )
                this.config = config
                this.helper = helper
            }
            else -> {
                this.config = config
                this.helper = helper
            }
        }
    }
}
