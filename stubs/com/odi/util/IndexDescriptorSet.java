/*
 * Stand-in for the ObjectStore object database (com.odi), written for this build from the way the
 * project calls it; the product itself is not available from any registry.
 */
package com.odi.util;

import java.util.LinkedHashSet;

/** The indexes of a collection. */
public class IndexDescriptorSet extends LinkedHashSet {

    private static final long serialVersionUID = 1L;

    public IndexDescriptorSet() {
        super();
    }
}
