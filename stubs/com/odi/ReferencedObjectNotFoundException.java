/*
 * Stand-in for the ObjectStore object database (com.odi), written for this build from the way the
 * project calls it; the product itself is not available from any registry.
 */
package com.odi;

/** A reference names an object that the database no longer holds. */
public class ReferencedObjectNotFoundException extends ObjectStoreException {

    private static final long serialVersionUID = 1L;

    public ReferencedObjectNotFoundException() {
        super();
    }

    public ReferencedObjectNotFoundException(String message) {
        super(message);
    }

    public ReferencedObjectNotFoundException(String message, Throwable cause) {
        super(message);
        initCause(cause);
    }
}
