/*
 * An unchecked exception carrying only a message, so callers need not declare it in throws
 * clauses.
 */
package com.solbezo.utils.exceptions;

/**
 * Thrown when a required interface is not implemented by the given object.
 */
public class NotImplementedException extends RuntimeException {

    public NotImplementedException(String message) {
        super(message);
    }
}
