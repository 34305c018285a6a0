/*
 * Declares the single-instance object that extends the sealed SingletonBase hierarchy.
 */
package app.singleton

object SingletonObject : SingletonBase()
