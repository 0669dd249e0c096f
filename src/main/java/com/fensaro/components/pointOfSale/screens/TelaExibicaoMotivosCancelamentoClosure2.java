/*
 * Focus listener that selects the first reason whenever focus arrives; on an empty list JList
 * ignores index 0 and nothing gets selected.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class TelaExibicaoMotivosCancelamentoClosure2 extends FocusAdapter {
    
    final TelaExibicaoMotivosCancelamento dialogo;
        
    TelaExibicaoMotivosCancelamentoClosure2 (TelaExibicaoMotivosCancelamento dialogo) {
        this.dialogo = dialogo;
    }

    public void focusGained(FocusEvent e) {
        System.out.println("focusGained()");
        TelaExibicaoMotivosCancelamento.access$4(dialogo).setSelectedIndex(0);
    }
}
