/*
 * Sets out a ViewModel that records a Tracking event together with its source.
 */
package app.podcast.viewmodel

import androidx.lifecycle.ViewModel
import app.content2.ApiTrackingSource
import app.content3.Tracking

abstract class TrackingViewModel : ViewModel() {
    abstract fun track(tracking: Tracking, docType: ApiTrackingSource)
}
