/*
 * Registers the podcast model classes, plus ApiTextToSpeech, with a TypeRegistry. Each
 * registration pairs a class with one type-name string, a list holding ApiFallback::class and a
 * singleton factory object. registerAdapters is the only public entry point, and it delegates to
 * the private registerPodcastTypes, which makes eighteen registerPolymorphic calls in a fixed
 * order. Each factory implements (Moshi) -> adapter, so the registry receives a function rather
 * than a built adapter.
 */
package app.di

import app.content2.ApiFallback
import de.fenvatec.szapp.media.audioplayer.impl.data.model.ApiTextToSpeech
import de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast.ApiActivePodcastEpisodesContainer
import de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast.ApiEpisode
import de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast.ApiFeed
import de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast.ApiLatestPodcastEpisodes
import de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast.ApiLatestPodcastEpisodesContainer
import de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast.ApiPodcast
import de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast.ApiPodcastDetailsPage
import de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast.ApiPodcastEpisode
import de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast.ApiPodcastEpisodeAudio
import de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast.ApiPodcastEpisodeList
import de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast.ApiPodcastEpisodeSource
import de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast.ApiPodcastFeed
import de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast.ApiPodcastIntro
import de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast.ApiPodcastOverviewPage
import de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast.ApiPodcastPlaceholder
import de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast.ApiPodcastTeaser
import de.fenvatec.szapp.media.audioplayer.impl.data.model.podcast.ApiSource
import app.serialization.TypeRegistry

/**
 * Extension on TypeRegistry that callers use; at present it adds only the podcast group registered
 * below.
 */
public fun TypeRegistry.registerAdapters() {
  registerPodcastTypes()
}

// Registers each podcast model class under its type names together with its JSON adapter factory.
private fun TypeRegistry.registerPodcastTypes() {
  // Every call below passes exactly one name string and the same one-element fallback list; only
  // the model class, its name and its factory vary from one call to the next.
  registerPolymorphic(
    ApiPodcastPlaceholder::class.java,
    listOf("podcastPlaceholder"),
    listOf(ApiFallback::class),
    PodcastPlaceholderAdapterFactory,
  )
  registerPolymorphic(
    ApiPodcast::class.java,
    listOf("podcast"),
    listOf(ApiFallback::class),
    PodcastAdapterFactory,
  )
  // "episode" for ApiEpisode is a separate name from "podcastEpisode" for ApiPodcastEpisode
  // further down, and each has its own factory.
  registerPolymorphic(
    ApiEpisode::class.java,
    listOf("episode"),
    listOf(ApiFallback::class),
    EpisodeAdapterFactory,
  )
  // "source" here and "podcastEpisodeSource" below name different classes; merging the strings
  // would put two classes under one name.
  registerPolymorphic(
    ApiSource::class.java,
    listOf("source"),
    listOf(ApiFallback::class),
    SourceAdapterFactory,
  )
  registerPolymorphic(
    ApiFeed::class.java,
    listOf("feed"),
    listOf(ApiFallback::class),
    FeedAdapterFactory,
  )
  // ApiTextToSpeech and its adapter come from the model package rather than model.podcast, yet
  // they are registered in this podcast group.
  registerPolymorphic(
    ApiTextToSpeech::class.java,
    listOf("textToSpeech"),
    listOf(ApiFallback::class),
    TextToSpeechAdapterFactory,
  )
  registerPolymorphic(
    ApiPodcastOverviewPage::class.java,
    listOf("podcastOverviewPage"),
    listOf(ApiFallback::class),
    PodcastOverviewPageAdapterFactory,
  )
  // The name given here is podcastPage, not one derived from ApiPodcastDetailsPage. The string and
  // the class are set independently, so renaming one leaves the other unchanged.
  registerPolymorphic(
    ApiPodcastDetailsPage::class.java,
    listOf("podcastPage"),
    listOf(ApiFallback::class),
    PodcastDetailsPageAdapterFactory,
  )
  registerPolymorphic(
    ApiPodcastTeaser::class.java,
    listOf("podcastTeaser"),
    listOf(ApiFallback::class),
    PodcastTeaserAdapterFactory,
  )
  // Distinct from the "feed" entry above: ApiPodcastFeed and ApiFeed each have their own name and
  // factory object.
  registerPolymorphic(
    ApiPodcastFeed::class.java,
    listOf("podcastFeed"),
    listOf(ApiFallback::class),
    PodcastFeedAdapterFactory,
  )
  registerPolymorphic(
    ApiPodcastIntro::class.java,
    listOf("podcastIntro"),
    listOf(ApiFallback::class),
    PodcastIntroAdapterFactory,
  )
  registerPolymorphic(
    ApiPodcastEpisodeList::class.java,
    listOf("podcastEpisodeList"),
    listOf(ApiFallback::class),
    PodcastEpisodeListAdapterFactory,
  )
  registerPolymorphic(
    ApiPodcastEpisode::class.java,
    listOf("podcastEpisode"),
    listOf(ApiFallback::class),
    PodcastEpisodeAdapterFactory,
  )
  registerPolymorphic(
    ApiPodcastEpisodeSource::class.java,
    listOf("podcastEpisodeSource"),
    listOf(ApiFallback::class),
    PodcastEpisodeSourceAdapterFactory,
  )
  // The audio, source and episode entries each use their own factory, so a change to one adapter
  // does not affect the others.
  registerPolymorphic(
    ApiPodcastEpisodeAudio::class.java,
    listOf("podcastEpisodeAudio"),
    listOf(ApiFallback::class),
    PodcastEpisodeAudioAdapterFactory,
  )
  registerPolymorphic(
    ApiLatestPodcastEpisodes::class.java,
    listOf("latestPodcastEpisodes"),
    listOf(ApiFallback::class),
    LatestPodcastEpisodesAdapterFactory,
  )
  // The container is registered apart from ApiLatestPodcastEpisodes, with its own name and adapter
  // factory.
  registerPolymorphic(
    ApiLatestPodcastEpisodesContainer::class.java,
    listOf("latestPodcastEpisodesContainer"),
    listOf(ApiFallback::class),
    LatestPodcastEpisodesContainerAdapterFactory,
  )
  // The last registration; the active-episodes container has no matching non-container entry in
  // this list.
  registerPolymorphic(
    ApiActivePodcastEpisodesContainer::class.java,
    listOf("activePodcastEpisodesContainer"),
    listOf(ApiFallback::class),
    ActivePodcastEpisodesContainerAdapterFactory,
  )
}
