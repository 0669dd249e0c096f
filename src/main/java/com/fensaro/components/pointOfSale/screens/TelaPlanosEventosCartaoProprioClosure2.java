/*
 * Key listener for the TelaPlanosEventosCartaoProprio screen, which has an event table (jTable)
 * and a plan table (jTable1) whose rows index the selected event's plan list. Up and down pass the
 * new event row to exibePlanos, while right arrow, ] and \ move the plan selection. T cycles the
 * protected-purchase view, and D calls exibeTelaProdutosPendencia for events of type 1. Enter
 * fills the screen's retorno with the chosen plan, the event, an optional entry value and
 * insurance data, then disposes the dialog. Escape records a cancel result and disposes it.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.planosPagamentos.PlanosAPrazo;
import com.fensaro.util.CSIDebug;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.cmos.pos.ObjetoDataUnicaVencimento;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.DataVenc;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.planosPagamentos.ConjuntoParcela;
import com.fensaro.info.planosPagamentos.ConjuntoPlanosAPrazoVencimentoVariavelIOF;
import com.fensaro.info.planosPagamentos.ExcecaoParcelaInvalida;
import com.fensaro.info.planosPagamentos.Parcela;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasFixas;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasFixasExtensivel;
import com.fensaro.info.planosPagamentos.VencimentoVariavelIOF;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.FormatadorDataHora;
import com.fensaro.util.analisadores.planosEventos.AnalisadorPlanosEventos;
import java.util.Enumeration;
import java.util.Vector;

final class TelaPlanosEventosCartaoProprioClosure2 extends
		KeyAdapter {
	/**
	 * Screen whose tables, flags and retorno this listener reads and updates; the listener keeps
	 * no state of its own.
	 */
	final TelaPlanosEventosCartaoProprio telaPlanosEventosCartaoProprio;
	
	TelaPlanosEventosCartaoProprioClosure2 (TelaPlanosEventosCartaoProprio telaPlanosEventosCartaoProprio){
		this.telaPlanosEventosCartaoProprio = telaPlanosEventosCartaoProprio;
	}
	
	public void keyPressed(KeyEvent e){
		
		CSIDebug.println("CSItext - keyPressed()"+e.getKeyCode());
		
		// T is ignored in TEF mode. Otherwise, for type-1 events whose plans include protected
		// purchase, each press steps proximaTelaExibida through 1, 2, 3 and back to 1, and
		// rebuilds the plan table keeping the current plan row.
		if ((!telaPlanosEventosCartaoProprio.isEhFormaTef()) && (e.getKeyCode() == KeyEvent.VK_T)){
			
			// Verifica qual plano está selecionado.
			int proximaLinhaPlano = telaPlanosEventosCartaoProprio.jTable1.getSelectedRow();
			// Row 0 is used when the event table is absent.
			int indTableEvento = 0;
			
			if (telaPlanosEventosCartaoProprio.getJTable()!= null){
				indTableEvento = telaPlanosEventosCartaoProprio.getJTable().getSelectedRow();
			}												

			ObjetoEventosPlanos obj =(ObjetoEventosPlanos)telaPlanosEventosCartaoProprio.getVetorObjetosEventos().get(indTableEvento);												
			boolean eventoTemCompraProtegida = telaPlanosEventosCartaoProprio.vetorTemCompraProtegida(obj.getPlanosNumeroParcelasFixas());
			
			if ((obj.getTipoEvento() == 1) && (eventoTemCompraProtegida)) {
				// State 1 turns the protected-purchase view off and clears its label, while states
				// 2 and 3 turn it on; so, starting from 1, three presses give off, on, on.
				if (telaPlanosEventosCartaoProprio.getProximaTelaExibida() == 1){
					telaPlanosEventosCartaoProprio.setExibirCompraProtegida(false);
					telaPlanosEventosCartaoProprio.setProximaTelaExibida(2);
					telaPlanosEventosCartaoProprio.labelCompraProtegida.setText("");
					telaPlanosEventosCartaoProprio.montaTabelaPlanos(obj.getPlanosNumeroParcelasFixas(), true, proximaLinhaPlano);					
				} else if (telaPlanosEventosCartaoProprio.getProximaTelaExibida() == 2){
					telaPlanosEventosCartaoProprio.setExibirCompraProtegida(true);
					telaPlanosEventosCartaoProprio.setProximaTelaExibida(3);
					telaPlanosEventosCartaoProprio.montaTabelaPlanos(obj.getPlanosNumeroParcelasFixas(), true, proximaLinhaPlano);					
				} else if (telaPlanosEventosCartaoProprio.getProximaTelaExibida() == 3){
					telaPlanosEventosCartaoProprio.setExibirCompraProtegida(true);
					telaPlanosEventosCartaoProprio.setProximaTelaExibida(1);
					telaPlanosEventosCartaoProprio.montaTabelaPlanos(obj.getPlanosNumeroParcelasFixas(), true, proximaLinhaPlano);
				}
				
			}
			
		} else if (e.getKeyCode() == KeyEvent.VK_D){
			
			// D acts only on events of type 1, passing the selected event's code; row 0 is used
			// when there is no event table.
			int indTableEvento = 0;
			if (telaPlanosEventosCartaoProprio.getJTable()!= null){
				indTableEvento = telaPlanosEventosCartaoProprio.getJTable().getSelectedRow();
			}			
			ObjetoEventosPlanos obj =(ObjetoEventosPlanos)telaPlanosEventosCartaoProprio.getVetorObjetosEventos().get(indTableEvento);
			if (obj.getTipoEvento() == 1) {
				telaPlanosEventosCartaoProprio.exibeTelaProdutosPendencia(obj.getCodigoEvento());
			}
		} else if ((e.getKeyCode() == KeyEvent.VK_UP) || (e.getKeyCode() == KeyEvent.VK_DOWN )) {
			
			if ((e.getKeyCode() == KeyEvent.VK_UP)) {
				if (e.getKeyCode() == KeyEvent.VK_UP) {	
				// Clamps at the top: from row 1 or row 0 the target is row 0, while row 3 gives
				// row 2.
				if (telaPlanosEventosCartaoProprio.jTable.getSelectedRow()-1 <= 0){
					int proximaLinha = 0;
					telaPlanosEventosCartaoProprio.exibePlanos(telaPlanosEventosCartaoProprio.jTable, proximaLinha);
				} else {				
					int proximaLinha = telaPlanosEventosCartaoProprio.jTable.getSelectedRow()-1;
					telaPlanosEventosCartaoProprio.exibePlanos(telaPlanosEventosCartaoProprio.jTable, proximaLinha);
				}
				
				}	
			} else 	{
				// Clamps at the bottom: with 5 rows, row 4 stays 4 and row 2 goes to 3.
				if (telaPlanosEventosCartaoProprio.jTable.getSelectedRow()+1 == telaPlanosEventosCartaoProprio.jTable.getRowCount()){
					int proximaLinha = telaPlanosEventosCartaoProprio.jTable.getSelectedRow();
					telaPlanosEventosCartaoProprio.exibePlanos(telaPlanosEventosCartaoProprio.jTable, proximaLinha);
				} else {				
					int proximaLinha = telaPlanosEventosCartaoProprio.jTable.getSelectedRow()+1;
					telaPlanosEventosCartaoProprio.exibePlanos(telaPlanosEventosCartaoProprio.jTable, proximaLinha);								
				}
			}

		} else if (e.getKeyCode() == KeyEvent.VK_RIGHT){
			// Moves the plan selection one row down and stays on the last row; with no selection
			// (-1) it lands on row 0.
			int proximaLinha = telaPlanosEventosCartaoProprio.jTable1.getSelectedRow()+1;
			if (proximaLinha == telaPlanosEventosCartaoProprio.jTable1.getRowCount()){
				proximaLinha = proximaLinha-1;
			}
			telaPlanosEventosCartaoProprio.getJTable1().setRowSelectionInterval( proximaLinha, proximaLinha);
			telaPlanosEventosCartaoProprio.getJTable1().scrollRectToVisible(
					telaPlanosEventosCartaoProprio.getJTable1().getCellRect(proximaLinha,proximaLinha, true));
		} else if ((e.getKeyCode() == KeyEvent.VK_CLOSE_BRACKET) || (e.getKeyCode() == KeyEvent.VK_BACK_SLASH)){
			// ] and \ move the plan selection one row up; anything below 0, including -2 when
			// nothing is selected, becomes row 0.
			int proximaLinha = telaPlanosEventosCartaoProprio.jTable1.getSelectedRow()-1;
			if (proximaLinha <= 0){
				proximaLinha = 0;
			}
			telaPlanosEventosCartaoProprio.getJTable1().setRowSelectionInterval( proximaLinha, proximaLinha);
			telaPlanosEventosCartaoProprio.getJTable1().scrollRectToVisible(
					telaPlanosEventosCartaoProprio.getJTable1().getCellRect(proximaLinha,proximaLinha, true));
		} else if (e.getKeyCode() == KeyEvent.VK_ESCAPE){
			
			// The cancel result is set before the dialog closes, so the caller sees
			// RETORNO_BUTTON_CANCEL.
			telaPlanosEventosCartaoProprio.retorno.setTipoRetorno(TelaPlanosEventosCartaoProprio.RETORNO_BUTTON_CANCEL);
			telaPlanosEventosCartaoProprio.tela.dispose();
									
		} else if (e.getKeyCode() == KeyEvent.VK_ENTER){
			int indTableEvento = 0;
			if (telaPlanosEventosCartaoProprio.getJTable()!= null){
				indTableEvento = telaPlanosEventosCartaoProprio.getJTable().getSelectedRow();
			}
			
			ObjetoEventosPlanos obj =(ObjetoEventosPlanos)telaPlanosEventosCartaoProprio.getVetorObjetosEventos().get(indTableEvento);											
			// Enter does nothing for a missing event or an event with a null or empty plan list,
			// and the dialog stays open.
			if ((obj != null) && (obj.getPlanosNumeroParcelasFixas() != null) && (!obj.getPlanosNumeroParcelasFixas().isEmpty())){
				int indTablePlano = 0;
				if (telaPlanosEventosCartaoProprio.getJTable1()!= null){
					// The plan table's selected row is used directly as an index into the event's
					// plan list, so both must be in the same order.
					indTablePlano = telaPlanosEventosCartaoProprio.getJTable1().getSelectedRow();
				}
				
				PlanoEvento planoEvento = (PlanoEvento)obj.getPlanosNumeroParcelasFixas().get(indTablePlano);
				// The event's plan code is resolved to the payment plan, and
				// verificaPlanoTemEntrada gives the term-plan data that is checked below for a
				// minimum entry percentage.
				PlanoPagamento planoCMOS = telaPlanosEventosCartaoProprio.buscaPlanoPagamento(planoEvento.getCodigoPlano());
				PlanosAPrazo planosAprazo = telaPlanosEventosCartaoProprio.verificaPlanoTemEntrada(planoCMOS);
				
				// A minimum entry percentage sends the operator through TelaSolicitaEntrada;
				// without one, the plan is returned at once.
				if ((planosAprazo != null) && (planosAprazo.getPercentualValorAVista() != null) && (planosAprazo.getPercentualValorAVista().getPercentualMinimo() != null)){
					
					// The suggested entry is the event value times the minimum percentage moved
					// two places left; for example, 500.00 with a minimum of 20 gives 500.00 ×
					// 0.20 = 100.
					TelaSolicitaEntrada telaSolicitaEntrada =new TelaSolicitaEntrada (
														((PDV)telaPlanosEventosCartaoProprio.componente).getGerenciadorFrames().getFrame(),true,
														planoEvento,telaPlanosEventosCartaoProprio.componente,telaPlanosEventosCartaoProprio.getVetorPlanos(),
													    obj.getValorEvento().multiply(planosAprazo.getPercentualValorAVista().getPercentualMinimo().movePointLeft(2)),
													    obj.getDescricao(),obj,planosAprazo,telaPlanosEventosCartaoProprio.isExibirCompraProtegida());
														
					RetornoTelaSolicitaEntrada retornoTelaSolicitaEntrada = telaSolicitaEntrada.play();
					
					// Only an OK from the entry screen commits; the plan stored is the one that
					// screen returns, together with its entry value.
					if ((retornoTelaSolicitaEntrada != null) && (retornoTelaSolicitaEntrada.getTipoRetorno() == TelaSolicitaEntrada.RETORNO_BUTTON_OK)){																										
						
						telaPlanosEventosCartaoProprio.retorno.setValorEntrada(retornoTelaSolicitaEntrada.getValorEntrada());
						telaPlanosEventosCartaoProprio.retorno.setPlano(retornoTelaSolicitaEntrada.getPlano());
						telaPlanosEventosCartaoProprio.retorno.setObjetoEventosPlanos(obj);
						
						// Insurance data is attached only while the protected-purchase view is on
						// and the chosen plan carries it.
						if (telaPlanosEventosCartaoProprio.isExibirCompraProtegida()){
							if (planoEvento.getDadosSeguro() != null){	
								telaPlanosEventosCartaoProprio.retorno.setDadosSeguro(planoEvento.getDadosSeguro());									
							} 
						} 
						
						telaPlanosEventosCartaoProprio.retorno.setTipoRetorno(TelaPlanosEventosCartaoProprio.RETORNO_BUTTON_OK);
																									
						telaPlanosEventosCartaoProprio.tela.dispose();
						
					} else{
						
						// On cancel or a null result, the dialog stays open and focus returns to
						// the event table's cell editor.
						telaPlanosEventosCartaoProprio.jTable.requestFocus();
						telaPlanosEventosCartaoProprio.jTable.getCellEditor().getTableCellEditorComponent(telaPlanosEventosCartaoProprio.jTable, telaPlanosEventosCartaoProprio.jTable.getValueAt(indTableEvento,indTableEvento), 
								true, indTableEvento, indTableEvento).requestFocus();
						
					}
					
				} else{
					
					// No entry value is set here, and the stored plan is the one resolved from the
					// event's plan code.
					telaPlanosEventosCartaoProprio.retorno.setTipoRetorno(TelaPlanosEventosCartaoProprio.RETORNO_BUTTON_OK);
					telaPlanosEventosCartaoProprio.retorno.setPlano(planoCMOS);
					telaPlanosEventosCartaoProprio.retorno.setObjetoEventosPlanos(obj);
					
					if (telaPlanosEventosCartaoProprio.isExibirCompraProtegida() && (planoEvento.getDadosSeguro() != null)){
							telaPlanosEventosCartaoProprio.retorno.setDadosSeguro(planoEvento.getDadosSeguro());
					}
					
					telaPlanosEventosCartaoProprio.tela.dispose();
				}
	
			}
		}
	}
}
