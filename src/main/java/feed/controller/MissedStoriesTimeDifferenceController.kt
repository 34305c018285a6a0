/*
 * Computes a missed-seconds figure from two persisted timestamps, a base and the start of the
 * current session. getMissedSeconds reads the missed-stories config and fills either timestamp
 * with the current time when it is absent. It then either extends the session or moves the base
 * forward. The public setters let callers overwrite either value directly.
 */
package feed.controller

import app.clock.Clock
import app.content3.successData
import app.logging.LoggerProvider
import app.prefs.types.LongPref
import app.settings.SettingsModule
import weltatra.WeltaTraModule
import kotlinx.coroutines.flow.firstOrNull

// Класс: MissedStoriesTimeDifferenceController
class MissedStoriesTimeDifferenceController(
    private val settingsModule: SettingsModule,
    private val weltaTraModule: WeltaTraModule
) {

    /**
     * Built on first access, so the config flow is requested only once getMissedSeconds runs.
     */
    private val sourcepointFlow by lazy {
        weltaTraModule.generalConfigFlowOverride().successData()
    }

    /**
     * Reading also writes: a missing value is stored as currentTimestamp, so later calls start
     * from the same base.
     */
    private fun getBaseTimestamp(currentTimestamp: Long): Long {
        return settingsModule.readPref(LongPref("missed_stories_base_timestamp"))
            ?: currentTimestamp.also { setBaseTimestamp(it) }
    }

    private fun getSessionTimestamp(currentTimestamp: Long): Long {
        return settingsModule.readPref(LongPref("missed_stories_session_timestamp"))
            ?: currentTimestamp.also {
                setSessionTimestamp(it)
            }
    }

    /**
     * Возвращает null, если настройки пропущенных историй недоступны.
     * Если текущая сессия короче minSecondsMissed, сессия продлевается и возвращаются
     * секунды с базового таймстампа; иначе базовым становится начало прошлой сессии
     * и возвращается длительность сессии в секундах.
     */
    suspend fun getMissedSeconds(): Long? {
        // Only the first emitted value is used; an empty flow or a config without missedStories
        // returns null before any timestamp is read or written.
        val sourcepointConfig = sourcepointFlow.firstOrNull()?.missedStories
        if (sourcepointConfig == null) return null

        val minSecondsMissed = sourcepointConfig.minSecondsMissed

        val nowTimestamp = Clock.nowMillis()

        // On a first run both timestamps become nowTimestamp, so the duration is 0 and either
        // branch returns 0.
        val baseTimestamp = getBaseTimestamp(currentTimestamp = nowTimestamp)
        val sessionTimestamp =
            getSessionTimestamp(currentTimestamp = nowTimestamp)

        // Integer division truncates, so 59999 ms gives 59 seconds.
        val sessionDurationInSeconds = (nowTimestamp - sessionTimestamp) / 1000L
        // Example with minSecondsMissed 60: if the session started 30 s ago, the session start
        // moves to now and the seconds since the base are returned, for instance 300 when the base
        // is five minutes old.
        return if (sessionDurationInSeconds < minSecondsMissed) {
            setSessionTimestamp(timeInMillis = nowTimestamp)

            val missedSeconds = (nowTimestamp - baseTimestamp) / 1000L

            val tag = "${MissedStoriesTimeDifferenceController::class.simpleName}." +
                "${Throwable().stackTrace.getOrNull(0)?.methodName}"
            LoggerProvider.logger.d(
                "MissedStoriesTimeDifferenceController: missedSeconds=$missedSeconds, sessionDurationInSeconds=$sessionDurationInSeconds",
                null,
                tag
            )

            missedSeconds
        } else {
            // Example: if the session started 90 s ago with minSecondsMissed 60, that start
            // becomes the base and 90 is returned, so the next short call counts from it.
            setBaseTimestamp(timeInMillis = sessionTimestamp)
            setSessionTimestamp(timeInMillis = nowTimestamp)

            val tag = "${MissedStoriesTimeDifferenceController::class.simpleName}." +
                "${Throwable().stackTrace.getOrNull(0)?.methodName}"
            LoggerProvider.logger.d(
                "MissedStoriesTimeDifferenceController: sessionDurationInSeconds=$sessionDurationInSeconds",
                null,
                tag
            )

            sessionDurationInSeconds
        }
    }

    /**
     * Takes milliseconds, the same unit getBaseTimestamp reads back and getMissedSeconds subtracts
     * from.
     */
    fun setBaseTimestamp(timeInMillis: Long) {
        settingsModule.storePref(LongPref("missed_stories_base_timestamp"), timeInMillis)
    }

    fun setSessionTimestamp(timeInMillis: Long) {
        settingsModule.storePref(LongPref("missed_stories_session_timestamp"), timeInMillis)
    }

    companion object
}
