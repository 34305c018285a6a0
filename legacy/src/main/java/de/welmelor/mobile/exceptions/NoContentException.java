/*
 * Checked exception with no message or extra state; its type alone signals the condition.
 */
package de.welmelor.mobile.exceptions;

public class NoContentException extends Exception {
}
