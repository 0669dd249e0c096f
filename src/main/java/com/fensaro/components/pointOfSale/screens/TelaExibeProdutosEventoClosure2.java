/*
 * Key listener for TelaExibeProdutosEvento that closes the dialog on Enter or Escape, after
 * recording RETORNO_BUTTON_OK or RETORNO_BUTTON_CANCEL in its result holder. Other keys leave the
 * dialog open and the result unchanged.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class TelaExibeProdutosEventoClosure2 extends KeyAdapter {
    final TelaExibeProdutosEvento evento;
    
    TelaExibeProdutosEventoClosure2(TelaExibeProdutosEvento evento) {
        this.evento = evento;
    }

    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            // The result is written before dispose, so it is already set when the dialog closes.
            evento.retornoTelaExibeProdutosEvento.setRetorno(TelaExibeProdutosEvento.RETORNO_BUTTON_OK);
            evento.tela.dispose();

        } else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) { 
            evento.retornoTelaExibeProdutosEvento.setRetorno(TelaExibeProdutosEvento.RETORNO_BUTTON_CANCEL);
            evento.tela.dispose();
        } //if
    } //keyPressed
}
