/*
 * Keeps unitary fields in insertion order in a Vector, with lookup by name and removal by
 * equality. It has no persistence hooks, unlike ConjuntoCampo.
 */
package com.fensaro.services.dictionaries;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public class ConjuntoCampoUnitario implements Serializable {

    private Vector/*<CampoUnitario>*/ elementos;
    
    public ConjuntoCampoUnitario() {
    this.elementos = new Vector();
    }

    public void clear() {
    this.elementos.removeAllElements();
    }

    public boolean consulta(CampoUnitario elemento) {
    return this.elementos.contains(elemento);
    }

    public void deleta(CampoUnitario elemento) {
        // removeElement removes the first equal element and does nothing when the element is
        // absent.
        this.elementos.removeElement(elemento);
    }

    public Enumeration elementos() {
    return this.elementos.elements();
    }

    /**
     * A linear scan returns the first field whose name equals nome. It throws
     * ExcecaoCampoNaoEncontrado when nothing matches, including on an empty set.
     */
    public CampoUnitario getCampoUnitario(String nome)
                   throws ExcecaoCampoNaoEncontrado {

        Enumeration enumeration = this.elementos();

        while (enumeration.hasMoreElements()) {
            CampoUnitario c = (CampoUnitario)enumeration.nextElement();
            if (c.getNome().equals(nome)) {
            return c;
        }
        }

        throw new ExcecaoCampoNaoEncontrado("Campo com o nome "
                                            + nome +
                                            " não foi encontrado no Conjunto de Campos Unitários");
    }

    public int getQtdElementos() {
    return this.elementos.size();
    }

    /**
     * The contains check means adding an equal element twice leaves one copy.
     */
    public void inclui(CampoUnitario elemento) {
        if (!this.elementos.contains(elemento)) {
            this.elementos.addElement(elemento);
        }
    }

    /**
     * Returns the same Vector size as getQtdElementos.
     */
    public int tamanho() {
    return this.elementos.size();
    }

    public boolean vazio() {
    return this.elementos.isEmpty();
    }

}
