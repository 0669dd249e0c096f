/*
 * Focus listener that moves focus on to the dialog's OK button each time its component gains
 * focus, so that component never keeps focus.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class TelaSolicitaDataVencimentoVariavelClosure4 extends FocusAdapter {
    private final TelaSolicitaDataVencimentoVariavel tela;

    TelaSolicitaDataVencimentoVariavelClosure4(TelaSolicitaDataVencimentoVariavel tela) {
        this.tela = tela;
    }
    public void focusGained(FocusEvent e) {
        tela.getbtOK().requestFocus();
    }
}
