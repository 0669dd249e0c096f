/*
 * Stand-in for the ObjectStore object database (com.odi), written for this build from the way the
 * project calls it; the product itself is not available from any registry.
 */
package com.odi.util.query;

/** A query run against a collection whose elements are not of the query's type. */
public class QueryIndexMismatchException extends QueryException {

    private static final long serialVersionUID = 1L;

    public QueryIndexMismatchException() {
        super();
    }

    public QueryIndexMismatchException(String message) {
        super(message);
    }

    public QueryIndexMismatchException(String message, Throwable cause) {
        super(message);
        initCause(cause);
    }
}
