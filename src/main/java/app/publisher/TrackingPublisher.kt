package app.publisher

import app.tracking4.TrackingManager

/**
 * Holds the app's TrackingManager. TrackingModule creates it when Koin starts, so the tracker and
 * its dependencies are built at startup.
 */
interface TrackingPublisher {
    val tracker: TrackingManager
}
