/*
 * Two consent levels, ALWAYS and REQUIRED, with no data or behaviour of their own.
 */
package app.analytics

enum class ConsentLevel {

    ALWAYS,

    REQUIRED,

}
