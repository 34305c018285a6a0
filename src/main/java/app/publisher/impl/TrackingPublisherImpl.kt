/*
 * Holds the TrackingManager it is given and exposes it unchanged as tracker.
 */
package app.publisher.impl

import app.publisher.TrackingPublisher
import app.tracking4.TrackingManager

class TrackingPublisherImpl(override val tracker: TrackingManager) : TrackingPublisher
