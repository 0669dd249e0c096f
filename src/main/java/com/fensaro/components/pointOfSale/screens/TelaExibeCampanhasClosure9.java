/*
 * Handles key presses for the campaign selection screen. Enter marks the result as OK, stores the
 * campaign and discount-coupon entry for the selected row, then closes the window. Escape marks
 * the result as cancelled and closes. Tab or Down moves focus to the OK button, and Up moves it
 * back to the table.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.info.campanhas.Campanha;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TelaExibeCampanhasClosure9 extends KeyAdapter {
    private final TelaExibeCampanhas telaCampanhas;

    TelaExibeCampanhasClosure9(TelaExibeCampanhas telaCampanhas) {
        super();
        this.telaCampanhas = telaCampanhas;
    }

    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            telaCampanhas.retornoCampanhas
                    .setTipoRetorno(TelaExibeCampanhas.RETORNO_BUTTON_OK);
            // getSelectedRow returns -1 when nothing is selected, so -1 is clamped to 0 below. A
            // missing table also leaves 0, so Enter with no selection picks the first campaign.
            int ind = 0;
            if (telaCampanhas.getTable() != null)
                ind = telaCampanhas.getTable().getSelectedRow();
            if (ind < 0) {
                ind = 0;
            }
            // The campaign list and the coupon list are read at the same index, so row i of one is
            // paired with row i of the other.
            telaCampanhas.retornoCampanhas
                    .setCampanha((Campanha) telaCampanhas.vecCampanhaC
                            .get(ind));
            telaCampanhas.retornoCampanhas
                    .setCodigoMac((String) telaCampanhas.dados
                            .getInfoCupomDesconto().get(ind));
            // The result is filled in before dispose, so the code that opened the screen finds it
            // complete once the window closes.
            telaCampanhas.tela.dispose();
        } else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            System.out.println("keyPressed() - ESCAPE");
            telaCampanhas.retornoCampanhas
                    .setTipoRetorno(TelaExibeCampanhas.RETORNO_BUTTON_CANCEL);
            telaCampanhas.tela.dispose();
        } else if (e.getKeyCode() == KeyEvent.VK_TAB
                || e.getKeyCode() == KeyEvent.VK_DOWN) {
            System.out.println("TAB NO CANCELA");
            telaCampanhas.getBtOk().requestFocus(true);

        } else if (e.getKeyCode() == KeyEvent.VK_UP) {
            telaCampanhas.getTable().requestFocus(true);
        }
    }
}
