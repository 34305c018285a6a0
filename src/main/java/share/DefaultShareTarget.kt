/*
 * Declares a DataSource implementation that adds no members of its own.
 */
package share

import feed.DataSource

class DefaultShareTarget() : DataSource
