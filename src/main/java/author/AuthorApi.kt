package author

/**
 * The type NoOpConsentProvider implements; no caller names a member of it.
 */
interface AuthorApi
