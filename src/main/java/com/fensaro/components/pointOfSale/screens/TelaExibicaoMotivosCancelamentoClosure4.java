/*
 * Mouse listener for the reasons dialog in which every click confirms. It records OK, uses the
 * list's selected reason or the first one when nothing is selected, and disposes the dialog. It
 * has no cancel path, whatever emLacracao holds.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class TelaExibicaoMotivosCancelamentoClosure4 extends MouseAdapter {

    final TelaExibicaoMotivosCancelamento dialogo;

    TelaExibicaoMotivosCancelamentoClosure4 (TelaExibicaoMotivosCancelamento dialogo) {
        this.dialogo = dialogo;
    }

    public void mouseClicked(MouseEvent e) {
        System.out.println("mouseClicked()");
        TelaExibicaoMotivosCancelamento.access$0(dialogo).setTipoRetorno(TelaExibicaoMotivosCancelamento.RETORNO_BUTTON_OK);
        int ind = 0;
        if (TelaExibicaoMotivosCancelamento.access$1(dialogo) != null) {
            ind = TelaExibicaoMotivosCancelamento.access$1(dialogo).getSelectedIndex();
        }
        if (ind < 0) {
            ind = 0;
        }
        TelaExibicaoMotivosCancelamento.access$0(dialogo).setMotivoCancelamento((String) TelaExibicaoMotivosCancelamento.access$2(dialogo).get(ind));
        dialogo.tela.dispose();
    }
}
