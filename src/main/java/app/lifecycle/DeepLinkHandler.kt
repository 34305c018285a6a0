package app.lifecycle

/**
 * The launch-intent handler for links opened with ACTION_VIEW.
 */
interface DeepLinkHandler : IntentHandler
