// Stand-in for the Piano Analytics SDK (io.piano.android:analytics 3.x), which no registry here serves.
package io.piano.android.analytics.model

data class User(val id: String?, val category: String? = null)
