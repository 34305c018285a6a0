// Stand-in for Piano Consents (io.piano.android:consents, used by Piano Analytics 3.x), which no registry here serves.
package io.piano.android.consents.models

data class ConsentConfiguration(val requireConsent: Boolean = false)

enum class ConsentMode { OPT_IN, ESSENTIAL, OPT_OUT, CUSTOM, NOT_ACQUIRED }
