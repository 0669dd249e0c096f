/*
 * Action listener that confirms the selected reason, or the first one when the index is -1, and
 * then disposes the dialog. It reads the reason before setting the type, so a throw from get
 * leaves the result type unchanged.
 */
package com.fensaro.components.pointOfSale.screens;

final class TelaExibicaoMotivosCancelamentoClosure5 implements java.awt.event.ActionListener {
    final TelaExibicaoMotivosCancelamento dialogo;

    TelaExibicaoMotivosCancelamentoClosure5(TelaExibicaoMotivosCancelamento dialogo) {
        this.dialogo = dialogo;
    }
    public void actionPerformed(java.awt.event.ActionEvent e) {

        int ind = 0;
        if (TelaExibicaoMotivosCancelamento.access$1(dialogo) != null) {
            ind = TelaExibicaoMotivosCancelamento.access$1(dialogo).getSelectedIndex();
        }
        System.out.println("actionPerformed()");
        if (ind < 0) {
            ind = 0;
        }

        TelaExibicaoMotivosCancelamento.access$0(dialogo).setMotivoCancelamento((String) TelaExibicaoMotivosCancelamento.access$2(dialogo).get(ind));
        TelaExibicaoMotivosCancelamento.access$0(dialogo).setTipoRetorno(TelaExibicaoMotivosCancelamento.RETORNO_BUTTON_OK);
        dialogo.tela.dispose();
    }
}
