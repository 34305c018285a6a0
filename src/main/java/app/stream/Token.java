/*
 * Empty type with no members; TaskScheduler.createTask takes one to build a Runnable.
 */
package app.stream;

public interface Token {
}
