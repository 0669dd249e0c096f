/*
 * Key listener that drives the reasons dialog through its static accessors: Enter records OK with
 * the selected reason, Escape records cancel, and Tab moves focus to the cancel button. Enter and
 * Escape then dispose the dialog through its tela field. It does not consult emLacracao, so Escape
 * cancels even during lacracao.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class TelaExibicaoMotivosCancelamentoClosure extends KeyAdapter {

    final TelaExibicaoMotivosCancelamento dialogo;

    TelaExibicaoMotivosCancelamentoClosure(TelaExibicaoMotivosCancelamento dialogo) {
        this.dialogo = dialogo;
    }

    public void keyPressed(KeyEvent e) {
        System.out.println("keyPressed()");
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {

            System.out.println("keyPressed() - ENTER");
            TelaExibicaoMotivosCancelamento.access$0(dialogo).setTipoRetorno(TelaExibicaoMotivosCancelamento.RETORNO_BUTTON_OK);
            // No selection gives -1, which becomes 0, so the first reason is chosen.
            int ind = 0;
            if (TelaExibicaoMotivosCancelamento.access$1(dialogo) != null) {
                ind = TelaExibicaoMotivosCancelamento.access$1(dialogo).getSelectedIndex();
            }
            if (ind < 0) {
                ind = 0;
            }
            // An empty or null reasons Vector throws here after the type is already OK; nothing
            // here catches it.
            TelaExibicaoMotivosCancelamento.access$0(dialogo).setMotivoCancelamento(
                (String) TelaExibicaoMotivosCancelamento.access$2(dialogo).get(ind));
            dialogo.tela.dispose();
        }
        else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            System.out.println("keyPressed() - ESCAPE");
            TelaExibicaoMotivosCancelamento.access$0(dialogo).setTipoRetorno(TelaExibicaoMotivosCancelamento.RETORNO_BUTTON_CANCEL);
            dialogo.tela.dispose();            
        }
        else if (e.getKeyCode() == KeyEvent.VK_TAB) {
            TelaExibicaoMotivosCancelamento.access$3(dialogo).requestFocus();
        }
    }

}
