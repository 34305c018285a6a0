/*
 * Builds a Koin module for video playback after registering ApiVideo with the given TypeRegistry.
 * One VideoFeature singleton is built from the Android context and injected collaborators, and
 * both view models get it from the container.
 */
package app.videoplayer

import app.lifecycle.ActivityTracker
import app.playback.PlaybackStore
import app.player2.VideoPlayerModuleImpl
import app.serialization.TypeRegistry
import app.toast.ToastShower
import app.videoplayer2.StandaloneVideoViewModel
import app.videoplayer2.VideoPlayerProvider
import weltatra.WeltaTraModule as ConfigModule
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import video.VideoFeature
import video.viewmodel.VideoViewModel

object VideoPlayerModule {
    fun create(registry: TypeRegistry): Module {
        // This registration runs as soon as create is called, before the returned module is
        // loaded.
        ApiVideoAdapterRegistry.register(registry)
        return module {
            // Because this is single, every get<VideoFeature>() returns one shared instance,
            // including in both view models.
            single<VideoFeature> {
                VideoPlayerModuleImpl(
                    context = androidContext(),
                    basePlayerModule = get<PlaybackStore>(),
                    weltaTraModule = get<ConfigModule>(),
                    activeActivityProvider = get<ActivityTracker>(),
                    toastHandler = get<ToastShower>()
                )
            }

            viewModel {
                StandaloneVideoViewModel(get<VideoFeature>())
            }

            // Exposed under the VideoViewModel abstraction
            viewModel<VideoViewModel> {
                VideoPlayerProvider(get<VideoFeature>())
            }
        }
    }
}
