/*
 * Mouse listener where any click on the watched component confirms. It stores the OK code and the
 * TipoDesconto at the selected row, then disposes the dialog.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.info.produtos.desconto.TipoDesconto;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class TelaExibicaoTiposDescontoClosure4 extends MouseAdapter {
    final TelaExibicaoTiposDesconto dialog;

    TelaExibicaoTiposDescontoClosure4(TelaExibicaoTiposDesconto dialog) {
        this.dialog = dialog;
    }

    public void mouseClicked(MouseEvent e) {
        System.out.println("mouseClicked()");
        TelaExibicaoTiposDesconto.access$0(dialog).setTipoRetorno(TelaExibicaoTiposDesconto.RETORNO_BUTTON_OK);
        int ind = 0;
        if(TelaExibicaoTiposDesconto.access$1(dialog) != null)
        {
            ind = TelaExibicaoTiposDesconto.access$1(dialog).getSelectedIndex();
        }
        if(ind < 0)
            ind = 0;
        // Example: a selected index of -1 is clamped to 0, so arraysort[0], the smallest code, is
        // returned.
        TelaExibicaoTiposDesconto.access$0(dialog).setTipoDesconto((TipoDesconto)dialog.arraysort[ind]);
        dialog.tela.dispose();
    }
}
