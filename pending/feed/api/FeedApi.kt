package feed.api

import Vp.Q_2
import Xp.f_2
import Xp.g_2
import Xp.i_2
import Xp.k_2
import Xp.s_2
import de.fenvatec.szapp.news.feed.data.model.ApiPaginatedTeasers
import de.fenvatec.szapp.news.feed.impl.data.source.impl.model.ApiDepartmentPage
import de.fenvatec.szapp.news.feed.impl.data.source.impl.model.ApiHomepage
import de.fenvatec.szapp.news.feed.impl.data.source.impl.model.ApiTopicPage
import app.api2.CachePolicy

/**
 * Each page has a fetch and a matching probe on the same path; probes return Void and default to
 * CachePolicy.NO_CACHE, while fetches require the caller's policy.
 */
internal interface FeedApi {

    /**
     * Only the homepage calls send __tac, anonymous-subscriber-token and the fixed X-App-Origin
     * value; keep headHomepage's values identical.
     */
    @f_2("homepage")
    @k_2("X-App-Origin: android_app")
    suspend fun getHomepage(
        @i_2("__tac") tac: String,
        @i_2("anonymous-subscriber-token") anonymousSubscriberToken: String,
        @i_2("Cache-Control") cachePolicy: CachePolicy,
    ): Q_2<ApiHomepage>

    @f_2("magazine")
    suspend fun getMagazine(
        @i_2("Cache-Control") cachePolicy: CachePolicy,
    ): Q_2<ApiPaginatedTeasers>

    @f_2("department/{departmentId}")
    suspend fun getDepartment(
        @i_2("Cache-Control") cachePolicy: CachePolicy,
        @s_2("departmentId") departmentId: String,
    ): Q_2<ApiDepartmentPage>

    /**
     * cachePolicy comes first and has a default, so callers that omit it must pass departmentId by
     * name.
     */
    @g_2("department/{departmentId}")
    suspend fun headDepartmentPage(
        @i_2("Cache-Control") cachePolicy: CachePolicy = CachePolicy.NO_CACHE,
        @s_2("departmentId") departmentId: String,
    ): Q_2<Void>

    @g_2("homepage")
    @k_2("X-App-Origin: android_app")
    suspend fun headHomepage(
        @i_2("__tac") tac: String,
        @i_2("anonymous-subscriber-token") anonymousSubscriberToken: String,
        @i_2("Cache-Control") cachePolicy: CachePolicy = CachePolicy.NO_CACHE,
    ): Q_2<Void>

    @g_2("magazine")
    suspend fun headMagazinePage(
        @i_2("Cache-Control") cachePolicy: CachePolicy = CachePolicy.NO_CACHE,
    ): Q_2<Void>

    @f_2("topic/{topicId}")
    suspend fun getTopic(
        @i_2("Cache-Control") cachePolicy: CachePolicy,
        @s_2("topicId") topicId: String,
    ): Q_2<ApiTopicPage>

    @g_2("topic/{topicId}")
    suspend fun headTopicPage(
        @i_2("Cache-Control") cachePolicy: CachePolicy = CachePolicy.NO_CACHE,
        @s_2("topicId") topicId: String,
    ): Q_2<Void>

    @f_2("newsticker")
    suspend fun getNewsTicker(
        @i_2("Cache-Control") cachePolicy: CachePolicy,
    ): Q_2<ApiPaginatedTeasers>

    @g_2("newsticker")
    suspend fun headNewsTickerPage(
        @i_2("Cache-Control") cachePolicy: CachePolicy = CachePolicy.NO_CACHE,
    ): Q_2<Void>
}
