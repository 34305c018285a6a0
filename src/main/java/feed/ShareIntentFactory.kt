/*
 * Builds an optional share Intent from subject, body, link and nullable tracking.
 */
package feed

import android.content.Intent
import app.content3.Tracking

interface ShareIntentFactory {
    fun createShareIntent(subject: String, body: String, link: String, tracking: Tracking?): Intent?
}
