package measurement

/**
 * The audience measurement's setting (EnvironmentConfigs.ServiceConfigs.getApiConfig gives it):
 * the offer identifier the measurement counts for and the base URL of its event server.
 */
data class ApiEndpointConfig(val offerIdentifier: String, val baseUrl: String)
