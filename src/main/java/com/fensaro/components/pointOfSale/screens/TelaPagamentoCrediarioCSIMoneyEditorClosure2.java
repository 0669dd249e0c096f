/*
 * Handles key presses inside a money-editing cell of the credit payment screen. It validates the
 * typed amount against the open table's rules, writes it back into the table, recomputes the grand
 * total and moves focus. ENTER is first turned into M, and the F9 installment dialog may also set
 * M, so both fall into the same validation branch further down. Keys that are not edit keys are
 * looked up in the screen's enabled-key map for discount, total, insurance and back actions. State
 * is shared with the screen through its fields: the compulsory range, the negotiated-installment
 * maps keyed by editing row, and the recalculated fees.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.components.cmos.pos.DadosInfoCrediarioAutorizadorExterno;
import com.fensaro.devices.config.Tecla;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;

class TelaPagamentoCrediarioCSIMoneyEditorClosure2 extends KeyAdapter {

	/**
	 * Owning screen; its tables, totals, formatter and payment state are read and written directly
	 * by the handler.
	 */
	private final TelaPagamentoCrediario crediario;
	/**
	 * Editor this listener serves; its table, row and column say which cell is being edited, and
	 * its answer field holds the typed value.
	 */
	private final TelaPagamentoCrediario.CSIMoneyEditor editor;

	TelaPagamentoCrediarioCSIMoneyEditorClosure2(TelaPagamentoCrediario.CSIMoneyEditor editor, TelaPagamentoCrediario crediario) {
		this.editor = editor;
		this.crediario = crediario;
	}

	/**
	 * The method changes the event's key code with setKeyCode, and every later check in this
	 * method sees the changed code. That lets an earlier step decide which later branch runs.
	 */
	public void keyPressed(KeyEvent evento) {
			
			// Verifica se a tecla ENTER foi selecionada, ser convertida para uma tecla comum
			if (evento.getKeyCode() == KeyEvent.VK_ENTER) {
				// After this remap, ENTER is handled exactly like M in the validation branch
				// below.
				evento.setKeyCode(KeyEvent.VK_M);
			}
			
			// Invoices come from dadosCrediario.getFaturasClientes() by the bandeirado table's
			// editing row, so that list must be in the same order as the table rows.
			if(evento.getKeyCode() == KeyEvent.VK_F9 && editor.tabela == crediario.getJTableBandeirado()){
				// Recupera faturas
				DadosInfoCrediarioAutorizadorExterno.InfoFaturasClientes info = (DadosInfoCrediarioAutorizadorExterno.InfoFaturasClientes) crediario.dadosCrediario.getFaturasClientes().get(crediario.getJTableBandeirado().getEditingRow());
				// Verifica se ha opcoes de parcelamento para a fatura
				if(info.getColecaoCalculoParcelamento() != null && !info.getColecaoCalculoParcelamento().isEmpty()){
					
					// Columns read here from the bandeirado row: 3 due date, 4 invoice total and 5
					// minimum payment. Column 6, written later, holds the amount to pay.
					String vencimento = (String)crediario.getJTableBandeirado().getValueAt(crediario.getJTableBandeirado().getEditingRow(),3);
					String valorTotalFatura = crediario.inter.numeroToString((CSIBigDecimal) crediario.getJTableBandeirado().getValueAt(crediario.getJTableBandeirado().getEditingRow(),4));
					
					// Recupera valor minimo para pagamento
					CSIBigDecimal valorMinino = (CSIBigDecimal) crediario.getJTableBandeirado().getValueAt(crediario.getJTableBandeirado().getEditingRow(),5);
					String valorMininoPagar = crediario.inter.numeroToString((CSIBigDecimal) crediario.getJTableBandeirado().getValueAt(crediario.getJTableBandeirado().getEditingRow(),5));
					
					// Each option becomes a four-string row of quantity, down payment, installment
					// and total, which the installment dialog displays.
					Vector parcelamentoNovoRotativo = new Vector();

					DadosInfoCrediarioAutorizadorExterno.InfoCalculoParcelamento infoCalculoParcelamento = null;
					
					for (int count = 0; count < info.getColecaoCalculoParcelamento().size(); count++) {

						infoCalculoParcelamento = (DadosInfoCrediarioAutorizadorExterno.InfoCalculoParcelamento) info.getColecaoCalculoParcelamento().get(count);

						// The quantity is padded to two digits, so 3 installments becomes "03".
						String qtdParcelas = StringUtil.completeNumberZERO(infoCalculoParcelamento.getQtdParcelas(), 2);
						// Both the down payment and the installment text start from the option's
						// installment value.
						String valorEntrada = crediario.inter.numeroToString(infoCalculoParcelamento.getValorParcela());
						String valorParcela = crediario.inter.numeroToString(infoCalculoParcelamento.getValorParcela());
						String valorTotal = crediario.inter.numeroToString(infoCalculoParcelamento.getValorTotal());
						
						// A compulsory option shows its down payment as a range from the
						// installment up to one cent below the minimum. With an installment of 50
						// and a minimum of 120, the range is 50 à 119.99 in the formatter's style.
						// The dialog can hand this range text back as the selected value.
						if (infoCalculoParcelamento.getIndCompulsorio().equals("1")) {
							valorEntrada = valorEntrada + " à " + crediario.inter.numeroToString(valorMinino.subtract(new CSIBigDecimal("0.01")));
							valorTotal = "PARC BACEN";
							valorParcela = "X";
						}
						
						// As duas primeiras opcoes sao pagamentos em uma parcela (valor maximo e valor minimo)
						if (count == 0) {
							// Positions 0 and 1 are always shown as one-time payments of the
							// maximum and minimum values. This overrides any compulsory formatting
							// applied above to those two positions.
							qtdParcelas = "01";
							valorEntrada = "X";
							valorTotal = editor.VALOR_MAXIMO;
						} else if (count == 1) {
							qtdParcelas = "01";
							valorEntrada = "X";
							valorTotal = editor.VALOR_MINIMO;
						}

						parcelamentoNovoRotativo.add(new String[] { qtdParcelas, valorEntrada, valorParcela, valorTotal });
					}

					// A first column equal to "Bandeirado" is what tells the dialog which product
					// kind it is showing.
					String produtoCredito = (String)crediario.getJTableBandeirado().getValueAt(crediario.getJTableBandeirado().getEditingRow(),0);
					boolean ehBandeirado = produtoCredito.equals("Bandeirado");
					// Zero means no compulsory range was chosen. The checks after the dialog and
					// the range check in the bandeirado branch both rely on this reset happening
					// before each dialog.
					crediario.valorMinimoCompulsorio = new CSIBigDecimal("0");
					crediario.valorMaximoCompulsorio = new CSIBigDecimal("0");
					TelaParcelamentoFaturaNovoRotativo telaParcelamentoFaturaNovoRotativo = 
					new TelaParcelamentoFaturaNovoRotativo(crediario.tela, true, parcelamentoNovoRotativo, vencimento, valorTotalFatura, valorMininoPagar, ehBandeirado);
					// A return type of 0 means the operator confirmed an option. Any other value
					// sets the key to N, so none of the validation branches below handle the
					// event.
					RetornoTelaParcelamentoFaturaNovoRotativo retornoParcelamentoFatura = telaParcelamentoFaturaNovoRotativo.play();

					if (retornoParcelamentoFatura.getTipoRetorno() == 0) {
						
						if (retornoParcelamentoFatura.getQtdVezesParcelamento().intValue() > 0) {
							// A selected value containing "à" is a compulsory range rather than a
							// fixed amount.
							if (retornoParcelamentoFatura.getValorSelecionado() != null && retornoParcelamentoFatura.getValorSelecionado().indexOf("à") > -1) {

								// StringTokenizer treats each character of " à " as a separate
								// delimiter. For example, "50,00 à 119,99" splits into the tokens
								// "50,00" and "119,99". Those become the minimum and maximum the
								// operator must type between.
								StringTokenizer stringTokenizer = new StringTokenizer(retornoParcelamentoFatura.getValorSelecionado(), " à ");
								String valorMinimoString = (String) stringTokenizer.nextElement();
								String valorMaximoString = (String) stringTokenizer.nextElement();
								crediario.valorMinimoCompulsorio = crediario.inter.stringInternacionalizadoToNumero(valorMinimoString);
								crediario.valorMaximoCompulsorio = crediario.inter.stringInternacionalizadoToNumero(valorMaximoString);
								
							} else {
								// A fixed choice is remembered per editing row in both maps. The
								// bandeirado branch later checks these maps to undo the
								// negotiation if a different amount is typed.
								crediario.mapaValorNovoRotativoNegociado.put(new Integer(crediario.getJTableBandeirado().getEditingRow()), crediario.inter.stringInternacionalizadoToNumero(retornoParcelamentoFatura.getValorSelecionado()));
								crediario.mapaQtdVezesNovoRotativoNegociado.put(new Integer(crediario.getJTableBandeirado().getEditingRow()), retornoParcelamentoFatura.getQtdVezesParcelamento());
							}
						}
							
						// With no compulsory range, the chosen amount is written to column 6 and
						// to the editor, and M sends it through validation. With a range, the
						// amount is zeroed so the operator must type a value, which is then
						// checked against the range.
						if (crediario.valorMinimoCompulsorio.equals(CSIBigDecimal.ZERO)) {
							crediario.getJTableBandeirado().setValueAt(crediario.inter.stringInternacionalizadoToNumero(retornoParcelamentoFatura.getValorSelecionado()), crediario.getJTableBandeirado().getEditingRow(), 6);
							editor.resposta.setValor(crediario.inter.stringInternacionalizadoToNumero(retornoParcelamentoFatura.getValorSelecionado()));
							evento.setKeyCode(KeyEvent.VK_M);
						} else {
							crediario.getJTableBandeirado().setValueAt(CSIBigDecimal.ZERO, crediario.getJTableBandeirado().getEditingRow(), 6);
							editor.resposta.setValor(CSIBigDecimal.ZERO);
							crediario.ajustaValorTotalGeral();
						}
					} else {
						evento.setKeyCode(KeyEvent.VK_N);
					}
				} else {
					crediario.exibeMensagemErro(MensagensPDV.getDescricao("PARCELAMENTO_INDISPONIVEL"));
				}
			}

			/* CONTROLE da tecla TAB */
			if (evento.getKeyCode() == KeyEvent.VK_TAB && evento.getModifiers() == InputEvent.SHIFT_MASK) {
				// The modifiers must equal SHIFT_MASK exactly, so Shift+TAB moves focus backwards
				// only when no other modifier is held.
				crediario.ajustaFocoElementosTabelaBack(editor.tabela, editor.linhaGeral, editor.colunaGeral);
			} else if (evento.getKeyCode() == KeyEvent.VK_ENTER || evento.getKeyCode() == KeyEvent.VK_TAB || evento.getKeyCode() == KeyEvent.VK_SHIFT || evento.getKeyCode() == KeyEvent.VK_M || evento.getKeyCode() == KeyEvent.VK_DOWN) {

				// The rotativo table is read only at row 0. Its columns are 0 rotativo balance, 1
				// insurance, 3 amount coming due, 4 minimum, 5 typed payment, 6 surcharge plus
				// fine and 7 collection fee.
				if (editor.tabela == crediario.getTabelaRotativo()) {

					if (editor.colunaGeral == 5) {
						CSIBigDecimal valorDigitado = editor.resposta.getValor();
						CSIDebug.println("TelaPagamentoCrediario :: ROTATIVO - Valor digitado = " + valorDigitado);

						CSIBigDecimal valorAcrescimoMulta = (CSIBigDecimal) crediario.getTabelaRotativo().getValueAt(0, 6);
						CSIDebug.println("TelaPagamentoCrediario :: ROTATIVO - Valor acrescimo = " + valorAcrescimoMulta);

						// valorMinimoPagamento
						CSIBigDecimal valorMinimo = (CSIBigDecimal) crediario.getTabelaRotativo().getValueAt(0, 4);
						CSIDebug.println("TelaPagamentoCrediario :: ROTATIVO - Valor minimo = " + valorMinimo);

						CSIBigDecimal valorRotativoTemp = (CSIBigDecimal) crediario.getTabelaRotativo().getValueAt(0, 0);
						CSIDebug.println("TelaPagamentoCrediario :: ROTATIVO - Valor rotativo = " + valorRotativoTemp);

						CSIBigDecimal valorSeguroRotativo = (CSIBigDecimal) crediario.getTabelaRotativo().getValueAt(0, 1);
						CSIDebug.println("TelaPagamentoCrediario :: ROTATIVO - Valor seguro = " + valorSeguroRotativo);
						
						CSIBigDecimal valorTaxaCobrancaRotativo = (CSIBigDecimal) crediario.getTabelaRotativo().getValueAt(0, 7);
						CSIDebug.println("TelaPagamentoCrediario :: ROTATIVO - Valor seguro = " + valorTaxaCobrancaRotativo);
						
						// A positive payment between the minimum and balance plus insurance gets
						// its fees recomputed as of today's Data. The returned array holds the
						// surcharge at index 0 and the fine at index 1. The results are stored on
						// the screen, and the non-zeroing path below writes them into columns 6
						// and 7.
						if (valorDigitado != null && valorDigitado.greater(CSIBigDecimal.ZERO) && valorDigitado.greaterOrEquals(valorMinimo) && valorDigitado.lesserOrEquals(valorRotativoTemp.add(valorSeguroRotativo))) {

							CSIBigDecimal[] valores = crediario.reCalculaMultaAcrescimoNovo(valorDigitado, crediario.dadosCrediario.getVencimento(), new Data(), valorSeguroRotativo);
							CSIBigDecimal valorMulta = valores[1];
							CSIDebug.println("TelaPagamentoCrediario :: ROTATIVO - Valor nulta = " + valorMulta);
							CSIBigDecimal valorAcrescimo = valores[0];
							CSIDebug.println("TelaPagamentoCrediario :: ROTATIVO - Valor acrescimo = " + valorAcrescimo);

							valorAcrescimoMulta = valorAcrescimo.add(valorMulta);

							valorTaxaCobrancaRotativo = crediario.dadosCrediario.getTaxaCobrancaRotativo();
							
							crediario.valorMultaRecalculado = valorMulta;
							crediario.valorAcresRecalculado = valorAcrescimo;
							crediario.valorTaxaCobrancaRecalcudado = valorTaxaCobrancaRotativo;

						} else if (valorDigitado != null && valorDigitado.equals(CSIBigDecimal.ZERO)) {

							// A zero payment clears every fee, both locally and on the screen.
							CSIDebug.println("TelaPagamentoCrediario :: ROTATIVO - Valor digitado eh ZERO!!!");

							valorAcrescimoMulta = CSIBigDecimal.ZERO;
							valorTaxaCobrancaRotativo = CSIBigDecimal.ZERO;
							crediario.valorAcresRecalculado = CSIBigDecimal.ZERO;
							crediario.valorMultaRecalculado = CSIBigDecimal.ZERO;
							crediario.valorTaxaCobrancaRecalcudado = CSIBigDecimal.ZERO;

						} else {
							// Any other amount falls back to the fees that came with the credit
							// data. The totals below still use the table's column 6 and 7 values
							// read earlier.
							crediario.valorAcresRecalculado = crediario.dadosCrediario.getValorAcresRotativo();
							crediario.valorMultaRecalculado = crediario.dadosCrediario.getValorMultaRotativo();
							crediario.valorTaxaCobrancaRecalcudado = crediario.dadosCrediario.getTaxaCobrancaRotativo();
						}

						CSIBigDecimal valorAVencer = CSIBigDecimal.ZERO;
						// Any exception while reading column 3, such as a failed cast, leaves the
						// amount coming due at zero.
						try {
							valorAVencer = (CSIBigDecimal) crediario.getTabelaRotativo().getValueAt(0, 3);
						} catch (Exception e) {
						}
						CSIDebug.println("TelaPagamentoCrediario :: ROTATIVO - Valor futuro = " + valorAVencer);

						// For example, with a balance of 100, insurance of 5, 20 coming due and 3
						// in fees, the total is 128 and the total without fees is 125.
						CSIBigDecimal valorTotalAPagar = valorRotativoTemp.add(valorSeguroRotativo.add(valorAVencer.add(valorAcrescimoMulta)));
						
						CSIBigDecimal valorTotalSemAcrescimo = valorRotativoTemp.add(valorSeguroRotativo.add(valorAVencer));
						
						CSIDebug.println("TelaPagamentoCrediario :: ROTATIVO - Valor Total a pagar = " + valorTotalAPagar);

						boolean ajustaTabela = true;

						if (editor.colunaGeral == 5) {

							// When the screen allows zeroing the rotativo, an error message leaves
							// the cell as it is. ajustaTabela is set to false on these paths so
							// focus does not move on.
							if (crediario.permiteZerarRotativo) {
								
								CSIDebug.println("TelaPagamentoCrediario :: resposta.getValor().greater(valorTotalAPagar) = " + editor.resposta.getValor().greater(valorTotalAPagar));
								CSIDebug.println("TelaPagamentoCrediario :: resposta.getValor().lesser(valorMinimo) = " + editor.resposta.getValor().lesser(valorMinimo));
								
								CSIDebug.println("TelaPagamentoCrediario :: resposta.getValor().greater(valorTotalAPagar) = " + editor.resposta.getValor().greater(valorTotalAPagar));
								// A payment is rejected if it is above either total. With the
								// example totals of 128 and 125, a payment of 126 is refused.
								if (editor.resposta.getValor().greater(valorTotalAPagar) || editor.resposta.getValor().greater(valorTotalSemAcrescimo)) {

									ajustaTabela = false;
									crediario.exibeMensagemErro(MensagensPDV.getDescricao("PDV25"));

								} else if (editor.resposta.getValor().lesser(valorMinimo) && !editor.resposta.getValor().equals(CSIBigDecimal.ZERO) && !editor.resposta.getValor().equals(valorSeguroRotativo)) {

									ajustaTabela = false;
									crediario.exibeMensagemErro(MensagensPDV.getDescricao("PDV25"));

								} else if (valorSeguroRotativo != null && valorSeguroRotativo.greater(CSIBigDecimal.ZERO) && editor.resposta.getValor().equals(valorSeguroRotativo)) {

									// Paying exactly the insurance collects only that. Columns 6
									// and 7 and the recalculated fees are all zeroed so no
									// surcharge is charged.
									CSIDebug.println("TelaPagamentoCrediario :: Operador informou o valor do pagamento igual ao valor do seguro!!");
									CSIDebug.println("TelaPagamentoCrediario :: Faz o recebimento apenas do seguro!!");
									crediario.getTabelaRotativo().setValueAt(editor.resposta.getValor(), editor.linhaGeral, editor.colunaGeral);
									crediario.getTabelaRotativo().setValueAt(CSIBigDecimal.ZERO, editor.linhaGeral, 6);
									crediario.getTabelaRotativo().setValueAt(CSIBigDecimal.ZERO, editor.linhaGeral, 7);
									crediario.ajustaValorTotalGeral();

									crediario.valorAcresRecalculado = CSIBigDecimal.ZERO;
									crediario.valorMultaRecalculado = CSIBigDecimal.ZERO;
									crediario.valorTaxaCobrancaRecalcudado = CSIBigDecimal.ZERO;

								} else {
									// An accepted amount is written with the fees worked out
									// above.
									crediario.getTabelaRotativo().setValueAt(editor.resposta.getValor(), editor.linhaGeral, editor.colunaGeral);
									crediario.getTabelaRotativo().setValueAt(valorAcrescimoMulta, editor.linhaGeral, 6);
									crediario.getTabelaRotativo().setValueAt(valorTaxaCobrancaRotativo, editor.linhaGeral, 7);
									crediario.ajustaValorTotalGeral();
								}
							} else {
								// Without zeroing, a positive rotativo payment is refused while
								// the bandeirado total is positive. editCellAt and requestFocus
								// put the cursor back in the same cell.
								if (valorDigitado != null && valorDigitado.greater(CSIBigDecimal.ZERO) && crediario.getTotalBandeirado().greater(CSIBigDecimal.ZERO)) {
									crediario.exibeMensagemErro(MensagensPDV.getDescricao("RECEBIMENTO_INVALIDO"));
									crediario.getTabelaRotativo().editCellAt(editor.linhaGeral, editor.colunaGeral);
									crediario.getTabelaRotativo().getCellEditor(editor.linhaGeral, editor.colunaGeral).getTableCellEditorComponent(crediario.getTabelaRotativo(), crediario.valorRotativo, true, editor.linhaGeral, editor.colunaGeral).requestFocus();
									ajustaTabela = false;

								} else if (valorDigitado != null && valorDigitado.greater(valorTotalSemAcrescimo)) {

									crediario.exibeMensagemErro(MensagensPDV.getDescricao("PDV25"));
									crediario.getTabelaRotativo().editCellAt(editor.linhaGeral, editor.colunaGeral);
									crediario.getTabelaRotativo().getCellEditor(editor.linhaGeral, editor.colunaGeral).getTableCellEditorComponent(crediario.getTabelaRotativo(), crediario.valorRotativo, true, editor.linhaGeral, editor.colunaGeral).requestFocus();
									ajustaTabela = false;

								} else if (valorDigitado != null && valorMinimo != null && valorTotalAPagar != null && valorDigitado.greaterOrEquals(valorMinimo) && valorDigitado.lesserOrEquals(valorTotalAPagar)) {

									crediario.getTabelaRotativo().setValueAt(editor.resposta.getValor(), editor.linhaGeral, editor.colunaGeral);
									crediario.getTabelaRotativo().setValueAt(crediario.valorMultaRecalculado.add(crediario.valorAcresRecalculado), editor.linhaGeral, 6);
									crediario.getTabelaRotativo().setValueAt(crediario.valorTaxaCobrancaRecalcudado, editor.linhaGeral, 7);
									crediario.ajustaValorTotalGeral();

								} else if (valorSeguroRotativo != null && valorSeguroRotativo.greater(CSIBigDecimal.ZERO) && valorDigitado.equals(valorSeguroRotativo)) {

									CSIDebug.println("TelaPagamentoCrediario :: Operador informou o valor do pagamento igual ao valor do seguro!!");
									CSIDebug.println("TelaPagamentoCrediario :: Faz o recebimento apenas do seguro!!");
									crediario.getTabelaRotativo().setValueAt(editor.resposta.getValor(), editor.linhaGeral, editor.colunaGeral);
									crediario.getTabelaRotativo().setValueAt(CSIBigDecimal.ZERO, editor.linhaGeral, 6);
									crediario.getTabelaRotativo().setValueAt(CSIBigDecimal.ZERO, editor.linhaGeral, 7);
									crediario.ajustaValorTotalGeral();

									crediario.valorAcresRecalculado = CSIBigDecimal.ZERO;
									crediario.valorMultaRecalculado = CSIBigDecimal.ZERO;
									crediario.valorTaxaCobrancaRecalcudado = CSIBigDecimal.ZERO;

								} else {
									
									// This point is reached when the payment is outside the
									// accepted range and not exactly a positive insurance amount.
									if (!valorDigitado.equals(valorSeguroRotativo)) {
										
										// Valor do rotativo zerado e bandeirado nao zerado
										if (valorDigitado.equals(CSIBigDecimal.ZERO) && crediario.getTotalBandeirado() != null && crediario.getTotalBandeirado().greater(CSIBigDecimal.ZERO)) {										
										
											// Zeroing the rotativo while a bandeirado amount is
											// being paid is allowed, and it clears
											// desabilitaColunasEditavel on the screen.
											crediario.desabilitaColunasEditavel = false;
										
											crediario.getTabelaRotativo().setValueAt(editor.resposta.getValor(), editor.linhaGeral, editor.colunaGeral);
											crediario.getTabelaRotativo().setValueAt(CSIBigDecimal.ZERO, editor.linhaGeral, 6);
											crediario.getTabelaRotativo().setValueAt(CSIBigDecimal.ZERO, editor.linhaGeral, 7);
											crediario.ajustaValorTotalGeral();
											
											crediario.valorAcresRecalculado = CSIBigDecimal.ZERO;
											crediario.valorMultaRecalculado = CSIBigDecimal.ZERO;
											crediario.valorTaxaCobrancaRecalcudado = CSIBigDecimal.ZERO;
											
										} else {
										
											crediario.exibeMensagemErro(MensagensPDV.getDescricao("PDV25"));
											crediario.getTabelaRotativo().editCellAt(editor.linhaGeral, editor.colunaGeral);
											crediario.getTabelaRotativo().getCellEditor(editor.linhaGeral, editor.colunaGeral).getTableCellEditorComponent(crediario.getTabelaRotativo(), crediario.valorRotativo, true, editor.linhaGeral, editor.colunaGeral).requestFocus();
											ajustaTabela = false;
										}
									} else if (valorDigitado.equals(CSIBigDecimal.ZERO) && valorSeguroRotativo.equals(CSIBigDecimal.ZERO)) {
										
										// Zero payment with zero insurance is accepted only when
										// verificaQuantidadeEspeciaisSelecionadas returns true.
										// Otherwise the cell is reopened with an error.
										if (!crediario.verificaQuantidadeEspeciaisSelecionadas()) {
										
											crediario.exibeMensagemErro(MensagensPDV.getDescricao("PDV25"));
											crediario.getTabelaRotativo().editCellAt(editor.linhaGeral, editor.colunaGeral);
											crediario.getTabelaRotativo().getCellEditor(editor.linhaGeral, editor.colunaGeral).getTableCellEditorComponent(crediario.getTabelaRotativo(), crediario.valorRotativo, true, editor.linhaGeral, editor.colunaGeral).requestFocus();
											ajustaTabela = false;
										
										}
									}
								}
							}
						}

						// Focus advances only when no rejection above set ajustaTabela to false.
						if (ajustaTabela) {
							crediario.ajustaFocoElementosTabela(editor.tabela, editor.linhaGeral, editor.colunaGeral);
						}
					}

					// The insurance column needs no validation here and only moves focus.
					if (editor.colunaGeral == 1) {
						crediario.ajustaFocoElementosTabela(editor.tabela, editor.linhaGeral, editor.colunaGeral);
					}

				} else if (editor.tabela == crediario.getTabelaEspecial() && (editor.colunaGeral == 6 || editor.colunaGeral == 7)) {

					CSIBigDecimal valorDigitado = editor.resposta.getValor();
					// The current surcharge and fine are read before validation, so the column not
					// being edited keeps its existing value.
					CSIBigDecimal valorDigitadoAcrescimo = (CSIBigDecimal) crediario.getTabelaEspecial().getValueAt(editor.linhaGeral, 6);
					CSIBigDecimal valorDigitadoMulta = (CSIBigDecimal) crediario.getTabelaEspecial().getValueAt(editor.linhaGeral, 7);
					// Only a true result from validaValoresAcrescimoMulta updates the row. On
					// false, nothing in this branch changes the table or focus.
					boolean atualizaValores = crediario.validaValoresAcrescimoMulta(editor.linhaGeral, editor.colunaGeral, valorDigitado);

					CSIDebug.println("TelaPagamentoCrediario :: ATUALIZA VALORES  -  " + atualizaValores);

					if (atualizaValores) {

						// Pega a quantidade de itens selecionados em uma operacao
						int quantidade = 0;
						try {
							// Column 5 holds the selected quantity as text. A missing or
							// non-numeric value leaves it at 0.
							quantidade = Integer.parseInt((String) crediario.getTabelaEspecial().getValueAt(editor.linhaGeral, 5));
						} catch (Exception e) {
						}
						CSIDebug.println("TelaPagamentoCrediario :: QUANTIDADE -  " + quantidade);

						if (editor.colunaGeral == 6) {
							// The arguments are fine then surcharge, so the typed value replaces
							// whichever of columns 6 or 7 is being edited.
							crediario.ajustaValoresEspeciais(quantidade, editor.linhaGeral, valorDigitadoMulta, valorDigitado, true);
						} else if (editor.colunaGeral == 7) {
							crediario.ajustaValoresEspeciais(quantidade, editor.linhaGeral, valorDigitado, valorDigitadoAcrescimo, true);
						}

						crediario.ajustaValorTotalGeral();
						// The key that triggered the edit decides where focus goes next: TAB,
						// DOWN, or the cell-specific move for M and the other keys.
						if (evento.getKeyCode() == KeyEvent.VK_TAB) {
							crediario.ajustaFocoElementosTabelaTAB(editor.tabela, editor.linhaGeral, editor.colunaGeral);
						} else if (evento.getKeyCode() == KeyEvent.VK_DOWN) {
							crediario.ajustaFocoCelula(editor.tabela, editor.linhaGeral, editor.colunaGeral, false);
						} else {
							crediario.ajustaFocoCelulaTEMP(editor.tabela, editor.linhaGeral, editor.colunaGeral);
						}
					
					}
				} else if (editor.tabela == crediario.getJTableBandeirado()) {

					CSIBigDecimal respostaValor = editor.resposta.getValor();
					// The editing row boxed as an Integer is the key into both
					// negotiated-installment maps.
					Integer indiceInteger = new Integer(crediario.getJTableBandeirado().getEditingRow());

					CSIBigDecimal pagtoMinimo = (CSIBigDecimal) crediario.getJTableBandeirado().getValueAt(crediario.getJTableBandeirado().getEditingRow(), 5);
					String descricaoProdutoCredito = (String) crediario.getJTableBandeirado().getValueAt(crediario.getJTableBandeirado().getEditingRow(), 0);
					CSIBigDecimal valorSeguroRotativo = (CSIBigDecimal) crediario.getTabelaRotativo().getValueAt(0, 1);
					CSIDebug.println("TelaPagamentoCrediario :: ROTATIVO - Valor seguro = " + valorSeguroRotativo);

					DadosInfoCrediarioAutorizadorExterno.InfoFaturasClientes info = (DadosInfoCrediarioAutorizadorExterno.InfoFaturasClientes) crediario.dadosCrediario.getFaturasClientes().get(crediario.getJTableBandeirado().getEditingRow());

					DadosInfoCrediarioAutorizadorExterno.InfoCalculoParcelamento infoCalculoParcelamento = null;
					
					boolean flag = false;
					// If the typed amount equals an option's installment value, that option is
					// adopted. Column 6 is set, M is forced and the flag is raised. The maps are
					// filled only for a quantity other than "00", and "03" is parsed back to 3.
					for (int count = 0; count < info.getColecaoCalculoParcelamento().size(); count++) {

						infoCalculoParcelamento = (DadosInfoCrediarioAutorizadorExterno.InfoCalculoParcelamento) info.getColecaoCalculoParcelamento().get(count);
						
						String qtdParcelas = StringUtil.completeNumberZERO(infoCalculoParcelamento.getQtdParcelas(), 2);

						String valorParcela = crediario.inter.numeroToString(infoCalculoParcelamento.getValorParcela());

						if (infoCalculoParcelamento.getValorParcela().equals(respostaValor)) {

							crediario.getJTableBandeirado().setValueAt(crediario.inter.stringInternacionalizadoToNumero(valorParcela), crediario.getJTableBandeirado().getEditingRow(), 6);

							if (!qtdParcelas.equals("00")) {
								crediario.mapaValorNovoRotativoNegociado.put(new Integer(crediario.getJTableBandeirado().getEditingRow()), crediario.inter.stringInternacionalizadoToNumero(valorParcela));
								crediario.mapaQtdVezesNovoRotativoNegociado.put(new Integer(crediario.getJTableBandeirado().getEditingRow()), new Integer(qtdParcelas));
							}

							editor.resposta.setValor(crediario.inter.stringInternacionalizadoToNumero(valorParcela));
							evento.setKeyCode(KeyEvent.VK_M);
							flag = true;
						}
					}

					if (crediario.mapaValorNovoRotativoNegociado.containsKey(indiceInteger)) {
						// A recorded negotiation is undone when no option matched, a compulsory
						// minimum exists, and a different positive amount was typed.
						if (!flag && crediario.valorMinimoCompulsorio != null && crediario.valorMinimoCompulsorio.greater(CSIBigDecimal.ZERO) && respostaValor.greater(CSIBigDecimal.ZERO) && !respostaValor.equals((CSIBigDecimal) crediario.mapaValorNovoRotativoNegociado.get(indiceInteger))) {
							crediario.exibeMensagemErro(MensagensPDV.getDescricao("PARCELAMENTO_DESFEITO"));
							crediario.mapaValorNovoRotativoNegociado.remove(indiceInteger);
							crediario.mapaQtdVezesNovoRotativoNegociado.remove(indiceInteger);

						}

					}

					// Focus moves before the checks below, which can still reset column 6 to zero.
					if (evento.getKeyCode() == KeyEvent.VK_TAB || evento.getKeyCode() == KeyEvent.VK_M || evento.getKeyCode() == KeyEvent.VK_DOWN) {
						crediario.ajustaFocoCelula(editor.tabela, editor.linhaGeral, editor.colunaGeral, false);
					}

					// Ajuste para validar dados digitados no bandeirado
					if (descricaoProdutoCredito.equals("Novo rotativo") && crediario.percentualMinimoPagamentoNovoRotativo != null) {
						if (crediario.percentualMinimoPagamentoNovoRotativo.greater(CSIBigDecimal.ZERO)) {
							pagtoMinimo = pagtoMinimo.movePointLeft(2).multiply(crediario.percentualMinimoPagamentoNovoRotativo);
						} else {
							pagtoMinimo = new CSIBigDecimal("0.01");
						}
					}

					CSIBigDecimal valorFatura = (CSIBigDecimal) crediario.getJTableBandeirado().getValueAt(crediario.getJTableBandeirado().getEditingRow(), 4);

					// Ajuste para validar dados digitados no bandeirado
					if (descricaoProdutoCredito.equals("Novo rotativo") && crediario.percentualMaximoPagamentoNovoRotativo != null && crediario.percentualMaximoPagamentoNovoRotativo.greater(CSIBigDecimal.ZERO)) {
						// The maximum is scaled the same way. An invoice of 1000 with a percentage
						// of 80 gives a cap of 800.
						valorFatura = valorFatura.movePointLeft(2).multiply(crediario.percentualMaximoPagamentoNovoRotativo);
					}

					// Only the first matching rule applies. Each rejection zeroes the editor and
					// column 6 and recomputes the grand total. The compulsory range is checked
					// first, and only for positive amounts when both range ends are positive.
					if (crediario.valorMinimoCompulsorio.greater(CSIBigDecimal.ZERO) && crediario.valorMaximoCompulsorio.greater(CSIBigDecimal.ZERO) && respostaValor.greater(CSIBigDecimal.ZERO) && (respostaValor.lesser(crediario.valorMinimoCompulsorio) || respostaValor.greater(crediario.valorMaximoCompulsorio))) {
						crediario.exibeMensagemErro(MensagensPDV.getDescricao("VALOR_FORA_DA_FAIXA_COMPULSORIO"));
						editor.resposta.setValor(CSIBigDecimal.ZERO);
						crediario.getJTableBandeirado().setValueAt(crediario.inter.stringInternacionalizadoToNumero("0,00"), crediario.getJTableBandeirado().getEditingRow(), 6);
						crediario.ajustaValorTotalGeral();

					} else if (descricaoProdutoCredito.equals("Bandeirado") && crediario.getTotalPrivate().greater(CSIBigDecimal.ZERO) && respostaValor.greater(CSIBigDecimal.ZERO)) {
						crediario.exibeMensagemErro(MensagensPDV.getDescricao("RECEBIMENTO_INVALIDO"));
						editor.resposta.setValor(CSIBigDecimal.ZERO);
						crediario.getJTableBandeirado().setValueAt(crediario.inter.stringInternacionalizadoToNumero("0,00"), crediario.getJTableBandeirado().getEditingRow(), 6);
						crediario.ajustaValorTotalGeral();
						crediario.getTotalBandeirado();

					} else if (descricaoProdutoCredito.equals("Bandeirado") && valorSeguroRotativo.greater(CSIBigDecimal.ZERO) && respostaValor.greater(CSIBigDecimal.ZERO)) {
						crediario.exibeMensagemErro(MensagensPDV.getDescricao("RECEBIMENTO_INVALIDO"));
						editor.resposta.setValor(CSIBigDecimal.ZERO);
						crediario.getJTableBandeirado().setValueAt(crediario.inter.stringInternacionalizadoToNumero("0,00"), crediario.getJTableBandeirado().getEditingRow(), 6);
						crediario.ajustaValorTotalGeral();

					} else if (descricaoProdutoCredito.equals("Bandeirado") && respostaValor.greater(CSIBigDecimal.ZERO) && valorFatura.lesserOrEquals(CSIBigDecimal.ZERO)) {
						crediario.exibeMensagemErro(MensagensPDV.getDescricao("PDV25"));
						editor.resposta.setValor(CSIBigDecimal.ZERO);
						crediario.getJTableBandeirado().setValueAt(crediario.inter.stringInternacionalizadoToNumero("0,00"), crediario.getJTableBandeirado().getEditingRow(), 6);
						crediario.ajustaValorTotalGeral();

					} else if (descricaoProdutoCredito.equals("Novo rotativo") && crediario.getTotalBandeirado().greater(CSIBigDecimal.ZERO) && respostaValor.greater(CSIBigDecimal.ZERO)) {
						crediario.exibeMensagemErro(MensagensPDV.getDescricao("RECEBIMENTO_INVALIDO"));
						editor.resposta.setValor(CSIBigDecimal.ZERO);
						crediario.getJTableBandeirado().setValueAt(crediario.inter.stringInternacionalizadoToNumero("0,00"), crediario.getJTableBandeirado().getEditingRow(), 6);
						crediario.ajustaValorTotalGeral();
					} else if (descricaoProdutoCredito.equals("Novo rotativo") && respostaValor.greater(CSIBigDecimal.ZERO) && respostaValor.lesser(pagtoMinimo)) {
						crediario.exibeMensagemErro(MensagensPDV.getDescricao("VALOR_ABAIXO_DO_MINIMO"));
						editor.resposta.setValor(CSIBigDecimal.ZERO);
						crediario.getJTableBandeirado().setValueAt(crediario.inter.stringInternacionalizadoToNumero("0,00"), crediario.getJTableBandeirado().getEditingRow(), 6);
						crediario.ajustaValorTotalGeral();
					} else if (descricaoProdutoCredito.equals("Novo rotativo") && respostaValor.greater(CSIBigDecimal.ZERO) && respostaValor.greater(valorFatura)) {
						crediario.exibeMensagemErro(MensagensPDV.getDescricao("VALOR_ACIMA_DO_MAXIMO"));
						editor.resposta.setValor(CSIBigDecimal.ZERO);
						crediario.getJTableBandeirado().setValueAt(crediario.inter.stringInternacionalizadoToNumero("0,00"), crediario.getJTableBandeirado().getEditingRow(), 6);
						crediario.ajustaValorTotalGeral();
					} else if (descricaoProdutoCredito.equals("Bandeirado") && getValorAcumuladoBandeirado(descricaoProdutoCredito).greater(CSIBigDecimal.ZERO) && respostaValor.greater(CSIBigDecimal.ZERO)) {
						crediario.exibeMensagemErro(MensagensPDV.getDescricao("IMPOSSIVEL_PAGAR_DOIS_BANDEIRADOS"));
						editor.resposta.setValor(CSIBigDecimal.ZERO);
						crediario.getJTableBandeirado().setValueAt(crediario.inter.stringInternacionalizadoToNumero("0,00"), crediario.getJTableBandeirado().getEditingRow(), 6);
						crediario.ajustaValorTotalGeral();
					} else {
						// Only a value that passes every rule reaches the table unchanged, and
						// focus then moves on.
						crediario.getJTableBandeirado().setValueAt(respostaValor, crediario.getJTableBandeirado().getEditingRow(), 6);
						crediario.ajustaValorTotalGeral();
						crediario.ajustaFocoElementosTabela(editor.tabela, editor.linhaGeral, editor.colunaGeral);
					}
				} else {
					// Tables and columns without validation only move focus.
					crediario.ajustaFocoCelulaTEMP(editor.tabela, editor.linhaGeral, editor.colunaGeral);
				
				}
			} else {
				
				// The key map is keyed by the key code written as a decimal string, so F9 is
				// looked up as "120".
				if (crediario.hashTeclasHabilitadas != null && crediario.hashTeclasHabilitadas.containsKey(evento.getKeyCode() + "")) {
					CSIDebug.println("TelaPagamentoCrediario - Vou utilizar hash de teclas");
					Tecla tecla = (Tecla) crediario.hashTeclasHabilitadas.get(evento.getKeyCode() + "");
					CSIDebug.println("TelaPagamentoCrediario - Tecla - " + tecla);
					CSIDebug.println("TelaPagamentoCrediario - Tecla - " + tecla.getCodigoAlfanumerico());

					if (tecla.getCodigoAlfanumerico().equalsIgnoreCase("DESCONTO")) {
						int quantidade = 0;
						String numeroContrato = "";
						try {
							// The discount always reads row data from the especial table at the
							// editor's row. A failed read leaves quantity 0 and an empty contract
							// number.
							quantidade = Integer.parseInt((String) crediario.getTabelaEspecial().getValueAt(editor.linhaGeral, 5));
							numeroContrato = (String) crediario.getTabelaEspecial().getValueAt(editor.linhaGeral, 0);
						} catch (Exception e) {
						}
						CSIDebug.println("TelaPagamentoCrediario :: QUANTIDADE -  " + quantidade);

						crediario.exibeDescontoManual(editor.linhaGeral, quantidade, numeroContrato);

					} else if (tecla.getCodigoAlfanumerico().equalsIgnoreCase("TOTAL")) {

						// The screen closes with return type 0 only for a non-null, non-zero
						// total. The payment information is built from the selected table values
						// before the window is disposed.
						CSIBigDecimal valorTotal = crediario.getCSIMoney().getValor();
						if (valorTotal != null && !valorTotal.equals(CSIBigDecimal.ZERO)) {
							ConjuntoInformacoesPagamento conjuntoInfoPag = new ConjuntoInformacoesPagamento();

							// Cria o conjunto de informacoes de pagamento com
							// base nos valores selecionados nas tabelas
							crediario.criaInformacoesPagamento(conjuntoInfoPag);
							crediario.criaInformacoesPagamentoBandeirado(conjuntoInfoPag);
							crediario.retorno.setTipoRetorno(0);
							crediario.retorno.setValorTotal(crediario.getCSIMoney().getValor());
							crediario.tela.dispose();
						} else {
							// A null or zero total leaves the screen open and shows a dialog.
							JOptionPane.showMessageDialog(crediario.tela, "Valor inválido para recebimento");
						}
					} else if (tecla.getCodigoAlfanumerico().equalsIgnoreCase("TECLA_SEGURO")) {
						// Verica se eh a tabela do rotativo
						if (editor.tabela == crediario.getTabelaRotativo()) {

							// The insurance dialog is offered only from the rotativo table. A null
							// result leaves everything unchanged.
							CSIBigDecimal valor = crediario.exibeTelaSegurosAPagar();

							if (valor != null && editor.tabela == crediario.getTabelaRotativo()) {

								// The new insurance amount is stored before ajustaValoresRotativo
								// runs, and only then is it written to row 0, column 1. That cell
								// is reopened for editing.
								crediario.valorSegurosRotativo = valor;
								crediario.ajustaValoresRotativo();

								crediario.getTabelaRotativo().setValueAt(crediario.valorSegurosRotativo, 0, 1);
								crediario.getTabelaRotativo().editCellAt(0, 1);
								crediario.getTabelaRotativo().getCellEditor(0, 1).getTableCellEditorComponent(crediario.getTabelaRotativo(), crediario.valorSegurosRotativo, true, 0, 1).requestFocus();
								crediario.ajustaValorTotalGeral();
							}
						}
					} else if (tecla.getCodigoAlfanumerico().equalsIgnoreCase("VOLTA")) {
						// Return type 1 marks leaving the screen without paying.
						crediario.retorno.setTipoRetorno(1);
						crediario.tela.dispose();
					}
				} else if (evento.getKeyCode() == KeyEvent.VK_DOWN) {
					// The last argument to ajustaFocoCelula is false to move down and true to move
					// up.
					crediario.ajustaFocoCelula(editor.tabela, editor.linhaGeral, editor.colunaGeral, false);
				} else if (evento.getKeyCode() == KeyEvent.VK_UP) {
					crediario.ajustaFocoCelula(editor.tabela, editor.linhaGeral, editor.colunaGeral, true);
				}
				
			}
		}

        
		/**
		 * Sums column 6 of every bandeirado row except the one being edited, whatever product each
		 * row holds. Nothing is added unless the argument is "Bandeirado".
		 */
		private CSIBigDecimal getValorAcumuladoBandeirado(String descricaoProdutoCredito) {

			int quantidade = crediario.getJTableBandeirado().getRowCount();
			CSIBigDecimal valorAcumuladoBandeirado = new CSIBigDecimal("0.00");

			for (int n = 0; n < quantidade; n++) {

				// Skipping the editing row stops the amount being typed from counting against
				// itself.
				if (n != crediario.getJTableBandeirado().getEditingRow()) {
					if(descricaoProdutoCredito.equals("Bandeirado")) {
						// Every column 6 cell must hold a CSIBigDecimal. The handler above always
						// writes that type there.
						valorAcumuladoBandeirado = valorAcumuladoBandeirado.add((CSIBigDecimal) crediario.getJTableBandeirado().getValueAt(n, 6));
					}
				}
			}
	
			return valorAcumuladoBandeirado;
		}
        
	}
