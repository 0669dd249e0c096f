package com.fensaro.utilities.selectivePool;

/**
 * Interface usada para fabricar novos elementos
 * para uma pool seletiva.
 */
public interface SelectiveObjectFactory {
    /**
     * Called under the lock of the id's slot state, once per empty slot, so each id gets at most
     * tamanhoMaximo objects.
     */
    public Object createObject(String id);
}
