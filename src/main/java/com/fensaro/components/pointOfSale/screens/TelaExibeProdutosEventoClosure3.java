/*
 * Key listener for TelaExibeProdutosEvento that closes the dialog on any key press. Enter records
 * RETORNO_BUTTON_OK and Escape records RETORNO_BUTTON_CANCEL; any other key closes it without
 * touching the result.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class TelaExibeProdutosEventoClosure3 extends KeyAdapter {
    final TelaExibeProdutosEvento evento;
    
    TelaExibeProdutosEventoClosure3(TelaExibeProdutosEvento evento) {
        this.evento = evento;
    }

    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            evento.retornoTelaExibeProdutosEvento.setRetorno(TelaExibeProdutosEvento.RETORNO_BUTTON_OK);
        } else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            evento.retornoTelaExibeProdutosEvento.setRetorno(TelaExibeProdutosEvento.RETORNO_BUTTON_CANCEL);
        } //if
        // This call sits outside the if, so any key, such as Tab, disposes the dialog and leaves
        // the result as it was.
        evento.tela.dispose();
    } //keyPressed
}
