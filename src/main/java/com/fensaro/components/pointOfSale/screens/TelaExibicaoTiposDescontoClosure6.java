/*
 * Key listener that treats both Enter and Escape as cancel. Each stores RETORNO_BUTTON_CANCEL and
 * disposes the dialog without touching the chosen discount.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class TelaExibicaoTiposDescontoClosure6 extends KeyAdapter {
    final TelaExibicaoTiposDesconto dialog;

    TelaExibicaoTiposDescontoClosure6(TelaExibicaoTiposDesconto dialog) {
        this.dialog = dialog;
    }

    public void keyPressed(KeyEvent e) {
        System.out.println("keyPressed()");
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            System.out.println("keyPressed() - ENTER");
            // Enter records the cancel code here, unlike TelaExibicaoTiposDescontoClosure, where
            // Enter confirms.
            TelaExibicaoTiposDesconto.access$0(dialog).setTipoRetorno(TelaExibicaoTiposDesconto.RETORNO_BUTTON_CANCEL);
            dialog.tela.dispose();
        }
        else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            System.out.println("keyPressed() - ESCAPE");
            TelaExibicaoTiposDesconto.access$0(dialog).setTipoRetorno(TelaExibicaoTiposDesconto.RETORNO_BUTTON_CANCEL);
            dialog.tela.dispose();
        }
    }
}
