package app.media.di

import app.ads.player.AdPlayerProvider
import app.audioplayer.AudioPlayerViewModel
import app.podcast.viewmodel.SettingsViewModel
import app.playback2.ActionTracker
import playback.PlaybackReporter
import app.audioplayer.impl.AudioPlayerModuleImpl
import app.audioplayer.impl.RecentPlaybackRepository
import app.audioplayer.impl.StickyPlayerHeightProvider
import app.notification.NotificationHelper
import app.playback.PlaybackStore
import app.playback2.PlaybackHolder
import app.playback4.AudioElementSource
import app.playback4.AudioProgressSink
import media.service.BaseMediaServiceCallback
import media.service.BaseMediaServiceController
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import playlist.AudioElementPlaylistProviderImpl
import playlist.PlaylistController
import playlist.PodcastPlaylistProviderImpl
import provider.EmbedProvider

/**
 * The audio playback of the app (KoinSetup lists it as MediaModule.module): the one player
 * (EmbedProvider), the current playback (PlaybackStore), the episode controllers (AudioElementSource),
 * the playlists, the sticky player's view model, and the media service's callback and notification;
 * the MediaBrowser connection to the service follows the process lifecycle from the start.
 */
object MediaModule {
    val module = module {
        single<EmbedProvider> { AdPlayerProvider(androidContext()) }
        single<PlaybackStore> { PlaybackHolder() }
        single { StickyPlayerHeightProvider() }
        single<AudioProgressSink> { RecentPlaybackRepository(get(), get()) }
        single<AudioElementSource> {
            AudioPlayerModuleImpl(get(), get(), get(), get(), audioStickyPlayerHeightProvider = get())
        }
        single {
            PlaylistController(
                listOf(
                    PodcastPlaylistProviderImpl(get(), get(), get()),
                    AudioElementPlaylistProviderImpl(get()),
                )
            )
        }
        viewModel<SettingsViewModel> { AudioPlayerViewModel(get(), get(), get(), get()) }
        // The players' reports go to tracking, with the car connection state (ActionTracker).
        single<PlaybackReporter> { ActionTracker(get(), get()) }
        single { NotificationHelper(androidContext()) }
        single { BaseMediaServiceCallback(androidContext(), get(), get(), get(), get()) }
        single(createdAtStart = true) { BaseMediaServiceController(androidContext(), get()) }
    }
}
