package app.network

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.events.EventDefinition

/**
 * Event definitions for requests, responses and failed responses.
 */
val requestKeys: EventDefinition<HttpRequestBuilder> = EventDefinition()
/**
 * responseKeys carries the request builder. detailKeys and errorKeys carry the HttpResponse.
 */
val responseKeys: EventDefinition<HttpRequestBuilder> = EventDefinition()
val detailKeys: EventDefinition<HttpResponse> = EventDefinition()
/**
 * Events carry the failed response together with its cause.
 */
val attributeKeys: EventDefinition<ResponseFailure> = EventDefinition()
val errorKeys: EventDefinition<HttpResponse> = EventDefinition()
