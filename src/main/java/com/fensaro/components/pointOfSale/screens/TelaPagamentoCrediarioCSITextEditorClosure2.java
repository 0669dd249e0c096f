/*
 * Handles key presses in the quantity cell editor of a credit-payment screen, reading and writing
 * all state through the editor's screen object. Enter queues a scroll adjustment and is rewritten
 * to VK_M, so it commits the typed installment count like Tab does, while Shift+Tab moves focus
 * backwards. On the special table a commit recalculates values only when the count differs from
 * the one cached per row in hash, and otherwise checks it against hashQtdPermitida. Keys
 * configured in hashTeclasHabilitadas run actions by their alphanumeric code, the arrow keys move
 * between rows, and other non-digit keys show an error and restore the cached count.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.devices.config.Tecla;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

class TelaPagamentoCrediarioCSITextEditorClosure2 extends KeyAdapter
{
	private final TelaPagamentoCrediario crediario;
	private final TelaPagamentoCrediario.CSITextEditor editor;
	
	TelaPagamentoCrediarioCSITextEditorClosure2(TelaPagamentoCrediario.CSITextEditor editor, TelaPagamentoCrediario crediario)
	{
		this.editor = editor;
		this.crediario = crediario;
	}
	
	/**
	 * The event object itself is changed when Enter is rewritten, so listeners that receive this
	 * same event afterwards see VK_M instead of Enter.
	 */
	public void keyPressed(KeyEvent e)
	{
		CSIDebug.println("CSItext - keyPressed()");
		CSIDebug.println("CSItext - keyPressed() - " + KeyEvent.getKeyText(e.getKeyCode()));

	  if (e.getKeyCode() == KeyEvent.VK_ENTER)
	  {
	  	// Controla a descida do scroll quando o usuário está editando um campo e pressiona o enter
		  TelaPagamentoCrediario.ControleScroll controleScroll = new TelaPagamentoCrediario.ControleScroll(editor.telaCrediario, 0);
		  // The scroll adjustment is queued with invokeLater so it runs after handling of the
		  // current key event has finished.
		  SwingUtilities.invokeLater(controleScroll);
		  // O ENTER passa a ser tratado como VK_M nas verificações seguintes
		  e.setKeyCode(java.awt.event.KeyEvent.VK_M);
	  }
	  
	  // Shift+Tab is recognised only when the modifiers are exactly SHIFT_MASK; with another
	  // modifier also held, a Tab falls through to the commit branch.
	  if ( (e.getKeyCode() == KeyEvent.VK_TAB || e.getKeyCode() == KeyEvent.VK_SHIFT) &&
					e.getModifiers() == KeyEvent.SHIFT_MASK)
			editor.telaCrediario.ajustaFocoElementosTabelaBack(editor.tabela, editor.linhaGeral, editor.colunaGeral);
	  else if (e.getKeyCode() == KeyEvent.VK_ENTER ||
						 e.getKeyCode() == KeyEvent.VK_TAB ||
						 e.getKeyCode() == KeyEvent.VK_M)
	  {
					
	  	// Enter never reaches this test under its own code because it was rewritten above. On the
	  	// revolving table a commit only moves focus to the next component.
	  	if (editor.tabela == editor.telaCrediario.getTabelaRotativo())
				editor.resposta.nextFocus();
	  	else
	  	{
				CSIDebug.println("TelaPagamentoCrediario :: VALOR ACRESCIMO TABELA  -  "+ editor.telaCrediario.getTabelaEspecial().getValueAt(editor.linhaGeral,6));
				CSIDebug.println("TelaPagamentoCrediario :: VALOR MULTA TABELA  -  "+ editor.telaCrediario.getTabelaEspecial().getValueAt(editor.linhaGeral,7));
							
				
				boolean ajustaFoco = false;
				String quantidade = editor.resposta.getText();
	  		// Empty or non-numeric text makes parseInt throw, which ends the handler before the
	  		// cache is touched.
	  		int qtd = Integer.parseInt(quantidade);
	  		
				// Só recalcula os valores quando a quantidade difere da última informada
				String ultimaQuantidadeStr = (String)editor.telaCrediario.hash.get(editor.linhaGeral + "");
	  		// The value -1 marks a row with no cached count or an unparseable one, so any
	  		// non-negative typed count counts as a change.
	  		int ultimaQuantidade = -1;
				if(ultimaQuantidadeStr != null)
				{
					try
					{
						ultimaQuantidade = Integer.parseInt(ultimaQuantidadeStr);
					}
					catch(Exception e1) { }
				}				
				
				if(ultimaQuantidade != qtd)
				{
					// The cache is updated before recalculating, so committing the same count
					// again takes the validation branch instead. Example: committing 003 twice
					// stores "3" and recalculates the first time, then finds 3 == 3 and checks the
					// limit the second time.
					editor.telaCrediario.hash.put(editor.linhaGeral + "",qtd + "");
				  // Focus moves only when ajustaValoresEspeciais returns true. Tab goes to the
				  // next table element, and the rewritten Enter goes to ajustaFocoCelulaTEMP.
				  ajustaFoco = editor.telaCrediario.ajustaValoresEspeciais(qtd,editor.linhaGeral,null,null,false);			  		
					if (ajustaFoco)
					{
						if (e.getKeyCode() == KeyEvent.VK_TAB)
							editor.telaCrediario.ajustaFocoElementosTabelaTAB(editor.tabela, editor.linhaGeral, editor.colunaGeral);
						else  						
							editor.telaCrediario.ajustaFocoCelulaTEMP(editor.tabela, editor.linhaGeral, editor.colunaGeral);
					}
				}
				else
				{
					// The row's allowed maximum must already be cached as a numeric string; a
					// missing entry makes parseInt throw.
					int resHash = Integer.parseInt((String) editor.telaCrediario.hashQtdPermitida.get(editor.linhaGeral + ""));
					
					// With a cached limit of 6, a count of 6 is accepted and 7 is rejected.
					if (qtd <= resHash)
						editor.telaCrediario.qtdPermitida = true;
					else
						editor.telaCrediario.qtdPermitida = false;
						
					if (editor.telaCrediario.qtdPermitida)
					{
						if (e.getKeyCode() == KeyEvent.VK_TAB)
							editor.telaCrediario.ajustaFocoElementosTabelaTAB(editor.tabela, editor.linhaGeral, editor.colunaGeral);
						else						
							editor.telaCrediario.ajustaFocoCelulaTEMP(editor.tabela, editor.linhaGeral, editor.colunaGeral);
					}
					else
					{
						editor.telaCrediario.exibeMensagemErro("Número de parcelas inválido!");
						editor.telaCrediario.getTabelaEspecial().setValueAt("0", editor.linhaGeral, 5);
						editor.telaCrediario.getTabelaEspecial().setRowSelectionInterval(editor.linhaGeral, editor.linhaGeral);
						// Setting qtd to zero makes the code after this branch recompute the
						// overall total, the same as when 0 is typed directly.
						qtd = 0;						
					}
				}
	  		
				// Sem valor bandeirado, reexibe os valores do rotativo
				if (editor.telaCrediario.getTotalBandeirado().equals(CSIBigDecimal.ZERO))
					editor.telaCrediario.reexibeValoresRotativo();
	  		
			  // controlando a redução para zero da quantidade de parcelas
				if (qtd == 0)
					editor.telaCrediario.ajustaValorTotalGeral();
	  	}
	  	
	  }else if (e.getKeyCode() == KeyEvent.VK_BACK_SPACE){			
			// backspace não é tratado aqui
	  	
	  }else{
	  	// Configured keys are looked up by their key code written as a decimal string. A null map
	  	// skips straight to the arrow and digit checks.
	  	if(editor.telaCrediario.hashTeclasHabilitadas != null && editor.telaCrediario.hashTeclasHabilitadas.containsKey(e.getKeyCode() + "")){
	  		
	  		Tecla tecla = (Tecla)editor.telaCrediario.hashTeclasHabilitadas.get(e.getKeyCode() + "");
				CSIDebug.println("TelaPagamentoCrediario - Tecla - "+tecla);
				CSIDebug.println("TelaPagamentoCrediario - Tecla - "+tecla.getCodigoAlfanumerico());
				
				// DESCONTO discards the typed text and puts back the row's cached count, passed
				// through StringUtil.completaString with width 3 and fill character '0'.
				if(tecla.getCodigoAlfanumerico().equalsIgnoreCase("DESCONTO")){
					
					int quantidade = 0; 
					try
					{
						// This column 5 value is only logged, and a non-numeric cell leaves it at
						// 0.
						quantidade = Integer.parseInt((String)editor.telaCrediario.getTabelaEspecial().getValueAt(editor.linhaGeral, 5));
					}
					catch(Exception ex){}
					
				  CSIDebug.println("TelaPagamentoCrediario :: QUANTIDADE -  "+quantidade);
					CSIDebug.println("NOVO VALOR (DESCONTO) - "+editor.resposta.getText());
					if(editor.resposta.getText() != null){
							
						String valor = (String)editor.telaCrediario.hash.get(editor.linhaGeral + "");              
						editor.resposta.setText(StringUtil.completaString(valor,3,'0',true));
					}else
						editor.resposta.setText((String)editor.telaCrediario.hash.get(editor.linhaGeral + ""));
				}
				else{
				
					if(tecla.getCodigoAlfanumerico().equalsIgnoreCase("TOTAL")){
							
						CSIBigDecimal valorTotal = editor.telaCrediario.getCSIMoney().getValor();
						// A null or zero total is refused with a dialog before any payment
						// information is built.
						if (valorTotal == null || valorTotal.equals(CSIBigDecimal.ZERO))
							JOptionPane.showMessageDialog(editor.telaCrediario.tela,"Valor inválido para recebimento");
						else
						{
							ConjuntoInformacoesPagamento conjuntoInfoPag = new ConjuntoInformacoesPagamento();
							editor.telaCrediario.criaInformacoesPagamento(conjuntoInfoPag);
							editor.telaCrediario.criaInformacoesPagamentoBandeirado(conjuntoInfoPag);
	
							// The window closes with return type 0 and the current total only when
							// building the payment information left retorno with a value whose
							// tamanho() is positive; otherwise the screen stays open.
							if(editor.telaCrediario.retorno != null && editor.telaCrediario.retorno.getValor() != null &&
								editor.telaCrediario.retorno.getValor().tamanho() > 0){
								editor.telaCrediario.retorno.setTipoRetorno(0);
								editor.telaCrediario.retorno.setValorTotal(editor.telaCrediario.getCSIMoney().getValor());
								editor.telaCrediario.tela.dispose();
							}
						}
					}
					else if(tecla.getCodigoAlfanumerico().equalsIgnoreCase("SUBTOTAL")){
						
						// A null result from the insurance screen leaves the tables unchanged.
						// Otherwise, on the revolving table only, values are recalculated and
						// editing restarts at row 0, column 1 with the returned value.
						CSIBigDecimal valor = editor.telaCrediario.exibeTelaSegurosAPagar();
						
						if (valor != null)
						{
							if (editor.tabela == editor.telaCrediario.getTabelaRotativo())
							{
								editor.telaCrediario.ajustaValoresRotativo();
								editor.tabela.editCellAt(0,1);
								editor.tabela.getCellEditor().
									getTableCellEditorComponent(editor.tabela,valor,true,0,1).requestFocus();
							}
						}
					}
					else if(tecla.getCodigoAlfanumerico().equalsIgnoreCase("VOLTA")){
						
						// VOLTA closes the window with return type 1 and sets no total.
						editor.telaCrediario.retorno.setTipoRetorno(1);
						editor.telaCrediario.tela.dispose();
					}
				}
			} 
			// Desce linha
			else if ((e.getKeyCode() == KeyEvent.VK_DOWN)) {
			
					CSIDebug.println("Tecla DOWN");		
					CSIDebug.println("Tecla DOWN - "+editor.resposta.getText());		
					CSIDebug.println(" CSI TEXT - "+editor.telaCrediario.jScrollPane.getVerticalScrollBar().getValue());
	
					String quantidade = editor.resposta.getText();
	  			// Unlike the commit path, the down arrow recalculates every time and neither
	  			// consults nor updates the cached count.
	  			int qtd = Integer.parseInt(quantidade);
					boolean validaAjusteFoco = editor.telaCrediario.ajustaValoresEspeciais(qtd,editor.linhaGeral,null,null,false);			  		
					
					if (validaAjusteFoco){
						// On success focus moves within the special table with the last flag
						// false, where the up arrow passes true. On failure the field is reset to
						// zero.
						editor.telaCrediario.ajustaFocoCelula(editor.telaCrediario.getTabelaEspecial(),editor.linhaGeral,editor.colunaGeral, false);
					}else{
						editor.resposta.setText(StringUtil.completaString("0",3,'0',true));						
					}
			}
			// Sobe linha
			else if ((e.getKeyCode() == KeyEvent.VK_UP)) {
	
					editor.telaCrediario.ajustaFocoCelula(editor.tabela,editor.linhaGeral,editor.colunaGeral, true);
	
			}
			// Qualquer outra tecla que não seja dígito é rejeitada
			else if(e.getKeyCode() <KeyEvent.VK_0 || e.getKeyCode() > KeyEvent.VK_9){
			  // Digit keys pass through without handling here, and any other key that is not
			  // configured shows the invalid-value message.
			  JOptionPane.showMessageDialog(editor.telaCrediario.tela,MensagensPDV.getDescricao("ERRO_VALOR_INVALIDO"));
					
				CSIDebug.println("NOVO VALOR (ERRO) - "+editor.resposta.getText());
				if(editor.resposta.getText() != null){
					
					int tamanhoMsg = editor.resposta.getText().length();
					// The shortened text is replaced straight away by the row's cached count, so
					// the field reverts to the last committed value.
					String valor = editor.resposta.getText().substring(0,tamanhoMsg - 1);
					valor = (String)editor.telaCrediario.hash.get(editor.linhaGeral + "");
	
					editor.resposta.setText(StringUtil.completaString(valor,3,'0',true));
				}else
					editor.resposta.setText((String)editor.telaCrediario.hash.get(editor.linhaGeral + ""));
			}
	  }
	}
}
