/*
 * Aliases that let app.baseapp code use the app.base view model and intent result types.
 */
package app.baseapp

typealias BaseAppViewModel = app.base.BaseViewModel

typealias IntentEvent = app.base.IntentResult
