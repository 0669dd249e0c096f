/*
 * Handles key presses for the TelaPlanosEventosCartaoProprio screen, reading and changing that
 * screen's event table (jTable), plan table (jTable1), display flags and retorno object. Arrow and
 * bracket keys move the selection, T and R switch display modes and rebuild the tables, D opens
 * pending products, and Escape cancels. Enter resolves the selected event and plan, can open the
 * single-due-date, variable-maturity and down-payment dialogs in turn, then fills retorno and
 * disposes the window. Each branch that reads the events vector first calls
 * atualizaVariavelAjusteIndicePlanoOculto, because the index it then uses adds the offset that
 * call sets.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.cmos.pos.ObjetoDataUnicaVencimento;
import com.fensaro.components.pointOfSale.PDV;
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
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.planosPagamentos.PlanosAPrazo;
import com.fensaro.info.planosPagamentos.VencimentoVariavelIOF;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.FormatadorDataHora;
import com.fensaro.util.analisadores.planosEventos.AnalisadorPlanosEventos;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Vector;

//////////////////////////////////////////////////// keyPressed ////////////////////////////////////////////////////
		class TelaPlanosEventosCartaoProprioClosure2 extends KeyAdapter{

			/**
			 * Screen this listener drives; every read and write below goes through it, so this
			 * listener keeps no state of its own.
			 */
			private final TelaPlanosEventosCartaoProprio telaPlanos;
			
			TelaPlanosEventosCartaoProprioClosure2(TelaPlanosEventosCartaoProprio telaPlanos) {
				this.telaPlanos = telaPlanos;
			}

			/**
			 * Only one branch of the else-if chain runs per key, and keys that match no branch are
			 * ignored.
			 */
			public void keyPressed(KeyEvent e){
				CSIDebug.println("CSItext - keyPressed()" + e.getKeyCode());
				
				// T and R are only honoured when the screen is not a TEF form; proximaLinhaPlano
				// keeps the plan row so the rebuilt table can select it again.
				if(!telaPlanos.isEhFormaTef() && e.getKeyCode() == KeyEvent.VK_T){ //alterna a exibicao da compra protegida
					int proximaLinhaPlano = telaPlanos.jTable1.getSelectedRow();
					int indTableEvento = 0;
					if(telaPlanos.getJTable() != null){
						indTableEvento = telaPlanos.getJTable().getSelectedRow();
					}
					
					telaPlanos.atualizaVariavelAjusteIndicePlanoOculto(indTableEvento);
					// The selected visible row is shifted by variavelAjusteIndicePlanoOculto,
					// which the call just before sets from that row.
					ObjetoEventosPlanos obj = (ObjetoEventosPlanos) telaPlanos.getVetorObjetosEventos().get(indTableEvento + telaPlanos.variavelAjusteIndicePlanoOculto);
					boolean eventoTemCompraProtegida = telaPlanos.vetorTemCompraProtegida(obj.getPlanosNumeroParcelasFixas());
					// Only events of type 1 or 2 that have at least one protected-purchase plan
					// cycle their view.
					if((obj.getTipoEvento() == 1 || obj.getTipoEvento() == 2) && eventoTemCompraProtegida){
						// Cycles DUPLA to COMPRA_PROTEGIDA to NORMAL and back to DUPLA, setting
						// exibirCompraProtegida to true, false and true in that order; the label
						// is cleared only on entering COMPRA_PROTEGIDA.
						if(telaPlanos.getProximaTelaExibida() == TelaPlanosEventosCartaoProprio.EXIBE_TELA_DUPLA){
							telaPlanos.setExibirCompraProtegida(true);
							telaPlanos.setProximaTelaExibida(TelaPlanosEventosCartaoProprio.EXIBE_TELA_COMPRA_PROTEGIDA);
							telaPlanos.labelCompraProtegida.setText("");
							telaPlanos.montaTabelaPlanos(obj.getPlanosNumeroParcelasFixas(), true, proximaLinhaPlano, null, obj);
						}else if(telaPlanos.getProximaTelaExibida() == TelaPlanosEventosCartaoProprio.EXIBE_TELA_COMPRA_PROTEGIDA){
							telaPlanos.setExibirCompraProtegida(false);
							telaPlanos.setProximaTelaExibida(TelaPlanosEventosCartaoProprio.EXIBE_TELA_NORMAL);
							telaPlanos.montaTabelaPlanos(obj.getPlanosNumeroParcelasFixas(), true, proximaLinhaPlano, null, obj);
						}else if(telaPlanos.getProximaTelaExibida() == TelaPlanosEventosCartaoProprio.EXIBE_TELA_NORMAL){
							telaPlanos.setExibirCompraProtegida(true);
							telaPlanos.setProximaTelaExibida(TelaPlanosEventosCartaoProprio.EXIBE_TELA_DUPLA);
							telaPlanos.montaTabelaPlanos(obj.getPlanosNumeroParcelasFixas(), true, proximaLinhaPlano, null, obj);
						}
					}
				}else if(!telaPlanos.isEhFormaTef() && e.getKeyCode() == KeyEvent.VK_R){ //alterna a exibicao dos planos ocultos
					// Flips the hidden-plan flag and rebuilds the event table, keeping the
					// currently selected event row.
					telaPlanos.setExibirPlanoOculto(!telaPlanos.isExibirPlanoOculto());
					
					telaPlanos.montaTabelaEventos(false, telaPlanos.getJTable().getSelectedRow());
				}else if(e.getKeyCode() == KeyEvent.VK_D){ //exibe tela de produtos pendentes
					int indTableEvento = 0;
					if(telaPlanos.getJTable() != null){
						indTableEvento = telaPlanos.getJTable().getSelectedRow();
					}
					telaPlanos.atualizaVariavelAjusteIndicePlanoOculto(indTableEvento);
					ObjetoEventosPlanos obj = (ObjetoEventosPlanos) telaPlanos.getVetorObjetosEventos().get(indTableEvento + telaPlanos.variavelAjusteIndicePlanoOculto);
					// Only events of type 1 open the pending-products screen; other types ignore
					// D.
					if(obj.getTipoEvento() == 1){
						telaPlanos.exibeTelaProdutosPendencia(obj.getCodigoEvento());
					}
				}else if(e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_DOWN){
					// UP from row 3 selects row 2 and from row 0 gives -1, clamped to 0; DOWN with
					// 5 rows from row 4 gives 5, which equals the row count and is stepped back to
					// 4.
					int proximaLinha = 0;
					if(e.getKeyCode() == KeyEvent.VK_UP){
						proximaLinha = telaPlanos.jTable.getSelectedRow()-1;
						if (proximaLinha <= 0) {
							proximaLinha = 0;
						}
						telaPlanos.exibePlanos(telaPlanos.jTable, proximaLinha);
					}else{
						proximaLinha = telaPlanos.jTable.getSelectedRow()+1;
						if(proximaLinha == telaPlanos.jTable.getRowCount()){
							proximaLinha--;
						}
						telaPlanos.exibePlanos(telaPlanos.jTable, proximaLinha);
					}
				}else if(e.getKeyCode() == KeyEvent.VK_RIGHT || e.getKeyCode() == KeyEvent.VK_CLOSE_BRACKET || e.getKeyCode() == KeyEvent.VK_BACK_SLASH){
					// RIGHT moves the plan selection down one row, while ] and \ move it up; the
					// same clamping as the event table keeps the index within 0 and rowCount - 1.
					int proximaLinha = 0;
					if(e.getKeyCode() == KeyEvent.VK_RIGHT){
						proximaLinha = telaPlanos.jTable1.getSelectedRow()+1;
						if(proximaLinha == telaPlanos.jTable1.getRowCount()){
							proximaLinha--;
						}
						// Selecting the row and scrolling its cell rectangle into view keeps the
						// highlighted plan visible after the move.
						telaPlanos.getJTable1().setRowSelectionInterval(proximaLinha, proximaLinha);
						telaPlanos.getJTable1().scrollRectToVisible(telaPlanos.getJTable1().getCellRect(proximaLinha, proximaLinha, true));
						
					}else{
						proximaLinha = telaPlanos.jTable1.getSelectedRow()-1;
						if(proximaLinha <= 0){
							proximaLinha = 0;	
						}
						telaPlanos.getJTable1().setRowSelectionInterval(proximaLinha, proximaLinha);
						telaPlanos.getJTable1().scrollRectToVisible(telaPlanos.getJTable1().getCellRect(proximaLinha, proximaLinha, true));
					}
				}else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					// Escape marks the result as cancelled before closing the window, so the
					// caller reads RETORNO_BUTTON_CANCEL from retorno.
					telaPlanos.retorno.setTipoRetorno(TelaPlanosEventosCartaoProprio.RETORNO_BUTTON_CANCEL);
					telaPlanos.tela.dispose();
				}else if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					
					//VERIFICA EVENTOS SELECIONADO
					int indTableEvento = 0;
					if(telaPlanos.getJTable() != null){
						indTableEvento = telaPlanos.getJTable().getSelectedRow();
					}
					
					telaPlanos.atualizaVariavelAjusteIndicePlanoOculto(indTableEvento);
					Data dataPrimeiraParcela = null;
					ObjetoEventosPlanos obj = (ObjetoEventosPlanos) telaPlanos.getVetorObjetosEventos().get(indTableEvento + telaPlanos.variavelAjusteIndicePlanoOculto);
					// Enter only acts when the selected event has plans; otherwise nothing is set
					// and the window stays open.
					if(obj != null && obj.getPlanosNumeroParcelasFixas() != null && !obj.getPlanosNumeroParcelasFixas().isEmpty()){
						//VERIFICA A PLANOS DESTE EVENTOS SELECIONADO
						int indTablePlano = 0;
						String planoSel = "";
						if(telaPlanos.getJTable1() != null){
							indTablePlano = telaPlanos.getJTable1().getSelectedRow();
							
							// Column 0 of the plan table holds the plan code and column 4 its
							// first-installment date; an empty date cell, or a parse that throws,
							// leaves dataPrimeiraParcela null.
							try {
								//Obtenho o n do plano
								planoSel = (String) telaPlanos.getJTable1().getValueAt(indTablePlano, 0);
								// Obter data primeira parcela do plano selecionado
								String dataString = (String) telaPlanos.getJTable1().getValueAt(indTablePlano, 4);
								if(!dataString.equals("")){
									// Slashes are removed so the text matches the ddmmaaaa pattern
									// passed to FormatadorDataHora.
									dataString = dataString.replaceAll("/", "");
									dataPrimeiraParcela = FormatadorDataHora.instanciaData(dataString, "ddmmaaaa");
								}
							} catch (ExcecaoDadoInvalido er) {
							} catch (NumberFormatException er) {
								CSIDebug.println(er);
							}
						}
						/******************************
						 *  Obter o plano selecionado *
						 ******************************/
						PlanoEvento planoEvento = null;
						// Plan codes are compared as text via getCodigoPlano()+""; if no code
						// matches, planoEvento is left at the last plan in the list.
						for(int i = 0; i < obj.getPlanosNumeroParcelasFixas().size(); i++){
							planoEvento = (PlanoEvento) obj.getPlanosNumeroParcelasFixas().get(i);
							if(planoSel.equalsIgnoreCase(planoEvento.getCodigoPlano()+"")){
								// Encontrou plano, quebra as repeticoes
								break;
							}
						}
						/*****************************************************
						 * Obter o plano do CMOS relativo ao plano selecionado
						 *****************************************************/
						PlanoPagamento planoCMOS = telaPlanos.buscaPlanoPagamento(planoEvento.getCodigoPlano());
						
						ControladorPerifericos control = null;
						GerenciadorCMOS cmos = null;
						
						// A CMOS of another class raises ClassCastException, which is swallowed
						// and leaves cmos null.
						try {
							control = telaPlanos.componente.getPerifericos();
							cmos = ( GerenciadorCMOS )control.getCmos();
						} catch (ClassCastException exc) {
						}
						
						
						
						// The variable-maturity flow runs only for an extensible plan with
						// variable maturity, an event whose tipoCorte AnalisadorPlanosEventos does
						// not recognise, and an event type other than 2.
						if(planoCMOS instanceof PlanoNumeroParcelasFixasExtensivel
								&& ((PlanoNumeroParcelasFixasExtensivel)planoCMOS).getVctoVariavel()
								&& !AnalisadorPlanosEventos.getMyInstance().possuiTipoCorte(obj.getTipoCorte())
								&& obj.getTipoEvento() != 2 ){
							CSIDebug.println("TelaPlanosEventosCartaoProprio :: Eh vencimento Variavel");
							
							// dias sugerido eh o padrao
							int quantDiasSugerido = 0;
							quantDiasSugerido = ((PlanoNumeroParcelasFixasExtensivel)planoCMOS).getVctoVariavelDiasPadrao();
							
							Vector vector = null;
							if(cmos.getDadosClienteCrediario() != null && cmos.getDadosClienteCrediario().getDatasUnicaVencto() != null){	
								vector = cmos.getDadosClienteCrediario().getDatasUnicaVencto();
							}
							
							ObjetoDataUnicaVencimento objetoDataUnicaVencimento = null;
							Data dataAtual = new Data();
							// The accepted window for single due dates runs from today plus the
							// plan's minimum days to today plus its maximum days.
							Data dataMinima = new Data().somaDias(((PlanoNumeroParcelasFixasExtensivel)planoCMOS).getVctoVariavelDiasMin()); 
							Data dataMaxima = new Data().somaDias(((PlanoNumeroParcelasFixasExtensivel)planoCMOS).getVctoVariavelDiasMax());
							
							//Validando tabela de Data Unica de Vencimento
							int quantDataUnicaVencimentoMsg = 0;
							// The index only advances when a date is kept, because remove shifts
							// later elements left; with [a, b, c] and a out of range, a is removed
							// and b is checked next at index 0.
							while(vector != null && quantDataUnicaVencimentoMsg < vector.size()){
								objetoDataUnicaVencimento = (ObjetoDataUnicaVencimento) vector.get(quantDataUnicaVencimentoMsg);
								
								Data novaDataObjetoDataUnica =  null;
								try {
									// Rebuilds each stored single due date with its own day and
									// year but the current month before the range check.
									novaDataObjetoDataUnica = new Data(objetoDataUnicaVencimento.getDataVencimento().getDia(), dataAtual.getMes(), objetoDataUnicaVencimento.getDataVencimento().getAno());
								} catch (ExcecaoDiaInvalido e1) {
									CSIDebug.println("TelaPlanosEventosCartaoProprio ::" + e1);
								} catch (ExcecaoMesInvalido e1) {
									CSIDebug.println("TelaPlanosEventosCartaoProprio ::" + e1);
								} catch (ExcecaoAnoInvalido e1) {
									CSIDebug.println("TelaPlanosEventosCartaoProprio ::" + e1);
								}
								
								//Se a data montada for depois da data atual soma 1 mes a data
								if(novaDataObjetoDataUnica.depois(dataAtual)){
									novaDataObjetoDataUnica = novaDataObjetoDataUnica.somaMeses(1);
								}
								
								// Verifica data unica dentro do intervalo
								boolean ehDepoisMinimo = novaDataObjetoDataUnica.antes(dataMinima , false, true);
								boolean ehAntesMaximo = novaDataObjetoDataUnica.depois(dataMaxima, false, true);
								
								//Se data estiver fora dos limites so remove, e nao incrementa o contador
								if(!ehDepoisMinimo || !ehAntesMaximo ){
									vector.remove(quantDataUnicaVencimentoMsg);
								} else {
									// Se data unica estiver dentro dos limites soh incremento contador
									quantDataUnicaVencimentoMsg++;
								}
								
								
							}//fim while Vector - DATA UNICA VENCIMENTO
							
							//Tela de data unica de Vencimento - Caso exista data de vencimento no cmos entre parametros
							if(cmos.getDadosClienteCrediario() != null && vector != null && !vector.isEmpty()){
								// verificando se eh para exibir tela de data de vencimento unica
								TelaDataUnicaVencimento telaDataUnicaVencimento = new TelaDataUnicaVencimento(((PDV)telaPlanos.componente).getGerenciadorFrames().getFrame(), true, vector);
								RetornoTelaDataUnicaVencimento retornoTelaDataUnicaVencimento = telaDataUnicaVencimento.play();
								
								// A return of type 1 puts focus back on the editor of the selected
								// event cell, and the flow then goes on to the variable-maturity
								// dialog.
								if(retornoTelaDataUnicaVencimento != null && retornoTelaDataUnicaVencimento.getTipoRetorno() == 1 ){
									
									telaPlanos.jTable.requestFocus();
									telaPlanos.jTable.getCellEditor().getTableCellEditorComponent(telaPlanos.jTable, telaPlanos.jTable.getValueAt(indTableEvento, indTableEvento), true, indTableEvento, indTableEvento).requestFocus();
									
								}

							}
							System.out.println("Ponto de parada");
							// Obter o valor de entrada
							CSIBigDecimal valorEntrada = CSIBigDecimal.ZERO;
							// The plan's minimum percentage itself, not an amount computed from
							// it, is passed to the dialog as valorEntrada.
							if (((PlanoNumeroParcelasFixasExtensivel)planoCMOS).getPercentualValorAVista()!= null && ((PlanoNumeroParcelasFixasExtensivel)planoCMOS).getPercentualValorAVista().getPercentualMinimo()!=null){
								valorEntrada = ((PlanoNumeroParcelasFixasExtensivel)planoCMOS).getPercentualValorAVista().getPercentualMinimo();
							}
							
							PlanosAPrazo planosAprazo = telaPlanos.verificaPlanoTemEntrada(planoCMOS);
							
							// The dialog receives the plan's minimum and maximum days and the
							// suggested default days, plus the event, plan and protected-purchase
							// flag.
							TelaSolicitaDataVencimentoVariavel telaSolicitaDataVencimentoVariavel = new TelaSolicitaDataVencimentoVariavel(((PDV)telaPlanos.componente).getGerenciadorFrames().getFrame(), true, ((PlanoNumeroParcelasFixasExtensivel)planoCMOS).getVctoVariavelDiasMin(),
									((PlanoNumeroParcelasFixasExtensivel)planoCMOS).getVctoVariavelDiasMax(), quantDiasSugerido, telaPlanos.componente, planoCMOS, planoEvento, telaPlanos.getVetorPlanos(), valorEntrada, obj.getDescricao(), obj, planosAprazo, telaPlanos.tela, telaPlanos.isExibirCompraProtegida());
							
							// The result is stored on the screen, where the first-installment date
							// is later read from it for retorno.
							telaPlanos.retornoTelaSolicitaDataVencimentoVariavel = telaSolicitaDataVencimentoVariavel.play();
							telaPlanos.jTable.requestFocus();
							
							
							int rowSelected = 0;
							// Only a return of type 0 recomputes the installments; any other
							// return refocuses the event editor.
							if(telaPlanos.retornoTelaSolicitaDataVencimentoVariavel != null && telaPlanos.retornoTelaSolicitaDataVencimentoVariavel.getTipoRetorno() == 0 ){
								boolean ehParcelaFixa = planoCMOS instanceof PlanoNumeroParcelasFixasExtensivel && ((PlanoNumeroParcelasFixasExtensivel)planoCMOS).getEntradaIgualParcelas();
								// The carencia is the difference from subtraiDatas between the
								// chosen date and today plus the minimum days, and its text form
								// keys the IOF table; a carencia of 10 looks up "10".
								int carencia = telaPlanos.retornoTelaSolicitaDataVencimentoVariavel.getData().subtraiDatas(new Data().somaDias(((PlanoNumeroParcelasFixasExtensivel)planoCMOS).getVctoVariavelDiasMin()));
								ConjuntoPlanosAPrazoVencimentoVariavelIOF conjuntoPlanosAPrazoVencimentoVariavelIOF = ((PlanoNumeroParcelasFixasExtensivel)planoCMOS).getVencimentosVariavelIOF();
								VencimentoVariavelIOF vencimentoVariavelIOF = null;
								try {
									// A missing key is logged and leaves vencimentoVariavelIOF
									// null, which skips the recalculation below.
									vencimentoVariavelIOF = conjuntoPlanosAPrazoVencimentoVariavelIOF.busca(new ChaveString (carencia + ""));
								} catch (ExcecaoObjetoInexistente e2) {
									CSIDebug.println(" " + e2);
								}
								if(vencimentoVariavelIOF != null){
									((PlanoNumeroParcelasFixasExtensivel)planoCMOS).setFator(vencimentoVariavelIOF.getIof());
									Vector parcelasPlano = new Vector();
									// One date per installment, each a month after the chosen
									// date: with 3 installments these are the chosen date and the
									// dates one and two months later.
									for (int n= 0; n < ((PlanoNumeroParcelasFixasExtensivel)planoCMOS).getQtdeParcelas(); n++){
										parcelasPlano.add(telaPlanos.retornoTelaSolicitaDataVencimentoVariavel.getData().somaMeses(n));
									}
									Parcela parcela = null;
									// Due dates of installments already held by the plan are
									// appended after the generated ones.
									for (Enumeration enumerationParcelas = ((PlanoNumeroParcelasFixasExtensivel)planoCMOS).buscaParcelas(); enumerationParcelas.hasMoreElements();){
										parcela = (Parcela) enumerationParcelas.nextElement();
										parcelasPlano.add(((DataVenc)parcela.getVenceEm()).getData());
									}
									ConjuntoParcela parcelas = new ConjuntoParcela();
									try{
										if(planoCMOS instanceof PlanoNumeroParcelasFixasExtensivel){
											// The amount financed is the CMOS total debt plus the
											// insurance value of the selected plan; ehParcelaFixa
											// tells the calculation whether the down payment
											// equals an installment.
											parcelas = ((PlanoNumeroParcelasFixasExtensivel)planoCMOS).calculaParcelas(
													parcelasPlano,
													telaPlanos.componente.getPerifericos().getCmos().getTotalDivida().add(planoEvento.getDadosSeguro().getValorSeguro()),
													// Data do segundo parametro deve ser a data primeira parcela 
													telaPlanos.retornoTelaSolicitaDataVencimentoVariavel.getData(),
													telaPlanos.componente.getConfiguracao().getParametroInternacionalizacao(), 
													ehParcelaFixa
													);
										}else{
											if(planoCMOS instanceof PlanoNumeroParcelasFixas){
												parcelas = ((PlanoNumeroParcelasFixas)planoCMOS).calculaParcelas(
														parcelasPlano,
														telaPlanos.componente.getPerifericos().getCmos().getTotalDivida()
														.add(planoEvento.getDadosSeguro().getValorSeguro()),
														telaPlanos.retornoTelaSolicitaDataVencimentoVariavel.getData(),
														telaPlanos.componente.getConfiguracao().getParametroInternacionalizacao()
														);
											}
										}
									}catch (Exception e1) {
										// Any failure in the calculation is logged and leaves
										// parcelas empty, so no installments are added below.
										CSIDebug.println("" + e1.getMessage()); 
									}									
									// Only the event plan whose code equals the CMOS plan receives
									// the new installments, and the loop stops after it.
									for(int count = 0; count < obj.getPlanosNumeroParcelasFixas().size(); count++){
										PlanoEvento objetoPlanos = (PlanoEvento) obj.getPlanosNumeroParcelasFixas().get(count);
										if(objetoPlanos.getCodigoPlano() == planoCMOS.getCodigo()){
											CSIDebug.println("TelaPlanosEventosCartaoProprio :: objetoPlanos.getCodigoPlano() :: "+objetoPlanos.getCodigoPlano());
											PlanoNumeroParcelasFixas planoNumeroParcelasFixas = telaPlanos.buscaPlanoNumeroParcelasFixas(objetoPlanos.getCodigoPlano());
											for (Enumeration enumerationParcelas = parcelas.elementos(); enumerationParcelas.hasMoreElements();){
												try {
													// Installments that already exist are skipped
													// without a message; invalid ones are logged and
													// skipped.
													planoNumeroParcelasFixas.incluiParcelas((Parcela) enumerationParcelas.nextElement());
												} catch (ExcecaoObjetoJaExistente e1) {
												} catch (ExcecaoParcelaInvalida e1) {
													CSIDebug.println("" + e1);
												}
											}
											break;
										}
									}
							
								}
								// The plan table is rebuilt with the chosen date, keeping the
								// current plan row, and with the protected-purchase view off.
								rowSelected = telaPlanos.getJTable1().getSelectedRow();
								telaPlanos.montaTabelaPlanos(obj.getPlanosNumeroParcelasFixas(), false, rowSelected, telaPlanos.retornoTelaSolicitaDataVencimentoVariavel.getData(), obj);
							}else{
								//Forcar entrada de data unica para evento correto
								telaPlanos.jTable.requestFocus();
								telaPlanos.jTable.getCellEditor().getTableCellEditorComponent(telaPlanos.jTable, telaPlanos.jTable.getValueAt(indTableEvento, indTableEvento), true, indTableEvento, indTableEvento).requestFocus();
							}
						}
						
						// Checked for every plan, whether or not the variable-maturity flow ran.
						PlanosAPrazo planosAprazo = telaPlanos.verificaPlanoTemEntrada(planoCMOS);
						// Se o plano tem percentual minimo de entrada solicita percentual
						if (planosAprazo != null && planosAprazo.getPercentualValorAVista()!=null && planosAprazo.getPercentualValorAVista().getPercentualMinimo() != null
								|| (planosAprazo instanceof PlanoNumeroParcelasFixasExtensivel && ((PlanoNumeroParcelasFixasExtensivel)planosAprazo).getEntradaIgualParcelas())){
							CSIBigDecimal valorEntrada = CSIBigDecimal.ZERO;
							// Calcula valor de entrada conforme o tipo de plano
							if (planosAprazo instanceof PlanoNumeroParcelasFixasExtensivel && ((PlanoNumeroParcelasFixasExtensivel)planosAprazo).getEntradaIgualParcelas() 
									&& telaPlanos.isExibirCompraProtegida() && planoEvento.isTemCompraProtegida()) {
								// Protected-purchase installment value is used only when that view
								// is shown and the plan offers it; otherwise the plain installment
								// value is used.
								valorEntrada = planoEvento.getValorParcelaCompraProtegida();
							} else if (planosAprazo instanceof PlanoNumeroParcelasFixasExtensivel && ((PlanoNumeroParcelasFixasExtensivel)planosAprazo).getEntradaIgualParcelas()) {
								valorEntrada = planoEvento.getValorParcela();							
							} else {
								// movePointLeft(2) turns a percentage such as 20 into 0.20, so an
								// event value of 500.00 gives a down payment of 100.00.
								valorEntrada = obj.getValorEvento().multiply(planosAprazo.getPercentualValorAVista().getPercentualMinimo().movePointLeft(2));
							}
								TelaSolicitaEntrada telaSolicitaEntrada = new TelaSolicitaEntrada(((PDV)telaPlanos.componente).getGerenciadorFrames().getFrame(), true, planoEvento, telaPlanos.componente, telaPlanos.getVetorPlanos(), valorEntrada, obj.getDescricao(), obj, planosAprazo, telaPlanos.isExibirCompraProtegida());
								// In this path the plan and down payment stored in retorno come
								// from the down-payment dialog, not from planoCMOS.
								RetornoTelaSolicitaEntrada retornoTelaSolicitaEntrada = telaSolicitaEntrada.play();
								//Se retonar ok seta os dados no retorno
								if(retornoTelaSolicitaEntrada != null && retornoTelaSolicitaEntrada.getTipoRetorno() == TelaSolicitaEntrada.RETORNO_BUTTON_OK ){
									telaPlanos.retorno.setValorEntrada(retornoTelaSolicitaEntrada.getValorEntrada());
									telaPlanos.retorno.setPlano(retornoTelaSolicitaEntrada.getPlano());
									telaPlanos.retorno.setObjetoEventosPlanos(obj);
									
									// A date from the variable-maturity dialog takes precedence
									// over the date read from the plan table.
									if(telaPlanos.retornoTelaSolicitaDataVencimentoVariavel != null && telaPlanos.retornoTelaSolicitaDataVencimentoVariavel.getData() != null){
										telaPlanos.retorno.setDataPrimeiraParcela(telaPlanos.retornoTelaSolicitaDataVencimentoVariavel.getData());
									}else if(dataPrimeiraParcela != null){
										telaPlanos.retorno.setDataPrimeiraParcela(dataPrimeiraParcela);	
									}
									
									
									// Insurance data is only returned while the protected-purchase
									// view is shown.
									if( telaPlanos.isExibirCompraProtegida() && planoEvento.getDadosSeguro() != null){
										telaPlanos.retorno.setDadosSeguro(planoEvento.getDadosSeguro());
									}
									telaPlanos.retorno.setTipoRetorno(TelaPlanosEventosCartaoProprio.RETORNO_BUTTON_OK);
									// Disposing after setting RETORNO_BUTTON_OK hands the filled
									// retorno back to the caller.
									telaPlanos.tela.dispose();
									return;
								}else{
									// On cancel the plan table is rebuilt with the first row
									// selected and focus returns to the event editor, leaving the
									// screen open for another choice.
									telaPlanos.jTable.requestFocus();
									boolean temCompraProtegida = telaPlanos.vetorTemCompraProtegida(obj.getPlanosNumeroParcelasFixas());
									telaPlanos.montaTabelaPlanos(obj.getPlanosNumeroParcelasFixas(), temCompraProtegida, 0, null, obj);
									telaPlanos.jTable.getCellEditor().getTableCellEditorComponent(telaPlanos.jTable, telaPlanos.jTable.getValueAt(indTableEvento, indTableEvento), true, indTableEvento, indTableEvento).requestFocus();
									return;
								}
							
						}
						// No down payment is needed, so the CMOS plan itself is returned, with the
						// same date and insurance rules as the down-payment path.
						telaPlanos.retorno.setTipoRetorno(TelaPlanosEventosCartaoProprio.RETORNO_BUTTON_OK);
						telaPlanos.retorno.setPlano(planoCMOS);
						telaPlanos.retorno.setObjetoEventosPlanos(obj);
						if(telaPlanos.retornoTelaSolicitaDataVencimentoVariavel != null && telaPlanos.retornoTelaSolicitaDataVencimentoVariavel.getData() != null){
							telaPlanos.retorno.setDataPrimeiraParcela(telaPlanos.retornoTelaSolicitaDataVencimentoVariavel.getData());
						}else if(dataPrimeiraParcela != null){
							telaPlanos.retorno.setDataPrimeiraParcela(dataPrimeiraParcela);	
						}
						
						if( telaPlanos.isExibirCompraProtegida() && planoEvento.getDadosSeguro() != null){
							telaPlanos.retorno.setDadosSeguro(planoEvento.getDadosSeguro());
						}
						
						telaPlanos.tela.dispose();
						return;
					}
					
				
					
				}
			}
		}
