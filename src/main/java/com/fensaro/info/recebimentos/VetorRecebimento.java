package com.fensaro.info.recebimentos;

import com.fensaro.info.tiposGerais.VetorCSI;

/**
 * Vetor de objetos Recebimento.
 */
public class VetorRecebimento extends VetorCSI {

    // MEtodos
    /**
     * Sobrecarga de Vetor
     * @param pos Posição desejada do vetor
     * @return Recebimento buscado
     */
    public Recebimento buscaEm(int pos) {
        // The cast throws ClassCastException if a non-Recebimento element was stored through a
        // superclass method.
        return (Recebimento)super.buscaPelaPosicao(pos);
    }
    public void inclui(Recebimento recebimento) {
        super.incluiElemento(recebimento);
    }
    /**
     * Adds the array's elements through the superclass; only Recebimento arrays are accepted here.
     */
    public void incluiArray(Recebimento[] linhaDados) {
        super.incluiArrayElemento(linhaDados);
    }

    /**
     * Replaces the element at position i; index range is checked only by the superclass.
     */
    public void set(int i,Recebimento valor) {
        super.setElemento(i,valor);
    }
}
