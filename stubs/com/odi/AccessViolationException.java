/*
 * Stand-in for the ObjectStore object database (com.odi), written for this build from the way the
 * project calls it; the product itself is not available from any registry.
 */
package com.odi;

/** A write to a database that is read-only or whose file cannot be written. */
public class AccessViolationException extends ObjectStoreException {

    private static final long serialVersionUID = 1L;

    public AccessViolationException() {
        super();
    }

    public AccessViolationException(String message) {
        super(message);
    }

    public AccessViolationException(String message, Throwable cause) {
        super(message);
        initCause(cause);
    }
}
