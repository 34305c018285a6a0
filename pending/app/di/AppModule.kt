package app.di

import podcast.PodcastApi
import app.audioplayer.ActivePlaybackViewModelImpl
import app.audioplayer.ActivePodcastEpisodesViewModelImpl
import audioplayer.IconViewModelImpl
import app.audioplayer.ZenroRoViewModelImpl
import audioplayer.PlaybackViewModelImpl
import app.audioplayer.PodcastPlaybackViewModelImpl
import app.audioplayer.PodcastViewModelImpl
import audioplayer.SectionViewModelImpl
import audioplayer.TrackingViewModelImpl
import data.EpisodeRepositoryImpl
import app.podcast.PodcastRepositoryImpl
import data.PodcastStore
import datasource.PodcastDataSource
import handler.EpisodeHandler
import handler.EpisodeHandlerRegistry
import handler.PlaylistEpisodeHandler
import handler.PodcastEpisodeHandler
import podcast2.PlayableEpisode
import podcast2.PlaylistEpisode
import model.PodcastEpisode
import podcast2.PodcastPlaceholder
import model.PodcastSection
import network.PodcastApiImpl
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import app.serialization.TypeRegistry
import podcast.remote.datasource.RemotePodcastDataSourceImpl
import app.podcast2.EpisodeRepository
import app.podcast2.PodcastRepository
import sync.EpisodeSync
import syncimpl.EpisodeSyncImpl
import usecase.GetEpisodeFlowUseCase
import usecase.GetPodcastByUrlUseCase
import usecase.GetPodcastListUseCase
import usecase.GetPodcastPlaylistUseCase
import usecase.GetPodcastUseCase
import app.podcast2.PodcastSubscribers
import app.podcast.usecase.GetEpisodeFlowUseCaseImpl
import app.podcast.usecase.GetPodcastByUrlUseCaseImpl
import app.podcast.usecase.GetPodcastListUseCaseImpl
import app.podcast.usecase.GetPodcastPlaylistUseCaseImpl
import app.podcast.usecase.GetPodcastUseCaseImpl
import usecaseimpl.PodcastSubscribersImpl
import viewmodel.ActivePlaybackViewModel
import viewmodel.ActivePodcastEpisodesViewModel
import app.podcast.viewmodel.IconViewModel
import viewmodel.LatestEpisodesViewModel
import app.podcast.viewmodel.PlaybackViewModel
import viewmodel.PodcastPlaybackViewModel
import viewmodel.PodcastViewModel
import viewmodel.SectionViewModel
import app.podcast.viewmodel.TrackingViewModel

object AppModule {

    fun createAdapterModule(adapterRegistry: TypeRegistry): Module {
        // Registration runs immediately when this function is called, before any definition below
        // is resolved; the returned module only describes how to build objects.
        adapterRegistry.registerAdapters()
        return module {
            // Singles are built lazily on first request and then shared; positional get() calls
            // resolve by each constructor parameter's type.
            single<PodcastRepository> {
                PodcastRepositoryImpl(get(), get(), get(), get(), store = get())
            }
            single<EpisodeRepository> { EpisodeRepositoryImpl(get(), get()) }
            single<PodcastApi> {
                PodcastApiImpl(get(), endpointProvider = get(), headerProvider = get())
            }
            single<PodcastDataSource> { RemotePodcastDataSourceImpl(get()) }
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
            viewModel<ActivePlaybackViewModel> { (episode: PodcastEpisode) ->
                ActivePlaybackViewModelImpl(episode, get(), get(), get())
            }
            viewModel<PlaybackViewModel> { (episode: PlayableEpisode) ->
                PlaybackViewModelImpl(episode, get())
            }
            viewModel<PodcastPlaybackViewModel> {
                PodcastPlaybackViewModelImpl(
                    downloadManager = get(),
                    getPodcastByUrl = get(),
                    playbackController = get(),
                    tracker = get(),
                    podcastRepository = get(),
                )
            }
            viewModel<SectionViewModel> { (section: PodcastSection) ->
                SectionViewModelImpl(section, get())
            }
            viewModel<LatestEpisodesViewModel> {
                ZenroRoViewModelImpl(get(), get(), get(), get())
            }
            single<GetPodcastListUseCase> { GetPodcastListUseCaseImpl(get()) }
            single<GetPodcastUseCase> { GetPodcastUseCaseImpl(get()) }
            single<GetEpisodeFlowUseCase> { GetEpisodeFlowUseCaseImpl(get()) }
            single<PodcastSubscribers> { PodcastSubscribersImpl(get()) }
            single<GetPodcastByUrlUseCase> { GetPodcastByUrlUseCaseImpl(get()) }
            single<EpisodeSync> { EpisodeSyncImpl(get(), get(), get()) }
            viewModel<TrackingViewModel> { TrackingViewModelImpl(get()) }
            // The caller must pass the podcast id as a String through parametersOf; each ViewModel
            // instance is tied to that one id.
            viewModel<PodcastViewModel> { (podcastId: String) ->
                PodcastViewModelImpl(
                    podcastId,
                    get(),
                    get(),
                    tracker = get(),
                    dispatcherProvider = get(),
                    snackbarController = get(),
                    episodeHandlers = get(),
                )
            }
            // One handler per episode type, all collected by EpisodeHandlerRegistry.
            single<EpisodeHandler>(named<PodcastEpisode>()) { PodcastEpisodeHandler(get(), get(), get()) }
            // Each handler needs its own qualifier, or the two EpisodeHandler definitions would
            // collide under the same type key.
            single<EpisodeHandler>(named<PlaylistEpisode>()) { PlaylistEpisodeHandler(get(), get()) }
            // getAll() gathers every EpisodeHandler definition, qualified ones included, so a new
            // episode type needs only another named single here.
            single { EpisodeHandlerRegistry(getAll()) }
            // A single store instance is shared by everything that injects it, including the
            // repository above.
            single { PodcastStore() }
        }
    }
}
