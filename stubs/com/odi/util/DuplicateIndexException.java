/*
 * Stand-in for the ObjectStore object database (com.odi), written for this build from the way the
 * project calls it; the product itself is not available from any registry.
 */
package com.odi.util;

/** addIndex for an index that the collection already has. */
public class DuplicateIndexException extends com.odi.ObjectStoreException {

    private static final long serialVersionUID = 1L;

    public DuplicateIndexException() {
        super();
    }

    public DuplicateIndexException(String message) {
        super(message);
    }

    public DuplicateIndexException(String message, Throwable cause) {
        super(message);
        initCause(cause);
    }
}
