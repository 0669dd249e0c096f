/*
 * Mouse listener where any click on the watched component stores RETORNO_BUTTON_CANCEL and
 * disposes the dialog, leaving the chosen discount unset.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class TelaExibicaoTiposDescontoClosure7 extends MouseAdapter {
    final TelaExibicaoTiposDesconto dialog;

    TelaExibicaoTiposDescontoClosure7(TelaExibicaoTiposDesconto dialog) {
        this.dialog = dialog;
    }

    public void mouseClicked(MouseEvent e) {
        System.out.println("mouseClicked()");
        TelaExibicaoTiposDesconto.access$0(dialog).setTipoRetorno(TelaExibicaoTiposDesconto.RETORNO_BUTTON_CANCEL);
        dialog.tela.dispose();
    }
}
