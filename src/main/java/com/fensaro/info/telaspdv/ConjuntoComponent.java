package com.fensaro.info.telaspdv;

import java.awt.Component;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Conjunto serializável dos componentes de uma Tela.
 */
public class ConjuntoComponent implements Serializable {

    static final long serialVersionUID = 5036880138139675334L;

    /* Lista dos componentes */
    private Vector elementos = new Vector();

    /**
     * Consulta o conjunto de componentes.
     * 
     * @param elemento
     *            Componente que se deseja checar se existe.
     * @return True ou False.
     */
    public boolean consulta(Component elemento) {
        return elementos.contains(elemento);
    }

    /**
     * Remove o componente do conjunto.
     * 
     * @param elemento
     *            Componente a ser removido.
     */
    public void deleta(Component elemento) {
        elementos.removeElement(elemento);
    }

    /**
     * Enumera o conjunto de componentes.
     * 
     * @return Lista de Elementos.
     */
    public Enumeration elementos() {
        return elementos.elements();
    }

    /**
     * Retorna o número de componentes contidos no conjunto.
     * 
     * @return Número de Componentes.
     */
    public int getNumElementos() {
        return elementos.size();
    }

    /**
     * Inclui o componente.
     * 
     * @param elemento
     *            Componente que deseja incluir.
     */
    public void inclui(Component elemento) {
        // Adding a component already present does nothing, so the set keeps exactly one occurrence
        // of each component.
        if (!elementos.contains(elemento)) {
            elementos.addElement(elemento);
        }
    }
}
