/*
 * Focus listener that selects the first row of the dialog's discount list whenever the watched
 * component gains focus, building the list through access$2 if needed.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class TelaExibicaoTiposDescontoClosure2 extends FocusAdapter {
    final TelaExibicaoTiposDesconto dialog;

    TelaExibicaoTiposDescontoClosure2(TelaExibicaoTiposDesconto dialog) {
        this.dialog = dialog;
    }

    public void focusGained(FocusEvent e) {
        System.out.println("focusGained()");
        TelaExibicaoTiposDesconto.access$2(dialog).setSelectedIndex(0);
    }
}
