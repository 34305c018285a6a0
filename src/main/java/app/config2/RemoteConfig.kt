package app.config2

/**
 * Domain model of one config group (RemoteConfigGroup), as the remote and local config data
 * sources hand it out.
 */
interface RemoteConfig
