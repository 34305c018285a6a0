package tracking

import app.consent.ConsentManager

/**
 * Taboola's tracker, written from its one use: taboola/TaboolaModule.kt builds it when Koin starts,
 * with the consent manager. No file of the first commit declares it or calls a member of it.
 */
class TaboolaTracker(
    private val consentManager: ConsentManager,
)
