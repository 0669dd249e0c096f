/*
 * Stand-in for the ObjectStore object database (com.odi), written for this build from the way the
 * project calls it; the product itself is not available from any registry.
 */
package com.odi.util.query;

/** A query text that cannot be read or evaluated. */
public class QueryException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public QueryException() {
        super();
    }

    public QueryException(String message) {
        super(message);
    }

    public QueryException(String message, Throwable cause) {
        super(message);
        initCause(cause);
    }
}
