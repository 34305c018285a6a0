/*
 * States of an ad slot, and simpleAdView draws content only for LOADING and SHOW.
 */
package app.alertdialog

enum class AdState {
    LOADING,
    SHOW,
    HIDE,
    ERROR
}
