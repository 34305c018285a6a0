package app.webdialog

/**
 * A page's JavaScript interface as a web dialog hands it to its web view (written from its callers:
 * `WebDialogBase`, `app.web.TrackingWebDialog`).
 */
interface JsInterface
