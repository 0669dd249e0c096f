/*
 * Key listener for TelaPlanosEventos, which has an event table (jTable) and a plan table (jTable1)
 * whose rows index the selected event's plan list. Up and down pass the new event row to
 * exibePlanos, while right arrow, ] and \ move the plan selection. T toggles the
 * protected-purchase view, and D calls exibeTelaProdutosPendencia for type-1 events. Enter fills
 * the screen's retorno with the plan, the event, an optional entry value and insurance data, then
 * disposes the dialog; Escape records a cancel and disposes it.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.planosPagamentos.PlanosAPrazo;
import com.fensaro.util.CSIDebug;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Key adapter of the TELAPLANOSEVENTOS screen.
 *
 */
class TelaPlanosEventosClosure2 extends KeyAdapter {
    private final TelaPlanosEventos telaPlanosEventos;
    
    /**
     * Construtor
     * 
     * @param telaPlanosEventos TELAPLANOSEVENTOS that is with the listeners.
     */
    TelaPlanosEventosClosure2 (TelaPlanosEventos telaPlanosEventos){
        this.telaPlanosEventos = telaPlanosEventos;
    }
    
	/**
	 * Handles the navigation and selection keys of the screen.
	 * 
	 * @param e Event that was thrown.
	 */	
	public void keyPressed(KeyEvent e){
		
		CSIDebug.println("CSItext - keyPressed()"+e.getKeyCode());
		
		// Outside TEF mode, T flips exibirCompraProtegida for any event and rebuilds the plan
		// table keeping the current plan row; turning the view off also clears its label.
		if ((!telaPlanosEventos.isEhFormaTef()) && (e.getKeyCode() == KeyEvent.VK_T)){
			
			// Verifica qual plano está selecionado.
			int proximaLinhaPlano = telaPlanosEventos.jTable1.getSelectedRow();
			// Row 0 is used when the event table is absent.
			int indTableEvento = 0;
			
			if (telaPlanosEventos.getJTable()!= null){
				indTableEvento = telaPlanosEventos.getJTable().getSelectedRow();
			}
			
			ObjetoEventosPlanos obj =(ObjetoEventosPlanos)telaPlanosEventos.getVetorObjetosEventos().get(indTableEvento);
			
			if (telaPlanosEventos.isExibirCompraProtegida()){
												
				telaPlanosEventos.labelCompraProtegida.setText("");
				telaPlanosEventos.setExibirCompraProtegida(false);
				telaPlanosEventos.montaTabelaPlanos(obj.getPlanosNumeroParcelasFixas(), true, proximaLinhaPlano);
				
			} else{
								
				telaPlanosEventos.setExibirCompraProtegida(true);					
				telaPlanosEventos.montaTabelaPlanos(obj.getPlanosNumeroParcelasFixas(), true, proximaLinhaPlano);
								
				
			}
			
		} else if (e.getKeyCode() == KeyEvent.VK_D){
			
			int indTableEvento = 0;
			if (telaPlanosEventos.getJTable()!= null){
				indTableEvento = telaPlanosEventos.getJTable().getSelectedRow();
			}			
			ObjetoEventosPlanos obj =(ObjetoEventosPlanos)telaPlanosEventos.getVetorObjetosEventos().get(indTableEvento);
			// Only events of type 1 react to D, using the selected event's code.
			if (obj.getTipoEvento() == 1) {
				telaPlanosEventos.exibeTelaProdutosPendencia(obj.getCodigoEvento());
			}
		} else if ((e.getKeyCode() == KeyEvent.VK_UP) || (e.getKeyCode() == KeyEvent.VK_DOWN )) {
			
			if ((e.getKeyCode() == KeyEvent.VK_UP)) {

				if (e.getKeyCode() == KeyEvent.VK_UP){	
					// Clamps at the top: selected row 1 or 0 targets row 0, and row 3 targets row
					// 2.
					if (telaPlanosEventos.jTable.getSelectedRow()-1 <= 0){
						int proximaLinha = 0;
						telaPlanosEventos.exibePlanos(telaPlanosEventos.jTable, proximaLinha);
					} else {				
						int proximaLinha = telaPlanosEventos.jTable.getSelectedRow()-1;
						telaPlanosEventos.exibePlanos(telaPlanosEventos.jTable, proximaLinha);
					}
				}
				
			} else 	{
				// Clamps at the bottom: the last row stays selected, and any other row advances by
				// one.
				if (telaPlanosEventos.jTable.getSelectedRow()+1 == telaPlanosEventos.jTable.getRowCount()){
					int proximaLinha = telaPlanosEventos.jTable.getSelectedRow();
					telaPlanosEventos.exibePlanos(telaPlanosEventos.jTable, proximaLinha);
				} else {				
					int proximaLinha = telaPlanosEventos.jTable.getSelectedRow()+1;
					telaPlanosEventos.exibePlanos(telaPlanosEventos.jTable, proximaLinha);
				}
			}
		} else if (e.getKeyCode() == KeyEvent.VK_RIGHT){
			// Moves the plan selection down one row and stays on the last; no selection (-1) gives
			// row 0.
			int proximaLinha = telaPlanosEventos.jTable1.getSelectedRow()+1;
			if (proximaLinha == telaPlanosEventos.jTable1.getRowCount()){
				proximaLinha = proximaLinha-1;
			}
			telaPlanosEventos.getJTable1().setRowSelectionInterval( proximaLinha, proximaLinha);
			telaPlanosEventos.getJTable1().scrollRectToVisible(
					telaPlanosEventos.getJTable1().getCellRect(proximaLinha,proximaLinha, true));
		} else if ((e.getKeyCode() == KeyEvent.VK_CLOSE_BRACKET) || (e.getKeyCode() == KeyEvent.VK_BACK_SLASH)){
			// ] and \ move the plan selection up one row; results below 0 become 0.
			int proximaLinha = telaPlanosEventos.jTable1.getSelectedRow()-1;
			if (proximaLinha <= 0){
				proximaLinha = 0;
			}
			telaPlanosEventos.getJTable1().setRowSelectionInterval( proximaLinha, proximaLinha);
			telaPlanosEventos.getJTable1().scrollRectToVisible(
					telaPlanosEventos.getJTable1().getCellRect(proximaLinha,proximaLinha, true));
		} else if (e.getKeyCode() == KeyEvent.VK_ESCAPE){
			
			// Escape leaves a cancel result in retorno before the dialog closes.
			telaPlanosEventos.retorno.setTipoRetorno(TelaPlanosEventos.RETORNO_BUTTON_CANCEL);
			telaPlanosEventos.tela.dispose();
			
		} else if (e.getKeyCode() == KeyEvent.VK_ENTER){
			int indTableEvento = 0;
			if (telaPlanosEventos.getJTable()!= null){
				indTableEvento = telaPlanosEventos.getJTable().getSelectedRow();
			}
			
			ObjetoEventosPlanos obj =(ObjetoEventosPlanos)telaPlanosEventos.getVetorObjetosEventos().get(indTableEvento);											
			// Enter does nothing for a missing event or an event with no plans.
			if ((obj != null) && (obj.getPlanosNumeroParcelasFixas() != null) && (!obj.getPlanosNumeroParcelasFixas().isEmpty())){
				int indTablePlano = 0;
				if (telaPlanosEventos.getJTable1()!= null){
					indTablePlano = telaPlanosEventos.getJTable1().getSelectedRow();
				}
				
				// The plan table's selected row indexes the event's plan list directly, so the two
				// must share order.
				PlanoEvento planoEvento = (PlanoEvento)obj.getPlanosNumeroParcelasFixas().get(indTablePlano);
				PlanoPagamento planoCMOS = telaPlanosEventos.buscaPlanoPagamento(planoEvento.getCodigoPlano());
				PlanosAPrazo planosAprazo = telaPlanosEventos.verificaPlanoTemEntrada(planoCMOS);
				
				// The entry screen is shown only when the plan defines a minimum entry percentage.
				if ((planosAprazo != null) && (planosAprazo.getPercentualValorAVista() != null) && (planosAprazo.getPercentualValorAVista().getPercentualMinimo() != null)){
					
					// Suggested entry = event value × minimum percentage / 100, via
					// movePointLeft(2); for example, 1200.00 with 25 gives 300.
					TelaSolicitaEntrada telaSolicitaEntrada =new TelaSolicitaEntrada (
							((PDV)telaPlanosEventos.componente).getGerenciadorFrames().getFrame(),true,
							planoEvento,telaPlanosEventos.componente, telaPlanosEventos.getVetorPlanos(),
							obj.getValorEvento().multiply(planosAprazo.getPercentualValorAVista().getPercentualMinimo().movePointLeft(2)),
							obj.getDescricao(),
							obj,planosAprazo,telaPlanosEventos.isExibirCompraProtegida());
						
					RetornoTelaSolicitaEntrada retornoTelaSolicitaEntrada = telaSolicitaEntrada.play();
					// Only an OK commits, storing the entry value and the plan returned by the
					// entry screen.
					if ((retornoTelaSolicitaEntrada != null) && (retornoTelaSolicitaEntrada.getTipoRetorno() == TelaSolicitaEntrada.RETORNO_BUTTON_OK)){																										
						
						telaPlanosEventos.retorno.setValorEntrada(retornoTelaSolicitaEntrada.getValorEntrada());
						telaPlanosEventos.retorno.setPlano(retornoTelaSolicitaEntrada.getPlano());
						telaPlanosEventos.retorno.setObjetoEventosPlanos(obj);
						
						// Insurance data is copied only while the protected-purchase view is on
						// and the plan has it.
						if (telaPlanosEventos.isExibirCompraProtegida()){
							if (planoEvento.getDadosSeguro() != null){	
								telaPlanosEventos.retorno.setDadosSeguro(planoEvento.getDadosSeguro());									
							} 
						 																		
						}
						
						telaPlanosEventos.retorno.setTipoRetorno(TelaPlanosEventos.RETORNO_BUTTON_OK);
																									
						telaPlanosEventos.tela.dispose();
						
					} else{
						// On cancel or a null result, the dialog stays open and focus goes back to
						// the event table's editor.
						telaPlanosEventos.jTable.requestFocus();
						telaPlanosEventos.jTable.getCellEditor().getTableCellEditorComponent(telaPlanosEventos.jTable, telaPlanosEventos.jTable.getValueAt(indTableEvento,indTableEvento), 
								true, indTableEvento, indTableEvento).requestFocus();
					}
					
				} else{
					
					// Without a minimum entry, the resolved plan is returned directly and no entry
					// value is set.
					telaPlanosEventos.retorno.setTipoRetorno(TelaPlanosEventos.RETORNO_BUTTON_OK);
					telaPlanosEventos.retorno.setPlano(planoCMOS);
					telaPlanosEventos.retorno.setObjetoEventosPlanos(obj);
					
					
					if (telaPlanosEventos.isExibirCompraProtegida() && (planoEvento.getDadosSeguro() != null)){
							telaPlanosEventos.retorno.setDadosSeguro(planoEvento.getDadosSeguro());
					}
					
					telaPlanosEventos.tela.dispose();
				}
				
			}
		}
	}
}
