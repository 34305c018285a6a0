// Stand-in for the Piano Composer SDK (io.piano.android:composer 2.x), which no registry here serves.
package io.piano.android.composer

class ComposerException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
