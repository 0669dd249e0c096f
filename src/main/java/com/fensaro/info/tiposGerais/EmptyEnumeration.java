package com.fensaro.info.tiposGerais;

import java.util.Enumeration;

/**
 * Define uma enumeracao vazia para uso quando nao existir informacoes no getElements
 */
public class EmptyEnumeration implements Enumeration {

    /**
     * Construtor sem parametro
     */
    public EmptyEnumeration() {
        super();
    }

    /**
     * retorna nulo
     *
     * @return nulo
     */
    public Object nextElement() {
        // Never returns an element. It returns null instead of throwing NoSuchElementException, so
        // callers should check hasMoreElements first.
        return null;
    }

    /**
     * testa se exite membro na enumeracao
     *
     * @return falso
     */
    public boolean hasMoreElements() {
        return false;
    }

}
