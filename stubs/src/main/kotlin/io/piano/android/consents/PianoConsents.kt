// Stand-in for Piano Consents (io.piano.android:consents, used by Piano Analytics 3.x), which no registry here serves.
// Keeps the consent mode the app sets; nothing is sent anywhere.
package io.piano.android.consents

import android.content.Context
import io.piano.android.consents.models.ConsentConfiguration
import io.piano.android.consents.models.ConsentMode

class PianoConsents private constructor(val consentConfiguration: ConsentConfiguration) {
    var mode: ConsentMode = ConsentMode.NOT_ACQUIRED
        private set

    fun setAll(mode: ConsentMode) {
        this.mode = mode
    }

    companion object {
        @JvmStatic
        fun init(context: Context, consentConfiguration: ConsentConfiguration): PianoConsents =
            PianoConsents(consentConfiguration)
    }
}
