/*
 * Key listener for the reasons dialog that treats Space like Enter. Either key records OK with the
 * selected reason, or the first reason when the index is -1, and then disposes the dialog. Escape
 * records cancel and disposes it, ignoring emLacracao. Tab and all other keys do nothing here, so
 * focus stays where it is.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class TelaExibicaoMotivosCancelamentoClosure3 extends KeyAdapter {
    
    final TelaExibicaoMotivosCancelamento dialogo;
        
    TelaExibicaoMotivosCancelamentoClosure3 (TelaExibicaoMotivosCancelamento dialogo) {
        this.dialogo = dialogo;
    }

    public void keyPressed(KeyEvent e) {
        System.out.println("keyPressed()");
        if(e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_SPACE){

            System.out.println("keyPressed() - ENTER");
            // The type is written before the reason lookup, so a throw from get on an empty Vector
            // leaves the result marked OK without a reason.
            TelaExibicaoMotivosCancelamento.access$0(dialogo).setTipoRetorno(TelaExibicaoMotivosCancelamento.RETORNO_BUTTON_OK);
            int ind = 0;
            if (TelaExibicaoMotivosCancelamento.access$1(dialogo) != null) {
                ind = TelaExibicaoMotivosCancelamento.access$1(dialogo).getSelectedIndex();
            }
            if (ind < 0) {
                ind = 0;
            }
            TelaExibicaoMotivosCancelamento.access$0(dialogo).setMotivoCancelamento(
                (String) TelaExibicaoMotivosCancelamento.access$2(dialogo).get(ind));
            dialogo.tela.dispose();
        }
        else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            System.out.println("keyPressed() - ESCAPE");
            TelaExibicaoMotivosCancelamento.access$0(dialogo).setTipoRetorno(TelaExibicaoMotivosCancelamento.RETORNO_BUTTON_CANCEL);
            dialogo.tela.dispose();            
        }
    }
}
