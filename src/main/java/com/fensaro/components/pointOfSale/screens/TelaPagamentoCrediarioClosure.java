/*
 * Focus listener that passes any focus it receives straight on to the table returned by
 * getTabelaEspecial, so the component it watches never keeps focus itself.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class TelaPagamentoCrediarioClosure extends FocusAdapter
{
    private final TelaPagamentoCrediario telaCrediario;
    
    TelaPagamentoCrediarioClosure(final TelaPagamentoCrediario telaCrediario) {
        this.telaCrediario = telaCrediario;
    }
    
    @Override
    public void focusGained(final FocusEvent e) {
        this.telaCrediario.getTabelaEspecial().requestFocus();
    }
}
