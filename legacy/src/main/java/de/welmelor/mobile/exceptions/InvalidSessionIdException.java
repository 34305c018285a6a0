/*
 * Checked exception whose only state is the message passed to its constructor.
 */
package de.welmelor.mobile.exceptions;

public class InvalidSessionIdException extends Exception {
    public InvalidSessionIdException(String message) {
        super(message);
    }
}
