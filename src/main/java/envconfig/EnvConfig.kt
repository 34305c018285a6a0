package envconfig

/**
 * The default environment config EnvironmentConfigs hands to ViewModelModule; nothing reads its
 * flag yet.
 */
data class EnvConfig(val enabled: Boolean)
