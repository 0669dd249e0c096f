/*
 * Stand-in for the ObjectStore object database (com.odi), written for this build from the way the
 * project calls it; the product itself is not available from any registry.
 */
package com.odi;

/** The file is not a database written by this store. */
public class DatabaseFormatException extends ObjectStoreException {

    private static final long serialVersionUID = 1L;

    public DatabaseFormatException() {
        super();
    }

    public DatabaseFormatException(String message) {
        super(message);
    }

    public DatabaseFormatException(String message, Throwable cause) {
        super(message);
        initCause(cause);
    }
}
