package analytics.util

import analytics.event.EventParam
import android.os.Bundle
import app.content3.TrackingMap

/**
 * Puts event parameters into a Firebase Analytics parameter bundle under each [EventParam]'s
 * paramName. A null value puts nothing; text is cut to Firebase's 100-character limit for
 * parameter values.
 */
object EventBundles {
    private const val MAX_VALUE_LENGTH = 100

    fun putString(bundle: Bundle, param: EventParam, value: String?) {
        if (value != null) bundle.putString(param.paramName, value.take(MAX_VALUE_LENGTH))
    }

    fun putNumber(bundle: Bundle, param: EventParam, value: Number?) {
        if (value != null) bundle.putLong(param.paramName, value.toLong())
    }

    fun putCount(bundle: Bundle, param: EventParam, value: Long) {
        bundle.putLong(param.paramName, value)
    }

    /** Firebase parameters hold text and numbers only, so a flag goes in as "true" or "false". */
    fun putFlag(bundle: Bundle, param: EventParam, value: Boolean?) {
        if (value != null) bundle.putString(param.paramName, value.toString())
    }

    /** The event's Firebase tracking data: each entry under its own key, by its value's type. */
    fun addTracking(bundle: Bundle, tracking: TrackingMap) {
        tracking.forEach { (key, value) ->
            when (value) {
                is Long -> bundle.putLong(key, value)
                is Double -> bundle.putDouble(key, value)
                else -> bundle.putString(key, value.toString().take(MAX_VALUE_LENGTH))
            }
        }
    }
}
