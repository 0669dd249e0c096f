/*
 * Stand-in for the ObjectStore object database (com.odi), written for this build from the way the
 * project calls it; the product itself is not available from any registry.
 */
package com.odi;

/** A stored object names a class that cannot be loaded or described. */
public class ClassNotRegisteredException extends ObjectStoreException {

    private static final long serialVersionUID = 1L;

    private final String className;

    public ClassNotRegisteredException(String className) {
        super("class not registered: " + className);
        this.className = className;
    }

    public String getClassName() {
        return className;
    }
}
