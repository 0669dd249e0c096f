/*
 * Same behaviour as TelaSolicitaDataVencimentoVariavelClosure4: each time the component gains
 * focus, focus moves on to the dialog's OK button.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class TelaSolicitaDataVencimentoVariavelClosure5 extends FocusAdapter {
    private final TelaSolicitaDataVencimentoVariavel tela;

    TelaSolicitaDataVencimentoVariavelClosure5(TelaSolicitaDataVencimentoVariavel tela) {
        this.tela = tela;
    }
    public void focusGained(FocusEvent e) {
        tela.getbtOK().requestFocus();
    }
}
