/*
 * Key listener with the same behavior as TelaExibicaoTiposDescontoClosure: Enter confirms the
 * highlighted discount type, Escape cancels, and either key disposes the dialog.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.info.produtos.desconto.TipoDesconto;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class TelaExibicaoTiposDescontoClosure3 extends KeyAdapter {
    final TelaExibicaoTiposDesconto dialog;

    TelaExibicaoTiposDescontoClosure3(TelaExibicaoTiposDesconto dialog) {
        this.dialog = dialog;
    }

    public void keyPressed(KeyEvent e) {
        System.out.println("keyPressed()");
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            System.out.println("keyPressed() - ENTER");
            TelaExibicaoTiposDesconto.access$0(dialog).setTipoRetorno(TelaExibicaoTiposDesconto.RETORNO_BUTTON_OK);
            int ind = 0;
            if(TelaExibicaoTiposDesconto.access$1(dialog) != null)
            {
                // A missing list and no selection (-1) both fall back to index 0, the lowest code
                // in arraysort.
                ind = TelaExibicaoTiposDesconto.access$1(dialog).getSelectedIndex();
            }
            if(ind < 0)
                ind = 0;
            // The row index matches arraysort because the list rows were built from arraysort in
            // the same sorted order.
            TelaExibicaoTiposDesconto.access$0(dialog).setTipoDesconto((TipoDesconto)dialog.arraysort[ind]);
            dialog.tela.dispose();

        }
        else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            System.out.println("keyPressed() - ESCAPE");
            TelaExibicaoTiposDesconto.access$0(dialog).setTipoRetorno(TelaExibicaoTiposDesconto.RETORNO_BUTTON_CANCEL);
            dialog.tela.dispose();
        }
    }
}
