/*
 * Stand-in for the ObjectStore object database (com.odi), written for this build from the way the
 * project calls it; the product itself is not available from any registry.
 */
package com.odi;

/** No database file under the given name. */
public class DatabaseNotFoundException extends ObjectStoreException {

    private static final long serialVersionUID = 1L;

    public DatabaseNotFoundException() {
        super();
    }

    public DatabaseNotFoundException(String message) {
        super(message);
    }

    public DatabaseNotFoundException(String message, Throwable cause) {
        super(message);
        initCause(cause);
    }
}
