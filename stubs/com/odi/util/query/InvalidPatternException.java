/*
 * Stand-in for the ObjectStore object database (com.odi), written for this build from the way the
 * project calls it; the product itself is not available from any registry.
 */
package com.odi.util.query;

/** A ~~ pattern that is not a string. */
public class InvalidPatternException extends QueryException {

    private static final long serialVersionUID = 1L;

    public InvalidPatternException() {
        super();
    }

    public InvalidPatternException(String message) {
        super(message);
    }

    public InvalidPatternException(String message, Throwable cause) {
        super(message);
        initCause(cause);
    }
}
