// Stand-in for the Piano Cxense SDK (io.piano.android:cxense 2.x), which no registry here serves.
// Moshi qualifiers the SDK's JSON adapters use.
package io.piano.android.cxense

import com.squareup.moshi.JsonQualifier

@Retention(AnnotationRetention.RUNTIME)
@JsonQualifier
annotation class DoubleString

@Retention(AnnotationRetention.RUNTIME)
@JsonQualifier
annotation class IntString
