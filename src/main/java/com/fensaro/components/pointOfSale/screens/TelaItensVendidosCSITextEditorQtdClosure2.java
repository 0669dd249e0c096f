/*
 * Key listener on the quantity editor that passes navigation and confirmation keys to the screen.
 * Tab or Enter either confirm the whole screen, for the two sale-reversal operation types, or move
 * focus along the table. Escape cancels and closes, and Down or Up move focus by one cell.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TelaItensVendidosCSITextEditorQtdClosure2 extends KeyAdapter {
    private final TelaItensVendidos vendidos;
    private final TelaItensVendidos.CSITextEditorQtd qtd;

    TelaItensVendidosCSITextEditorQtdClosure2(TelaItensVendidos.CSITextEditorQtd qtd, TelaItensVendidos vendidos) {
	this.qtd = qtd;
	this.vendidos = vendidos;
    }

    @Override
    public void keyPressed(KeyEvent ktc) {
	System.out.println("CSItext - keyPressed()");

	if ((ktc.getKeyCode() == KeyEvent.VK_TAB) || (ktc.getKeyCode() == KeyEvent.VK_ENTER)) {
	    // The null check guards the calls below. ANULACAO_VENDA matches in any letter case, but
	    // CANCELAMENTO_VENDA_ONLINE must match exactly.
	    if ((vendidos.tipoOperacao != null)
		    &&
		    (vendidos.tipoOperacao.equalsIgnoreCase("ANULACAO_VENDA")
			    || vendidos.tipoOperacao.equals("CANCELAMENTO_VENDA_ONLINE"))) {
		// The window closes only when montaRespostaBtnOk returns true, so a rejected response
		// leaves the dialog open.
		if (vendidos.montaRespostaBtnOk()) {
		    vendidos.tela.dispose();
		}
	    } else {
		vendidos.ajustaFocoElementosTabela(qtd.tabela, qtd.linhaGeral, qtd.colunaGeral);
	    }
	} else if (ktc.getKeyCode() == KeyEvent.VK_ESCAPE) {
	    vendidos.montaRespostaBtnCancel();
	    vendidos.tela.dispose();
	} else if (ktc.getKeyCode() == KeyEvent.VK_DOWN) {
	    vendidos.ajustaFocoCelulaParaBaixo(qtd.tabela, qtd.linhaGeral, qtd.colunaGeral);
	} else if (ktc.getKeyCode() == KeyEvent.VK_UP) {
	    vendidos.ajustaFocoCelulaParaCima(qtd.tabela, qtd.linhaGeral, qtd.colunaGeral);
	}
    }

}
