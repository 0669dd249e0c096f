/*
 * Stand-in for the ObjectStore object database (com.odi), written for this build from the way the
 * project calls it; the product itself is not available from any registry.
 */
package com.odi;

/** No root under the given name. */
public class DatabaseRootNotFoundException extends ObjectStoreException {

    private static final long serialVersionUID = 1L;

    public DatabaseRootNotFoundException() {
        super();
    }

    public DatabaseRootNotFoundException(String message) {
        super(message);
    }

    public DatabaseRootNotFoundException(String message, Throwable cause) {
        super(message);
        initCause(cause);
    }
}
