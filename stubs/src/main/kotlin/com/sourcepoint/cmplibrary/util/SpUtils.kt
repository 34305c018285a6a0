// Stand-in for the Sourcepoint CMP SDK (com.sourcepoint.cmplibrary:cmplibrary 7.x), which no registry here serves.
package com.sourcepoint.cmplibrary.util

import android.content.Context
import com.sourcepoint.cmplibrary.model.exposed.SPConsents

object SpUtils {
    /** Clears stored consent data; the stand-in stores none. */
    @JvmStatic
    fun clearAllData(context: Context) = Unit

    /** The consents stored on this device by an earlier session; the stand-in stores none. */
    @JvmStatic
    fun userConsents(context: Context): SPConsents = SPConsents()
}
