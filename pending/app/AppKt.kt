/*
 * Exposes AppInstance.getInstance() as an extension callable on any AppProvider.
 */
package app

fun AppProvider.getInstance(): AppInstance = AppInstance.getInstance()
