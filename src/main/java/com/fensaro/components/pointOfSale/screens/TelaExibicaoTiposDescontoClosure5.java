/*
 * Action listener that confirms the highlighted discount type like btOK_Event, but it stores the
 * TipoDesconto before the OK code, then disposes the dialog.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.info.produtos.desconto.TipoDesconto;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TelaExibicaoTiposDescontoClosure5 implements ActionListener {
    final TelaExibicaoTiposDesconto dialog;

    TelaExibicaoTiposDescontoClosure5(TelaExibicaoTiposDesconto dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        int ind = 0;
        if(TelaExibicaoTiposDesconto.access$1(dialog) != null)
        {
            ind = TelaExibicaoTiposDesconto.access$1(dialog).getSelectedIndex();            
        }
        System.out.println("actionPerformed()");
        if(ind < 0)
        {
            ind = 0;
        }
        TelaExibicaoTiposDesconto.access$0(dialog).setTipoDesconto((TipoDesconto)dialog.arraysort[ind]);
        // The OK code is set after the lookup, so if the lookup throws (for example, when
        // arraysort is null), the OK code is never written.
        TelaExibicaoTiposDesconto.access$0(dialog).setTipoRetorno(TelaExibicaoTiposDesconto.RETORNO_BUTTON_OK);                        
        dialog.tela.dispose();
    }
}
