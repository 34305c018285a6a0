/*
 * Forwards each request for a nullable id straight to the remote auto data source and returns its
 * flow of API states unchanged. The class keeps no state of its own.
 */
package app.auto.data

import app.content3.ApiState
import auto.AutoContent
import auto.AutoMedia
import kotlinx.coroutines.flow.Flow
import source.RemoteAutoDataSource

class AutoDataRepository(private val remoteAutoDataSource: RemoteAutoDataSource) {

    /**
     * Summary, detail and offers map to the source's playables, browsables and media calls in that
     * order.
     */
    suspend fun getAutoSummary(id: String?): Flow<ApiState<AutoContent>> =
        remoteAutoDataSource.getPlayables(id)

    suspend fun getAutoDetail(id: String?): Flow<ApiState<AutoContent>> =
        remoteAutoDataSource.getBrowsables(id)

    suspend fun getAutoOffers(id: String?): Flow<ApiState<AutoMedia>> =
        remoteAutoDataSource.getMedia(id)

}
