package app.config2

/**
 * Base of the domain model of one config group (RemoteConfigGroup), as the remote and local
 * config data sources hand it out.
 */
abstract class RemoteConfig
