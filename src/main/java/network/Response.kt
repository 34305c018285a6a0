package network

/**
 * A response of the generated OpenAPI clients (Kilkaya page view and click logging) as their
 * ClientException and ServerException carry it; pageview.infrastructure.ApiResult is the one kind.
 */
interface Response
