/*
 * Persists the most recent episode and its progress as one JSON string in settings, and reads it
 * back. Each save overwrites the previous entry, and stop deletes it.
 */
package app.audioplayer.impl

import app.content2.ApiFallback
import app.extensions.fromJsonOrNull
import app.logging.LoggerProvider
import app.media.mapping2.toApiModel
import app.playback4.AudioProgressSink
import app.prefs.types.StringPref
import app.settings.SettingsModule
import com.squareup.moshi.Moshi
import podcast2.EpisodeBase

internal class RecentPlaybackRepository(
    private val settingsModule: SettingsModule,
    private val moshi: Moshi
) : AudioProgressSink {

    /**
     * Built on first use, so a repository that is never read or written creates no adapter.
     */
    private val adapter by lazy { moshi.adapter(ApiFallback::class.java) }

    override fun stop() {
        settingsModule.removePref(RECENT_PLAYBACK_KEY.key)
    }

    override fun getAudioElement(): EpisodeBase? {
        // With nothing stored, the method returns null without parsing.
        val json = settingsModule.readPref(RECENT_PLAYBACK_KEY) ?: return null
        return try {
            // Content that parses but is not an EpisodeBase yields null rather than an error.
            adapter.fromJsonOrNull(json)?.toContent() as? EpisodeBase
        } catch (e: Exception) {
            LoggerProvider.getLogger()
                .error("Could not return recent playback", e, "${this::class.simpleName}.${Throwable().stackTrace.firstOrNull()?.methodName}")
            null
        }
    }

    override fun saveProgress(
        audioElement: EpisodeBase,
        progressInMs: Long,
        persistImmediately: Boolean,
    ) {
        // Converts the episode and the millisecond progress into the API model and replaces any
        // earlier entry. persistImmediately is passed through to the settings store.
        settingsModule.storePref(
            RECENT_PLAYBACK_KEY,
            adapter.toJson(toApiModel(audioElement, progressInMs)),
            persistImmediately,
        )
    }

    companion object {
        private val RECENT_PLAYBACK_KEY = StringPref("audio.persisted.recent")
    }
}
