/*
 * One hour in milliseconds, 3,600,000, the default config cache time.
 */
package app.config2

import java.util.concurrent.TimeUnit

val oneHourMs: Long = TimeUnit.HOURS.toMillis(1)
