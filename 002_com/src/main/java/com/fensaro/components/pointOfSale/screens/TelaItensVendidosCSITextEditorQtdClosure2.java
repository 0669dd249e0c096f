package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Key listener for the quantity editor with focus moves and confirm or cancel behavior.
 */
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

	// In ANULACAO_VENDA (any case) or CANCELAMENTO_VENDA_ONLINE (exact case), Tab and Enter
	// confirm at once. A null tipoOperacao falls through to normal navigation.
	if ((ktc.getKeyCode() == KeyEvent.VK_TAB) || (ktc.getKeyCode() == KeyEvent.VK_ENTER)) {
	    if ((qtd.screen.tipoOperacao != null)
		    &&
		    (qtd.screen.tipoOperacao.equalsIgnoreCase("ANULACAO_VENDA")
			    || qtd.screen.tipoOperacao.equals("CANCELAMENTO_VENDA_ONLINE"))) {
		// The window closes only when the response is accepted.
		if (qtd.screen.montaRespostaBtnOk()) {
		    qtd.screen.tela.dispose();
		}
	    } else {
		qtd.screen.ajustaFocoElementosTabela(qtd.tabela, qtd.linhaGeral, qtd.colunaGeral);
	    }
	} else if (ktc.getKeyCode() == KeyEvent.VK_ESCAPE) {
	    // Escape always cancels and closes, whatever the operation type.
	    qtd.screen.montaRespostaBtnCancel();
	    qtd.screen.tela.dispose();
	} else if (ktc.getKeyCode() == KeyEvent.VK_DOWN) {
	    qtd.screen.ajustaFocoCelulaParaBaixo(qtd.tabela, qtd.linhaGeral, qtd.colunaGeral);
	} else if (ktc.getKeyCode() == KeyEvent.VK_UP) {
	    qtd.screen.ajustaFocoCelulaParaCima(qtd.tabela, qtd.linhaGeral, qtd.colunaGeral);
	}
    }

}
