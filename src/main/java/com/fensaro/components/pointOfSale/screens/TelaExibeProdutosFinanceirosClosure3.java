/*
 * Interprets key presses on the screen. Enter or Space confirm, Escape cancels, Tab or Down move
 * focus to the cancel button, and Up moves focus to the table. Before confirming, three checks on
 * the selection run in order, and only the first that holds shows its alert. Confirming stores an
 * OK result with the selected product collection in retornoGarantiaComplementar and closes the
 * window only when that collection is not empty. Cancelling stores a cancel result and closes the
 * window.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.util.CSIDebug;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JOptionPane;

class TelaExibeProdutosFinanceirosClosure3 extends KeyAdapter {
	private final TelaExibeProdutosFinanceiros financeiros;

	TelaExibeProdutosFinanceirosClosure3(TelaExibeProdutosFinanceiros financeiros) {
		this.financeiros = financeiros;
	}

	public void keyPressed(KeyEvent e) {
		// When an alert branch is taken, no result is set and the window is not closed, so the
		// user stays on the screen and can change the selection.
		if ((e.getKeyCode() == KeyEvent.VK_ENTER) || (e.getKeyCode() == KeyEvent.VK_SPACE)) {
			/*
			 * Verifica se há alguma casa mobiliada e exibe mensagem de aviso
			 */
			if(financeiros.validaCasaMobiliadaPfin()) {
				// Obter mensagem de alerta do componente de
				// mensages
				JOptionPane.showMessageDialog(null, new StringBuffer().append(MensagensPDV.getDescricao("MSG_CASA_MOB_ALERT"))
						.append(MensagensPDV.getDescricao("MSG_CASA_MOB_ALERT2")).append(MensagensPDV.getDescricao("MSG_CASA_MOB_ALERT3")).toString(), "Alerta!", JOptionPane.INFORMATION_MESSAGE);
			}
			else if(financeiros.validaProtecaoMaisPfin()){
				// Obter mensagem de alerta do componente de mensages
				JOptionPane.showMessageDialog(null, new StringBuffer().append(MensagensPDV.getDescricao("MSG_PROTECAO_MAIS_ALERT")).
						append(MensagensPDV.getDescricao("MSG_PROTECAO_MAIS_ALERT2")).append(MensagensPDV.getDescricao("MSG_PROTECAO_MAIS_ALERT3")).toString(), "Alerta!", JOptionPane.INFORMATION_MESSAGE);
			}
			else if(financeiros.validaVariasCasasMobiliada()) {
				// Obter mensagem de alerta do componente de
				// mensages
				JOptionPane.showMessageDialog(null, new StringBuffer().append(MensagensPDV.getDescricao("MSG_CASA_MOB_VALID")).
						append(MensagensPDV.getDescricao("MSG_CASA_MOB_VALID2")).toString(), "Alerta!", JOptionPane.INFORMATION_MESSAGE);
			}
			else{
				System.out.println("keyPressed() - ENTER");
				// The OK type and the collection are both stored before the emptiness check, so
				// they stay recorded even when the window remains open.
				financeiros.retornoGarantiaComplementar
				.setTipoRetorno(TelaExibeProdutosFinanceiros.RETORNO_BUTTON_OK);
				int ind = 0;
				if (financeiros.getTable() != null) {
					ind = financeiros.getTable()
							.getSelectedRow();
				}
				if (ind < 0) {
					ind = 0;
				}
				financeiros.retornoGarantiaComplementar
				.setColecaoProdutosFinanceiros(financeiros.getColecaoSelecionados());
				// The window closes only when at least one product is selected; an empty selection
				// keeps it open and shows no message.
				if ((financeiros.getColecaoSelecionados()
						.isEmpty() == false)) {

					financeiros.tela.dispose();
				}
			}
		} else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
			CSIDebug.println("keyPressed() - ESCAPE");
			// Escape records the cancel type and closes the window, whatever the selection.
			financeiros.retornoGarantiaComplementar
			.setTipoRetorno(TelaExibeProdutosFinanceiros.RETORNO_BUTTON_CANCEL);
			financeiros.tela.dispose();
		} else if ((e.getKeyCode() == KeyEvent.VK_TAB)
				|| (e.getKeyCode() == KeyEvent.VK_DOWN)) {
			financeiros.getBtCancela()
			.requestFocus(true);
		} else if (e.getKeyCode() == KeyEvent.VK_UP) {
			CSIDebug.println("TAB NO CANCELA");
			financeiros.getTable().requestFocus(true);
		}
	}

}
