package app.di

import podcast.PodcastApi
import app.audioplayer.ActivePlaybackViewModelImpl
import app.audioplayer.ActivePodcastEpisodesViewModelImpl
import app.audioplayer.PodcastViewModelImpl as IconViewModelImpl
import app.audioplayer.ZenroRoViewModelImpl
import app.audioplayer.TextToSpeechPlaybackViewModelImpl as PlaybackViewModelImpl
import app.audioplayer.PodcastPlaybackViewModelImpl
// import audioplayer.SectionViewModelImpl // no first-commit file declares it
import app.audioplayer.TrackingDispatcher
// import data.EpisodeRepositoryImpl // no first-commit file declares it
import app.podcast.PodcastRepositoryImpl
// import data.PodcastStore // no first-commit file declares it
import app.content4.ContentRepository as PodcastDataSource
// import handler.EpisodeHandler // no first-commit file declares it
// import handler.EpisodeHandlerRegistry // no first-commit file declares it
// import handler.PlaylistEpisodeHandler // no first-commit file declares it
// import handler.PodcastEpisodeHandler // no first-commit file declares it
import podcast2.PlayableEpisode
import podcast2.PlaylistEpisode
import podcast2.PodcastEpisode
import podcast2.PodcastEpisodeItem
import podcast2.PodcastPlaceholder
// import model.PodcastSection // no first-commit file declares it
// import network.PodcastApiImpl // no first-commit file declares it
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import app.serialization.TypeRegistry
import podcast.remote.datasource.RemotePodcastDataSourceImpl
import app.podcast2.EpisodeRepository
import app.podcast2.PodcastRepository
// import sync.EpisodeSync // no first-commit file declares it
// import syncimpl.EpisodeSyncImpl // no first-commit file declares it
import app.podcast2.EpisodeRepository as GetEpisodeFlowUseCase
import app.podcast2.FeedSource as GetPodcastByUrlUseCase
import app.podcast2.PodcastSource as GetPodcastListUseCase
import app.podcast2.PodcastSubscribers as GetPodcastPlaylistUseCase
import app.podcast2.PodcastRepository as GetPodcastUseCase
import app.podcast2.PodcastSubscribers
import app.podcast.usecase.GetEpisodeFlowUseCaseImpl
import app.podcast.usecase.GetPodcastByUrlUseCaseImpl
import app.podcast.usecase.GetPodcastListUseCaseImpl
import app.podcast.usecase.GetPodcastPlaylistUseCaseImpl
import app.podcast.usecase.GetSubscriptionsUseCaseImpl
import app.podcast2.StatsSource
import app.podcast.usecase.GetPodcastUseCaseImpl
// import usecaseimpl.PodcastSubscribersImpl // no first-commit file declares it
import app.podcast.viewmodel.PodcastViewModelBase as ActivePlaybackViewModel
import app.podcast.viewmodel.EpisodesViewModel as ActivePodcastEpisodesViewModel
import app.podcast.viewmodel.IconViewModel
import app.podcast.viewmodel.PlayerViewModel as LatestEpisodesViewModel
import app.podcast.viewmodel.PlaybackViewModel
import app.podcast.viewmodel.PodcastDetailViewModel as PodcastPlaybackViewModel
import app.podcast.viewmodel.BaseFeedViewModel as PodcastViewModel
import app.audioplayer.PodcastDetailViewModel
// import viewmodel.SectionViewModel // no first-commit file declares it
import app.podcast.viewmodel.TrackingViewModel

object AppModule {

    fun createAdapterModule(adapterRegistry: TypeRegistry): Module {
        // Registration runs immediately when this function is called, before any definition below
        // is resolved; the returned module only describes how to build objects.
        adapterRegistry.registerAdapters()
        return module {
            // Singles are built lazily on first request and then shared; positional get() calls
            // resolve by each constructor parameter's type.
            // The repository over the remote data source; it implements podcast.PodcastApi, which the use cases below read.
            single<PodcastApi> {
                PodcastRepositoryImpl(get())
            }
            // single<EpisodeRepository> { EpisodeRepositoryImpl(get(), get()) } // no first-commit file declares EpisodeRepositoryImpl; EpisodeRepository is GetEpisodeFlowUseCaseImpl below
            // single<PodcastApi> { // no first-commit file declares PodcastApiImpl; PodcastApi is PodcastRepositoryImpl above, the Retrofit PodcastApi is built in RemotePodcastDataSourceImpl
                // PodcastApiImpl(get(), endpointProvider = get(), headerProvider = get())
            // }
            single<PodcastDataSource> { RemotePodcastDataSourceImpl(get(), get(), get()) }
            single<GetPodcastPlaylistUseCase> { GetPodcastPlaylistUseCaseImpl(get()) }
            // The placeholder is taken positionally from the caller's parametersOf; resolving
            // without it fails at injection time.
            viewModel<IconViewModel> { (placeholder: PodcastPlaceholder) ->
                IconViewModelImpl(placeholder, get(), get(), get())
            }
            viewModel<ActivePodcastEpisodesViewModel> {
                ActivePodcastEpisodesViewModelImpl(get(), get(), get(), get())
            }
            // The caller must pass the PodcastEpisode through parametersOf.
            viewModel<ActivePlaybackViewModel> { (episode: PodcastEpisodeItem) ->
                ActivePlaybackViewModelImpl(episode, get())
            }
            viewModel<PlaybackViewModel> { (episode: PlayableEpisode) ->
                PlaybackViewModelImpl(episode, get())
            }
            viewModel<PodcastPlaybackViewModel> { (episode: PodcastEpisode) ->
                PodcastPlaybackViewModelImpl(episode, get(), get(), get())
            }
            // viewModel<SectionViewModel> { (section: PodcastSection) -> // no first-commit file declares these classes
                // SectionViewModelImpl(section, get())
            // }
            viewModel<LatestEpisodesViewModel> {
                ZenroRoViewModelImpl(get(), get(), get(), get(), get())
            }
            single<GetPodcastListUseCase> { GetPodcastListUseCaseImpl(get()) }
            // The podcast overview page (PodcastOverviewViewModel reads it).
            single<StatsSource> { GetSubscriptionsUseCaseImpl(get()) }
            single<GetPodcastUseCase> { GetPodcastUseCaseImpl(get()) }
            single<GetEpisodeFlowUseCase> { GetEpisodeFlowUseCaseImpl(get()) }
            // single<PodcastSubscribers> { PodcastSubscribersImpl(get()) } // no first-commit file declares PodcastSubscribersImpl; PodcastSubscribers is GetPodcastPlaylistUseCaseImpl above
            single<GetPodcastByUrlUseCase> { GetPodcastByUrlUseCaseImpl(get()) }
            // single<EpisodeSync> { EpisodeSyncImpl(get(), get(), get()) } // no first-commit file declares these classes
            viewModel<TrackingViewModel> { TrackingDispatcher(get()) }
            // The caller must pass the podcast id as a String through parametersOf; each ViewModel
            // instance is tied to that one id.
            viewModel<PodcastViewModel> { (podcastId: String) ->
                PodcastDetailViewModel(
                    podcastId,
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                )
            }
            // One handler per episode type, all collected by EpisodeHandlerRegistry.
            // single<EpisodeHandler>(named<PodcastEpisode>()) { PodcastEpisodeHandler(get(), get(), get()) } // no first-commit file declares these classes
            // Each handler needs its own qualifier, or the two EpisodeHandler definitions would
            // collide under the same type key.
            // single<EpisodeHandler>(named<PlaylistEpisode>()) { PlaylistEpisodeHandler(get(), get()) } // no first-commit file declares these classes
            // getAll() gathers every EpisodeHandler definition, qualified ones included, so a new
            // episode type needs only another named single here.
            // single { EpisodeHandlerRegistry(getAll()) } // no first-commit file declares these classes
            // A single store instance is shared by everything that injects it, including the
            // repository above.
            // single { PodcastStore() } // no first-commit file declares this class
        }
    }
}
