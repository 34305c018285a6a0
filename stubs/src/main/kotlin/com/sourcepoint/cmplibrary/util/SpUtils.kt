// Stand-in for the Sourcepoint CMP SDK (com.sourcepoint.cmplibrary:cmplibrary 7.x), which no registry here serves.
package com.sourcepoint.cmplibrary.util

import android.content.Context

object SpUtils {
    /** Clears stored consent data; the stand-in stores none. */
    @JvmStatic
    fun clearAllData(context: Context) = Unit
}
