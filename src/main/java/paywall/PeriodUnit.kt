/*
 * Time units for introductory offer periods, counted by numberOfPeriods.
 */
package paywall

enum class PeriodUnit {
    Year,
    Month,
    Week,
    Day
}
