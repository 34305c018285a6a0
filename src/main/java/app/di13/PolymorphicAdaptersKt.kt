/*
 * Registers feed models with a TypeRegistry through one extension function that calls
 * registerPolymorphic once for each type label. Each call hands over the model's Java class, a
 * list of labels, a list of Kotlin classes and a lambda that builds the matching generated
 * adapter. Group models put their own class next to ApiFallback in that list, while page and
 * module models pass ApiFallback alone. The function keeps no state and returns nothing.
 */
package app.di13

import de.fenvatec.szapp.news.feed.data.model.ApiPageIntro
import de.fenvatec.szapp.news.feed.data.model.ApiPageIntroJsonAdapter
import de.fenvatec.szapp.news.feed.data.model.ApiPaginatedTeasers
import de.fenvatec.szapp.news.feed.data.model.ApiPaginatedTeasersJsonAdapter
import de.fenvatec.szapp.news.feed.data.model.ApiTextLinkList
import de.fenvatec.szapp.news.feed.data.model.ApiTextLinkListJsonAdapter
import de.fenvatec.szapp.news.feed.impl.data.source.impl.model.ApiBreakingNewsGroup
import de.fenvatec.szapp.news.feed.impl.data.source.impl.model.ApiBreakingNewsGroupJsonAdapter
import de.fenvatec.szapp.news.feed.impl.data.source.impl.model.ApiDepartmentGroup
import de.fenvatec.szapp.news.feed.impl.data.source.impl.model.ApiDepartmentGroupJsonAdapter
import de.fenvatec.szapp.news.feed.impl.data.source.impl.model.ApiDepartmentPage
import de.fenvatec.szapp.news.feed.impl.data.source.impl.model.ApiDepartmentPageJsonAdapter
import de.fenvatec.szapp.news.feed.impl.data.source.impl.model.ApiHomepage
import de.fenvatec.szapp.news.feed.impl.data.source.impl.model.ApiHomepageJsonAdapter
import de.fenvatec.szapp.news.feed.impl.data.source.impl.model.ApiHomepageRecommendationsPlaceholder
import de.fenvatec.szapp.news.feed.impl.data.source.impl.model.ApiHomepageRecommendationsPlaceholderJsonAdapter
import de.fenvatec.szapp.news.feed.impl.data.source.impl.model.ApiInteractiveTutorial
import de.fenvatec.szapp.news.feed.impl.data.source.impl.model.ApiInteractiveTutorialJsonAdapter
import de.fenvatec.szapp.news.feed.impl.data.source.impl.model.ApiLogoTopicCluster
import de.fenvatec.szapp.news.feed.impl.data.source.impl.model.ApiLogoTopicClusterJsonAdapter
import de.fenvatec.szapp.news.feed.impl.data.source.impl.model.ApiMissedStoriesPlaceholder
import de.fenvatec.szapp.news.feed.impl.data.source.impl.model.ApiMissedStoriesPlaceholderJsonAdapter
import de.fenvatec.szapp.news.feed.impl.data.source.impl.model.ApiObleVex
import de.fenvatec.szapp.news.feed.impl.data.source.impl.model.ApiObleVexJsonAdapter
import de.fenvatec.szapp.news.feed.impl.data.source.impl.model.ApiTeaserGroup
import de.fenvatec.szapp.news.feed.impl.data.source.impl.model.ApiTeaserGroupJsonAdapter
import de.fenvatec.szapp.news.feed.impl.data.source.impl.model.ApiTitleTopicCluster
import de.fenvatec.szapp.news.feed.impl.data.source.impl.model.ApiTitleTopicClusterJsonAdapter
import de.fenvatec.szapp.news.feed.impl.data.source.impl.model.ApiTopicGroup
import de.fenvatec.szapp.news.feed.impl.data.source.impl.model.ApiTopicGroupJsonAdapter
import de.fenvatec.szapp.news.feed.impl.data.source.impl.model.ApiTopicPage
import de.fenvatec.szapp.news.feed.impl.data.source.impl.model.ApiTopicPageJsonAdapter
import app.content2.ApiFallback
import app.serialization.TypeRegistry

/**
 * Registers the JSON adapters of the feed models together with their type labels and fallback types.
 */
public fun TypeRegistry.registerAdapters() {
  // The five group models list both ApiFallback and their own class as the third argument; for
  // example ApiTeaserGroup is registered under "teaserGroup" with [ApiFallback, ApiTeaserGroup].
  // Each lambda hands the value it gets as it, unchanged, to the adapter constructor.
  registerPolymorphic(ApiTeaserGroup::class.java, listOf("teaserGroup"), listOf(ApiFallback::class, ApiTeaserGroup::class)) { ApiTeaserGroupJsonAdapter(it) }
  registerPolymorphic(ApiTopicGroup::class.java, listOf("topicGroup"), listOf(ApiFallback::class, ApiTopicGroup::class)) { ApiTopicGroupJsonAdapter(it) }
  // The label "interactiveEditorial" belongs to ApiInteractiveTutorial, so searching by class name
  // will not find this label string.
  registerPolymorphic(ApiInteractiveTutorial::class.java, listOf("interactiveEditorial"), listOf(ApiFallback::class, ApiInteractiveTutorial::class)) { ApiInteractiveTutorialJsonAdapter(it) }
  registerPolymorphic(ApiDepartmentGroup::class.java, listOf("departmentGroup"), listOf(ApiFallback::class, ApiDepartmentGroup::class)) { ApiDepartmentGroupJsonAdapter(it) }
  registerPolymorphic(ApiBreakingNewsGroup::class.java, listOf("breakingNewsGroup"), listOf(ApiFallback::class, ApiBreakingNewsGroup::class)) { ApiBreakingNewsGroupJsonAdapter(it) }
  // From here on the third argument holds only ApiFallback, so these page and module models do not
  // name their own class there, unlike the five group models above.
  registerPolymorphic(ApiTopicPage::class.java, listOf("topicPage"), listOf(ApiFallback::class)) { ApiTopicPageJsonAdapter(it) }
  registerPolymorphic(ApiDepartmentPage::class.java, listOf("departmentPage"), listOf(ApiFallback::class)) { ApiDepartmentPageJsonAdapter(it) }
  registerPolymorphic(ApiHomepage::class.java, listOf("homepage"), listOf(ApiFallback::class)) { ApiHomepageJsonAdapter(it) }
  // ApiPaginatedTeasers gets one registration per entry of knownTypes, each with a single-label
  // list and its own factory lambda; with three entries, registerPolymorphic runs three times for
  // the same class. An empty knownTypes leaves the class unregistered, and a repeated entry makes
  // the same call twice, with whatever effect TypeRegistry gives that.
  ApiPaginatedTeasers.knownTypes.forEach { type ->
    registerPolymorphic(ApiPaginatedTeasers::class.java, listOf(type), listOf(ApiFallback::class)) { ApiPaginatedTeasersJsonAdapter(it) }
  }
  registerPolymorphic(ApiPageIntro::class.java, listOf("pageIntro"), listOf(ApiFallback::class)) { ApiPageIntroJsonAdapter(it) }
  registerPolymorphic(ApiTextLinkList::class.java, listOf("textLinkList"), listOf(ApiFallback::class)) { ApiTextLinkListJsonAdapter(it) }
  registerPolymorphic(ApiLogoTopicCluster::class.java, listOf("logoTopicCluster"), listOf(ApiFallback::class)) { ApiLogoTopicClusterJsonAdapter(it) }
  registerPolymorphic(ApiTitleTopicCluster::class.java, listOf("titleTopicCluster"), listOf(ApiFallback::class)) { ApiTitleTopicClusterJsonAdapter(it) }
  registerPolymorphic(ApiMissedStoriesPlaceholder::class.java, listOf("missedStoriesPlaceholder"), listOf(ApiFallback::class)) { ApiMissedStoriesPlaceholderJsonAdapter(it) }
  registerPolymorphic(ApiObleVex::class.java, listOf("obleVex"), listOf(ApiFallback::class)) { ApiObleVexJsonAdapter(it) }
  // The label "idRecommenderPlaceholder" does not match the class name, so any code that emits or
  // looks up this label must use the string exactly as written here.
  registerPolymorphic(ApiHomepageRecommendationsPlaceholder::class.java, listOf("idRecommenderPlaceholder"), listOf(ApiFallback::class)) { ApiHomepageRecommendationsPlaceholderJsonAdapter(it) }
}
