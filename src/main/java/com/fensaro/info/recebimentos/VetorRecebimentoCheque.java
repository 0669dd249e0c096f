package com.fensaro.info.recebimentos;

import com.fensaro.info.tiposGerais.VetorCSI;

/**
 * Vetor de objetos RecebimentoCheque.
 */
public class VetorRecebimentoCheque extends VetorCSI {

    // MEtodos
    /**
     * Sobrecarga de Vetor
     * @param pos Posição desejada do vetor
     * @return RecebimentoCheque buscado
     */
    public RecebimentoCheque buscaEm(int pos) {
        // The cast throws ClassCastException if the element at pos is not a RecebimentoCheque.
        return (RecebimentoCheque)super.buscaPelaPosicao(pos);
    }
    /**
     * Only RecebimentoCheque can be added through this method, keeping buscaEm casts valid.
     */
    public void inclui(RecebimentoCheque recebimento) {
        super.incluiElemento(recebimento);
    }
}
