/*
 * Pairs an id with its tracking entries; a null tracking array becomes an empty one, so callers
 * can iterate without a null check.
 */
package de.welmelor.mobile.model;

import de.welmelor.mobile.model.tracking.Tracking;

public class AppUrlInformation {

	public String id;

	public Tracking[] trackings;

	public AppUrlInformation(final String id, final Tracking[] trackings) {
		this.id = id;
		if (trackings == null) {
			this.trackings = new Tracking[0];
		} else {
			this.trackings = trackings;
		}
	}
}
