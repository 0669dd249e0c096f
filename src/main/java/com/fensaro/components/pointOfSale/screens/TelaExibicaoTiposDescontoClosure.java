/*
 * Key listener that repeats the confirm and cancel logic of btOK_Event and btCancela_Event through
 * the dialog's static accessors. Enter stores the selected TipoDesconto along with the OK code,
 * Escape stores the cancel code, and both dispose the dialog.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.info.produtos.desconto.TipoDesconto;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class TelaExibicaoTiposDescontoClosure extends KeyAdapter {
    final TelaExibicaoTiposDesconto dialog;

    TelaExibicaoTiposDescontoClosure(TelaExibicaoTiposDesconto dialog) {
        this.dialog = dialog;
    }

    public void keyPressed(KeyEvent e) {
        System.out.println("keyPressed()");
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            System.out.println("keyPressed() - ENTER");
            TelaExibicaoTiposDesconto.access$0(dialog).setTipoRetorno(TelaExibicaoTiposDesconto.RETORNO_BUTTON_OK);
            int ind = 0;
            // access$1 returns the raw list field, which may be null. In that case ind stays 0 and
            // the first sorted entry is chosen.
            if(TelaExibicaoTiposDesconto.access$1(dialog) != null)
            {
                ind = TelaExibicaoTiposDesconto.access$1(dialog).getSelectedIndex();
            }
            if(ind < 0)
                ind = 0;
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
