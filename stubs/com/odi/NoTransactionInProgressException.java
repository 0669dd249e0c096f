/*
 * Stand-in for the ObjectStore object database (com.odi), written for this build from the way the
 * project calls it; the product itself is not available from any registry.
 */
package com.odi;

/** An operation that needs a transaction found none. */
public class NoTransactionInProgressException extends ObjectStoreException {

    private static final long serialVersionUID = 1L;

    public NoTransactionInProgressException() {
        super();
    }

    public NoTransactionInProgressException(String message) {
        super(message);
    }

    public NoTransactionInProgressException(String message, Throwable cause) {
        super(message);
        initCause(cause);
    }
}
