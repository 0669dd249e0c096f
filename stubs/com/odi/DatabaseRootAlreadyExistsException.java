/*
 * Stand-in for the ObjectStore object database (com.odi), written for this build from the way the
 * project calls it; the product itself is not available from any registry.
 */
package com.odi;

/** createRoot with a name that is already in use. */
public class DatabaseRootAlreadyExistsException extends ObjectStoreException {

    private static final long serialVersionUID = 1L;

    public DatabaseRootAlreadyExistsException() {
        super();
    }

    public DatabaseRootAlreadyExistsException(String message) {
        super(message);
    }

    public DatabaseRootAlreadyExistsException(String message, Throwable cause) {
        super(message);
        initCause(cause);
    }
}
