/*
 * Stand-in for the ObjectStore object database (com.odi), written for this build from the way the
 * project calls it; the product itself is not available from any registry.
 */
package com.odi;

/** Transaction.begin while the session already has a transaction. */
public class TransactionInProgressException extends ObjectStoreException {

    private static final long serialVersionUID = 1L;

    public TransactionInProgressException() {
        super();
    }

    public TransactionInProgressException(String message) {
        super(message);
    }

    public TransactionInProgressException(String message, Throwable cause) {
        super(message);
        initCause(cause);
    }
}
