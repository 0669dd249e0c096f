/*
 * Stand-in for the ObjectStore object database (com.odi), written for this build from the way the
 * project calls it; the product itself is not available from any registry.
 */
package com.odi;

/** A stored object does not fit the class that now carries its name. */
public class IncompatibleClassException extends ObjectStoreException {

    private static final long serialVersionUID = 1L;

    public IncompatibleClassException() {
        super();
    }

    public IncompatibleClassException(String message) {
        super(message);
    }

    public IncompatibleClassException(String message, Throwable cause) {
        super(message);
        initCause(cause);
    }
}
