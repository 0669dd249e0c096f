/*
 * Cancels a payment receipt at the point of sale. processa looks up the transaction whose key is
 * held in the CMOS, reverses the operator's payment totals for it and resets the CMOS sale values.
 * Then, for crediario installments and for advance payments (types 19 and 20) whose expense type
 * has online lookup, it sends fixed-width reversal records to an ERP host over TCP/IP.
 * desfazTotais does the reversal: recuperaTotalOperacao picks the operation total,
 * adicionaTrocoTotalizadores books the change and atualizaTotalCancelamento adds the cancelled
 * amount. The field trans carries the payment from processa into these helpers, so processa must
 * set it before calling them.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.mensagens.cf.TipoDespesa;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.FormaCheque;
import com.fensaro.info.recebimentos.FormaTEF;
import com.fensaro.info.recebimentos.FormaTroco;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.TransacaoDeCancelamento;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalValorOperador;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.info.transacoes.operacional.TotalValorOperacao;
import com.fensaro.info.transacoes.operacional.TotalValorOperador;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoCrediario;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtensivel;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.access.ConectorTCPIP;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Enumeration;

/**
 * Keeps per-run state in instance fields (trans and the generic error pair) that processa and its
 * helpers share, so the helpers only make sense after processa has set trans in the same run.
 */
public class MicCancelaPagamento extends MicroOperacao {
	/**
	 * Message key shown on the operator display while the totals and CMOS are updated; resolved
	 * through MensagensPDV.getDescricao.
	 */
	private static final String MSG_AGUARDE = "ENOP19";
	/**
	 * Error transaction prepared by adicionaTrocoTotalizadores or desfazTotais at the point of
	 * failure, just before they throw ExcecaoNaoLocal; it records which step failed (product
	 * database, CMOS or invalid data).
	 */
	private TransacaoErro transacaoErroGenerico;
	/**
	 * Message code paired with transacaoErroGenerico, such as ERRO12 for product database access,
	 * ERRO3 for CMOS writes and ERRO18 for missing or invalid data.
	 */
	private String codigoMensagemGenerico;

	/**
	 * MicroOperação responsável pelo cancelamento do pagamento do cupom em questão.
	 * 
	 * @param componente 
	 * @param evento 
	 * @param macroOperacao 
	 * @return int 
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {

			ControladorPerifericos control                = componente.getPerifericos();
			GerenciadorCMOS cmos                          = (GerenciadorCMOS) control.getCmos();
			GerenciadorImpressoraPDV imp                  = control.getGerenciadorImpressora();
			ParametrosInternacionalizacao inter			= componente.getConfiguracao().getParametroInternacionalizacao();
			// The diferenciador goes with the operator key in every lookup of the operator's
			// totals, here and in the helpers, so each lookup reaches the same operator record.
			int diferenciador                             = cmos.getDiferenciadorChave();
			ConjuntoTotalOperador totais                  = cmos.getConjuntoTotalOperador();
			TotalOperador totalOperador;

			try {
	            // Fetches the running totals of the logged-in operator; if they are absent,
	            // ExcecaoObjetoInexistente leads to ERRO18 and return 2 before anything is
	            // changed.
	            totalOperador = totais.buscaOtimizada(cmos.getOperador().getChave(), diferenciador);
	            try {				
	                ChaveTransacao chaveTransacao      = null;
	                // With no transaction key in the CMOS there is nothing to cancel, so the run
	                // ends with 1 and no totals or display are touched.
	                if(cmos.getChave() == null ) return 1;
	                chaveTransacao = cmos.getChave();

	                // Passing false reads the transaction without setting its status to cancelada
	                // in the transaction log.
	                Transacao transacao      = buscaTransacaoLocal(componente, chaveTransacao, false);
	                if (isTransacaoPagamento(transacao)) {
	    				// The payment is kept in the trans field because desfazTotais,
	    				// recuperaTotalOperacao and the reversal loop further down all read it
	    				// from there.
	    				trans = (TransacaoPagamento) transacao;
	                } else if (transacao != null && !(transacao instanceof TransacaoPagamento)){
	                	try {
	        				control.limpaDisplay("Ambos");
	    					// If the display raises ExcecaoNaoLocal here, the exception is
	    					// swallowed and control continues to desfazTotais.
	    					control.esperaVolta(MensagensPDV.getDescricao("PDV879"),"","");
	    					return 1;
						} catch (ExcecaoNaoLocal e) {}
	                }
	                // Must run before the CMOS sale value is zeroed further down, because
	                // desfazTotais derives the non-fiscal percentage from cmos.getValorTotal and
	                // cmos.getTotalNaoFiscal; with a zero sale value it would treat the whole
	                // receipt as 100 percent fiscal.
	                desfazTotais(control, totalOperador, inter, componente);

	            } catch (ExcecaoNaoLocal ex)  {
	                // Any ExcecaoNaoLocal from the transaction lookup or from desfazTotais,
	                // including the database and CMOS failures they wrap, arrives here and is
	                // reported with the display error text and code ENOP62.
	                TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
						ex, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
		            componente.trataExcecaoMic(transacaoErroUm, "ENOP62");
		            return 2;
	            }
	        } catch (ExcecaoObjetoInexistente e) {
		            // Reached when a lookup reports a missing object, such as the operator totals
		            // at the start; reported with ERRO18 and return 2.
		            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Objeto inexistente", e, 
		        			componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente),
		        			componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
		            componente.trataExcecaoMic(transacaoErro, "ERRO18");
		            return 2;
	        } catch (ExcecaoLocal e) {
	            // Any other ExcecaoLocal from the steps above ends the run with ERRO18 and return
	            // 2.
	            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e, 
	        			componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente),
	        			componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
	            componente.trataExcecaoMic(transacaoErro, "ERRO18");
	        	return 2;
	        }
			try {
				// Only the operator side of the display is cleared; the wait message stays up
				// through the CMOS updates and is replaced by PDV83 only when records go to the
				// ERP.
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(MensagensPDV.getDescricao(MSG_AGUARDE),"");
		 	} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e, 
						componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO2");
			        return 2;

		 	}
			try {
				// Writes the operator total back into the set; a missing element raises
				// ExcecaoObjetoInexistente, which is ignored, leaving the set as it was.
				totais.atualizaElemento(totalOperador,diferenciador);
			} catch (ExcecaoObjetoInexistente e){
			}
			try{
				// Resets the pending debt and sale value to zero, saves the totals set and clears
				// the stored sale-cancellation key; any CMOS write failure ends the run with ERRO3
				// and return 2 before the ERP step.
				cmos.setTotalDivida(CSIBigDecimal.getZero());
				cmos.setValorTotal(CSIBigDecimal.getZero());
                cmos.setConjuntoTotalOperador(totais);
				cmos.setChaveTransVendaCanc(null);
			} catch (ExcecaoNaoLocal e){
	                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, 
	                		componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},getNumeroTransacao(componente),
	                		componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
	                componente.trataExcecaoMic(transacaoErro, "ERRO3");
	                return 2;
			}
	
			// Se necessario, envia o relacionamento dos pagto em carne na TRANSACAO de cancelamento para o ERP
			//
			boolean ehTipoDespesa = false;
			// Collects one DadosPagamentoCrediario per payment info that must be reversed on the
			// ERP; while it stays empty no connection is opened.
			ArrayList conjunto = new ArrayList();
			ConjuntoInformacoesPagamento informacoesPagamento = trans.getInfoPagamentos();
			// Walks every payment info of the cancelled receipt; only crediario installments and
			// qualifying advance payments add records, and all other types are skipped.
			for (Enumeration enumera = informacoesPagamento.elementos(); enumera.hasMoreElements();) {
				InformacoesPagamento info = (InformacoesPagamento) enumera.nextElement();
				// Type 7 crediario entries hold the paid amount, the installment capital and the
				// charge, while the ERP record needs capital, interest and discount separately.
				if (isPagamentoCrediario(info)) {
					CSIBigDecimal valorPagamento = info.getValorPagamento();
					CSIBigDecimal valorCapital = ((InformacoesPagamentoCrediario)info).getValorParcela();
					CSIBigDecimal juros = info.getValorTarifa();
					
					// The discount is the part of capital plus interest that was not paid, e.g.
					// capital 100.00, interest 5.00 and payment 102.00 give 100 + 5 - 102 = 3.00;
					// a payment above capital plus interest gives a negative value.
					CSIBigDecimal desconto = valorCapital.add(juros).subtract(valorPagamento);
					
					int numCupom = 0;
					
					try {
						// The printer's current receipt number plus one goes into the record, e.g.
						// a reading of 1234 yields "1235"; a printer failure ends the run with
						// ERRO4 and return 2, and records already collected are not sent.
						numCupom = imp.getLeituraNumeroCupom();
					} catch (ExcecaoNaoLocal e) {
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", e, 
								componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},getNumeroTransacao(componente),
								componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro, "ERRO4");
						return 2;
					}
		
					// For crediario, the creditor company, customer number and collecting agency
					// fill the record's store, note and installment slots, in that order;
					// nomeCliente is left empty.
					DadosPagamentoCrediario dadosPagamento = new DadosPagamentoCrediario(info.getEmpresaCreditada(), info.getNumeroCliente(),
																						   info.getAgArrecadadora(), valorCapital,
																						   juros, desconto, "", ""+(numCupom+1));
					conjunto.add(dadosPagamento);
				} else if ((info.getTipoPagamento() == 20) || (info.getTipoPagamento() == 19)) {
					// 19 = adiantamento, 20 = devolucao de adiantamento
					if ((info instanceof InformacoesPagamentoExtensivel) && (((InformacoesPagamentoExtensivel)info).getTipoDespesa() != null)) {
						// Advances produce a record only when their expense type is registered in
						// the CMOS expense table and flagged for online lookup; otherwise nothing
						// is sent for them.
						String tipoDespesa = ((InformacoesPagamentoExtensivel)info).getTipoDespesa();
						TipoDespesa tpDespesa = (TipoDespesa)cmos.getTiposDespesas().get(tipoDespesa);
						if (tpDespesa != null ) {
							boolean indicaConsultaOnline = tpDespesa.getConsultaOnline();
							if (indicaConsultaOnline) {
								// Each missing amount or text field defaults to zero or an empty
								// string so the fixed-width message can still be built.
								CSIBigDecimal valorPagamento = CSIBigDecimal.ZERO;
								if (((InformacoesPagamentoExtensivel)info).getValorPagamento() !=null) {
									valorPagamento = ((InformacoesPagamentoExtensivel)info).getValorPagamento();
								}
								CSIBigDecimal desconto = CSIBigDecimal.ZERO;
								if (((InformacoesPagamentoExtensivel)info).getvalorDesconto() !=null) {
									desconto = ((InformacoesPagamentoExtensivel)info).getvalorDesconto();
								}
								CSIBigDecimal juros = CSIBigDecimal.ZERO;
								if (((InformacoesPagamentoExtensivel)info).getvalorJuros() !=null) {
									juros = ((InformacoesPagamentoExtensivel)info).getvalorJuros();
								}
								String numeroNota = "";
								if (((InformacoesPagamentoExtensivel)info).getNumeroNota()!=null) {
									numeroNota = ((InformacoesPagamentoExtensivel)info).getNumeroNota();
								}
								String numeroSerie = "";
								if (((InformacoesPagamentoExtensivel)info).getNumeroSerie()!=null) {
									numeroSerie = ((InformacoesPagamentoExtensivel)info).getNumeroSerie();
								}
								
								int numCupom = 0;
								
								try {
									numCupom = imp.getLeituraNumeroCupom();
								} catch (ExcecaoNaoLocal e) {
									TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", e, 
											componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},getNumeroTransacao(componente),
											componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
									componente.trataExcecaoMic(transacaoErro, "ERRO4");
									return 2;
								}
					
								// Capital is rebuilt as payment plus discount minus interest so
								// that the message's paid amount (capital + interest - discount)
								// equals the payment again, e.g. payment 100.00, discount 10.00
								// and interest 4.00 give capital 106.00 and paid 106 + 4 - 10 =
								// 100.00. Store code, note number and series fill the store, note
								// and installment slots.
								DadosPagamentoCrediario dadosPagamento = new DadosPagamentoCrediario(componente.getConfiguracao().getCodigoLoja(), numeroNota, numeroSerie,
																									   valorPagamento.add(desconto).subtract(juros),
																									   juros, desconto, "", ""+(numCupom+1));
								// Once any advance record is added the flag stays true for the
								// whole batch, so every record in conjunto, crediario ones
								// included, is sent in the expense layout (installment 000, series
								// from the installment slot, type from the expense).
								ehTipoDespesa = true;
								// The expense type's reversal transaction code replaces the fixed
								// type 4 in the message when ehTipoDespesa is set.
								dadosPagamento.setTipotransacao(tpDespesa.getTipoTransacaoEstorno());
								conjunto.add(dadosPagamento);
							}
						}
					}
				}
			}
			// conjunto is never null here, so only the size check decides whether the ERP is
			// contacted.
			if ((conjunto != null) && (conjunto.size() > 0)) {
				ConectorTCPIP conexao = null;
				try {
					// Envia mensagem ao ERP
					//
					control.limpaDisplay("Operador");
					// PDV83 replaces the wait message on the operator display while the ERP
					// exchange runs.
					control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"),"");

					// Host address and port come from the general PDV parameters and are read
					// again on each cancellation.
					String ip_erp_arno = ParametrosGeraisPDV.getDescricao("IP_ERP_ARNO");
					String porta_erp_arno = ParametrosGeraisPDV.getDescricao("PORTA_ERP_ARNO");

					CSIDebug.println("MicCancelaPagamento:: processa() :: ip_erp_arno = " + ip_erp_arno);
					CSIDebug.println("MicCancelaPagamento :: processa() :: porta_erp_arno = " + porta_erp_arno);
					
					// Cria a conexao
					Host    host    = new Host(ip_erp_arno);
					Servico servico = new Servico(host,porta_erp_arno);
					conexao = new ConectorTCPIP(servico);
					conexao.setTimeout(5000);
					conexao.abreConexao();
					InputStream  entrada = conexao.getFluxoEntrada();
					OutputStream saida   = conexao.getFluxoSaida();
					
					// Records go out one at a time on the same connection, and each send is
					// followed by a read of the reply before the next record.
					for (int i = 0; i < conjunto.size(); i++) {
						DadosPagamentoCrediario dados = (DadosPagamentoCrediario)conjunto.get(i);
						// Envia um cancelamento de pagamento de titulo
						//
						enviaMensagemEstorno(componente, dados, saida, ehTipoDespesa);
						// Recebe o retorno da ERP 
						//
						recebeRetornoEstorno(dados, entrada);
					}
				} catch (Exception e) {
					// Any failure in connecting, sending or receiving is only logged and the
					// connection is closed; the reversal already applied to the totals stays, and
					// processa still returns 0.
					CSIDebug.println(e);
					if (conexao !=null) {
						try {
							conexao.fechaConexao();
						} catch (Exception ex) {
							CSIDebug.println(e);
						}
					}
				}
			}
			
			// Completion returns 0 whether or not the ERP exchange succeeded.
			return 0;
	}

	/**
	 * Crediario installments need both the subclass and type code 7; a type 7 info of another
	 * class is not treated as crediario here.
	 */
	private boolean isPagamentoCrediario(InformacoesPagamento info) {
		return info != null
		&& info instanceof InformacoesPagamentoCrediario
		&& info.getTipoPagamento() == 7;
	}	
	
	/**
	 * True only for a non-null TransacaoPagamento.
	 */
	private boolean isTransacaoPagamento(Transacao transacao) {
		return transacao != null && transacao instanceof TransacaoPagamento;
	}
	
	/**
	 *	Adiciona o troco aos totalizadores 
	 * 	
	 * @param cmos
	 * @param trans
	 * @param componente
	 * @throws ExcecaoNaoLocal
	 */
	private final void adicionaTrocoTotalizadores(GerenciadorCMOS cmos, TransacaoPagamento trans, Componente componente)
                                throws ExcecaoNaoLocal {

		// Change starts from the receipt's troco; with no troco or no value it stays zero and
		// nothing is booked to change forms, though the totals are still saved for each payment
		// item.
		try {
		    CSIBigDecimal troco = CSIBigDecimal.getZero();
			if(trans.getTroco() != null && trans.getTroco().getValor() != null)
		    	troco = troco.add( trans.getTroco().getValor() );			
		
			int diferenciador = cmos.getDiferenciadorChave();
			ConjuntoTotalOperador totais = cmos.getConjuntoTotalOperador();
			TotalOperador tOperador = totais.busca(cmos.getOperador().getChave(), diferenciador);
			// The operation total is chosen from the first payment info's type by
			// recuperaTotalOperacao; its receipt-form totals are the ones credited with change.
			TotalOperacao tOperacao = recuperaTotalOperacao(tOperador, trans);
		
	        // percorre os meios de pagamento utilizados para fazer o pagamento.
			for(Enumeration enumeration = trans.elementosItensPagamento(); enumeration.hasMoreElements();) {
                    // Only ItemPagamento events carry a Recebimento; other events in the list are
                    // skipped.
                    EventoTransacao ev = (EventoTransacao)enumeration.nextElement();
                    ItemPagamento item = null;
					Recebimento rec = null;
                    if (ev instanceof ItemPagamento) {
		                    item = (ItemPagamento)ev;
			            rec = item.getRecebimento();
			        } else {
			            continue;
			        }
		
					// Once all change has been placed, later payment items no longer query the
					// database.
					if(!troco.equals(CSIBigDecimal.getZero())) {
						        // colocando o troco do recebimento no TotalRecebimento de troco da forma de recebimento.
						FormasRecebimento forma = null;
		                        try {
		            		        // The lookup runs inside product-database transaction 6; on
		            		        // either exception type the transaction is rolled back, ERRO12
		            		        // is recorded in the generic fields and the error is rethrown
		            		        // as ExcecaoNaoLocal.
		            		        componente.getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
									forma = componente.getConcentradorCadastros().getCadastroFormasRecebimento().busca((ChaveInteira)rec.getFormaRecebimentoAssociada());
							            componente.getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
		                        } catch(ExcecaoLocal e) {
		                            try {
		                            	componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
		                            } catch (ExcecaoLocal ex) {}
		                                    transacaoErroGenerico = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", e, componente.getEstadoMacroOperacao(),
																																									  new String[]{getClass().getName()},getNumeroTransacao(componente),
																																									  componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
		                                    codigoMensagemGenerico = "ERRO12";
									throw new ExcecaoNaoLocal(e);
		                    } catch(ExcecaoNaoLocal e) {
		                            try {
		                            	componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
		                            } catch (ExcecaoLocal ex) {}
		                            transacaoErroGenerico = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", e, componente.getEstadoMacroOperacao(),
																																							  new String[]{getClass().getName()},getNumeroTransacao(componente),
																																							  componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
		                            codigoMensagemGenerico = "ERRO12";
		                            throw e;
		                    }
		
						// The change forms allowed for the payment form are tried in the order
						// buscaFormasTroco returns them, stopping as soon as the change is used
						// up.
						Enumeration formasTroco = forma.buscaFormasTroco();
		                TotalRecebimento total = null;
		                while(formasTroco.hasMoreElements() && (!troco.equals(CSIBigDecimal.getZero()))) {
	                        FormaTroco formaTroco = (FormaTroco)formasTroco.nextElement();
	                        // Totals are matched by the change form's key and the currency used in
	                        // the payment; forms without a matching total are skipped.
	                        total = tOperacao.buscaTotalRecebimento(formaTroco.getFormaTroco().getChave(),rec.getMoedaUtilizada().getChaveString());
	                        if(total != null) { // se achou a forma de troco nos totais
	                            CSIBigDecimal maxTroco = CSIBigDecimal.getZero();
	                            // Type 2 change caps the amount at gross payment times the form's
	                            // maximum, rounded half-up to 2 decimals, e.g. gross 50.00 times
	                            // 0.20 allows 10.00; any other type uses the maximum as a fixed
	                            // amount.
	                            if(formaTroco.getTipoTroco() == 2)
	                                maxTroco = maxTroco.add( rec.getValorBruto().multiply(formaTroco.getValorMaximo(),2,BigDecimal.ROUND_HALF_UP) );
	                            else
	                                maxTroco  = maxTroco.add(formaTroco.getValorMaximo());
	    
	                            // Each form takes as much change as its cap allows and passes the
	                            // rest on, e.g. change 30.00 with a cap of 20.00 adds 20.00 here
	                            // and leaves 10.00 for the next form; the currency-used value is
	                            // set equal to the new total.
	                            if(troco.greater(maxTroco)) { // se o troco for maior do que pode ser dado na forma atual...
	                                troco = troco.subtract(maxTroco);
	                                total.setValor( total.getValor().add(maxTroco) );
					                total.setValorMoedaUtilizada(total.getValor());
	                            } else {
	                                total.setValor( total.getValor().add(troco) );
	                                total.setValorMoedaUtilizada(total.getValor());
	                                troco = CSIBigDecimal.getZero();
	                            }
	                        }
	                        tOperacao.atualizaTotalRecebimento(total);
                        } // while
					} // if troco != zero
				
		            // After every payment item the operation total is written into the operator
		            // total and the whole set saved in CMOS, with ERRO3 recorded if the CMOS write
		            // fails.
		            tOperador.atualizaTotalOperacao(tOperacao); // Atualizar o TotalOperacao em TotalOperador
			            try {
						cmos.setConjuntoTotalOperador(totais);// Atualizar o TotalOperador em ConjuntoTotalOperador
		                } catch (ExcecaoNaoLocal e) {
		                    transacaoErroGenerico = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(),
																																								  new String[]{getClass().getName()}, getNumeroTransacao(componente),
																																								  componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
		                    codigoMensagemGenerico = "ERRO3";
					throw e;
		            } // try { cmos.setConjuntoTotalOperador(totais); }
            }//for enum de itens de pagamento
            CSIDebug.println("MicCancelaPagamento.adicionaTrocoTotalizadores -> Troco restante="+troco);
				
            // Leftover change is added in full to receipt key 1 in Moeda.COD_MOEDA_PADRAO, e.g.
            // 10.00 left makes that total grow by 10.00, after which the operator total is written
            // back and saved.
            if(troco.greater(CSIBigDecimal.getZero())) { // Se o troco nao pode ser totalmente devolvido nas formas dos totalizadores
                TotalRecebimento total = null;
                total = tOperacao.buscaTotalRecebimento(new ChaveInteira(1),Moeda.COD_MOEDA_PADRAO); // O resto do troco e " dado em dinheiro"
                total.setValor( total.getValor().add(troco) );
                total.setValorMoedaUtilizada(total.getValor());
                CSIDebug.println("MicCancelaPagamento.adicionaTrocoTotalizadores -> Troco restante dado em dinheiro. TotalOperador em dinheiro="+total.getValor());
				// Atualiza o total da operacao do operado e o conjuntototaloperador na cmos
                troco = CSIBigDecimal.getZero();
                tOperacao.atualizaTotalRecebimento(total);
                tOperador.atualizaTotalOperacao(tOperacao); 
                try {
					// Unlike the loop above, this branch also replaces the operator total inside
					// the set before saving it; an ExcecaoLocal from that replacement is ignored.
					totais.atualizaElemento(tOperador, diferenciador);
                } catch (ExcecaoLocal e) {
					// Como o TOTAL OPERADOR ja existe na CMOS, nao ocorre esta excecao
                }
                try {
				    cmos.setConjuntoTotalOperador(totais);
                } catch (ExcecaoNaoLocal e) {
                    transacaoErroGenerico = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e.getExcecaoOriginal(),
																															componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
																															getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
																															componente.getConfiguracao().getCodigoLoja());

                    throw e;
                } // try { cmos.setConjuntoTotalOperador(totais); }
            } // if troco > ZERO
			CSIDebug.println("MicCancelaPagamento.adicionaTrocoTotalizadores -> Troco restante depois="+troco);
				
		} catch(ExcecaoLocal e) {
			// Any ExcecaoLocal in this method is recorded as ERRO18 and rethrown wrapped in
			// ExcecaoNaoLocal.
			transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao("Objeto inexistente", e, componente.getEstadoMacroOperacao(),
																														new String[]{getClass().getName()}, getNumeroTransacao(componente), 
																														componente.getConfiguracao().getNumeroComponente(), 
																														componente.getConfiguracao().getCodigoLoja());
			codigoMensagemGenerico = "ERRO18";
			throw new ExcecaoNaoLocal(e);
		}
	} 
		
		
	/**
	 * Atualiza os totalizadores do operador, utilizando a transacao que 
	 * desejamos cancelar como base
	 * 
	 * @param control 
	 * @param tOperador 
	 * @param inter 
	 * @param componente 
	 */
	protected void desfazTotais(ControladorPerifericos control, TotalOperador tOperador, ParametrosInternacionalizacao inter, Componente componente) 
					throws ExcecaoNaoLocal {

		GerenciadorCMOS cmos    = (GerenciadorCMOS) control.getCmos();
		ConcentradorCadastrosComponente conc  = componente.getConcentradorCadastros();

        try {
            // The operation total is picked from the first payment info; if none matches, nothing
            // is reversed and no cancellation amount is recorded.
            TotalOperacao totalOperacao = recuperaTotalOperacao(tOperador,trans);
			CSIBigDecimal valorCancelamento = CSIBigDecimal.getZero();
			if(totalOperacao != null) {
                // The non-fiscal share is a whole percentage of the CMOS sale value:
                // totalNaoFiscal / valorTotal is rounded half-up to 2 decimals, then multiplied by
                // 100, e.g. 25.00 of 100.00 gives 0.25, then 25. A zero or negative sale value
                // gives 0 percent.
                CSIBigDecimal percNFiscal;
                if(cmos.getValorTotal().greater(CSIBigDecimal.getZero()))
                    percNFiscal = (cmos.getTotalNaoFiscal().divide(cmos.getValorTotal(),2,BigDecimal.ROUND_HALF_UP)).movePointRight(2);
                else {
                    System.out.println("MicCancelaUltimoCupom :: desfazTotais -> Nao dividiu TotalNaoFical por ValorTotal da CMOS");
					percNFiscal = CSIBigDecimal.getZero();
                }

                // The fiscal share is the rest of 100, e.g. 75 in the example above, and scales
                // every amount taken back from the totals.
                CSIBigDecimal percFiscal = CSIBigDecimal.getCem().subtract(percNFiscal);

                // Each ItemPagamento of the cancelled receipt is reversed separately; other events
                // are skipped.
                for(Enumeration enumeration = trans.elementosItensPagamento(); enumeration.hasMoreElements();) {
                    EventoTransacao ev = (EventoTransacao)enumeration.nextElement();
				
					ItemPagamento item = null; 
					if (ev instanceof ItemPagamento) {
                        item = (ItemPagamento)ev;
                    } else {
                        continue;
                    }
			
					// obtencao de dados necessarios de BD.
                    TotalRecebimento total;
                    Recebimento rec = item.getRecebimento();
                    FormasRecebimento forma;
                    Moeda moeda;

                    try {
                        // Currency and payment form are read in one product-database transaction
                        // 6; on failure it is rolled back, ERRO12 is recorded and the error is
                        // rethrown as ExcecaoNaoLocal.
                        conc.getCadastroBancoProdutos().beginTransaction(6);
					moeda = conc.getCadastroMoeda().busca((ChaveString)rec.getMoedaUtilizada().getChave());
                        forma = conc.getCadastroFormasRecebimento().busca((ChaveInteira)rec.getFormaRecebimentoAssociada());
                        conc.getCadastroBancoProdutos().commitTransaction();
                    } catch(ExcecaoLocal e) {
                        try {
                            conc.getCadastroBancoProdutos().rollbackTransaction();
                        } catch (ExcecaoLocal ex) {}
                            transacaoErroGenerico = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", e, componente.getEstadoMacroOperacao(),
																																					  new String[]{getClass().getName()},getNumeroTransacao(componente), 
																																					  componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                            codigoMensagemGenerico = "ERRO12";
						throw new ExcecaoNaoLocal(e);
                    } catch(ExcecaoNaoLocal e) {
                        try {
                            conc.getCadastroBancoProdutos().rollbackTransaction();
                        } catch (ExcecaoLocal ex) {}
                            transacaoErroGenerico = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", e, componente.getEstadoMacroOperacao(),
																																					  new String[]{getClass().getName()},getNumeroTransacao(componente), 
																																					  componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                            codigoMensagemGenerico = "ERRO12";
                            throw e;
                    }

						// nao alterar o conteudo dos totais quando e TEF
                        if(percFiscal.greater(CSIBigDecimal.getZero())) {
                            // Totals change only while the fiscal share is above zero, and TEF
                            // forms never change them; a receipt that is 100 percent non-fiscal
                            // reverses nothing and adds nothing to the cancellation amount.
                            if(!(forma instanceof FormaTEF)) {
                                // A cheque from a transaction numbered below the CMOS last cheque
                                // bordero number is taken back from the total under receipt key 1
                                // instead of the cheque form's own key.
                                Chave chave = rec.getFormaRecebimentoAssociada();
                                if((((ChaveTransacao)trans.getChave()).getNumero() < cmos.getUltimoBorderoCheques()) && (forma instanceof FormaCheque))
                                    chave = new ChaveInteira(1);
							
                                // Discounts, charges and the receipt value are each reduced by
                                // their fiscal share, rounded by the internationalization rules,
                                // e.g. a 40.00 receipt at 75 percent takes 30.00 off the form
                                // total.
                                total = totalOperacao.buscaOtimizadaTotalRecebimento(chave,rec.getMoedaUtilizada().getChaveString());
					    // atualiza os totais da operacao no operador.
                                // desfazer descontos concedidos
                                totalOperacao.setValorDescontos(totalOperacao.getValorDescontos().subtract(inter.arredonda(rec.getDesconto().multiply(percFiscal.movePointLeft(2)))));
                                CSIDebug.println("PERC FISCAL DO DESC. DO REC: "+inter.arredonda(rec.getDesconto().multiply(percFiscal.movePointLeft(2))));
                                // desfazer encargos concedidos
                                totalOperacao.setValorEncargos(totalOperacao.getValorEncargos().subtract(inter.arredonda(rec.getValorTotalEncargo().multiply(percFiscal.movePointLeft(2)))));
                                CSIDebug.println("PERC FISCAL DO ENCARGO. DO REC: "+inter.arredonda(rec.getValorTotalEncargo().multiply(percFiscal.movePointLeft(2))));
                                total.setValor(total.getValor().subtract(inter.arredonda(rec.getValorRecebimento().multiply(percFiscal.movePointLeft(2)))));
                                CSIDebug.println("PERC FISCAL DO TOTAL DO REC: "+inter.arredonda(rec.getValorRecebimento().multiply(percFiscal.movePointLeft(2))));
                                // The currency-used value is reduced by the same rounded amount
                                // after conversion through the payment's Moeda.
                                total.setValorMoedaUtilizada(total.getValorMoedaUtilizada().subtract(moeda.converte(inter.arredonda(rec.getValorRecebimento().multiply(percFiscal.movePointLeft(2))))));
                                // One receipt fewer is counted for the form.
                                total.setQuantidade(total.getQuantidade() - 1);
                                totalOperacao.atualizaTotalRecebimento(total);
                            }
                            // The full receipt value, not its fiscal share, and TEF receipts too,
                            // adds to the cancellation amount, e.g. 40.00 adds 40.00 even at 75
                            // percent.
                            valorCancelamento = valorCancelamento.add(rec.getValorRecebimento());
                        }
				        // Saved into the operator total after every item, even when nothing
				        // changed for it.
				        tOperador.atualizaTotalOperacao(totalOperacao);
                } // for enumeration de recebimentos.

                // Change is booked only after all receipts were reversed; the helper looks the
                // operator total up again from the CMOS rather than using tOperador.
                adicionaTrocoTotalizadores(cmos,trans,componente);

                // Atualiza o valor do cancelamento nos Totais de Cancelamento
				
				CSIDebug.println("MicCancelaPagamento.desfazTotais -> Valor cancelamento pagamento="+valorCancelamento+" tipoDeOperacao="+totalOperacao.getTipoDeOperacao());			
				
				// Adds the accumulated amount to the cancellation total of this operation type;
				// its exceptions are handled by the catch blocks below.
				atualizaTotalCancelamento(cmos, valorCancelamento, totalOperacao.getTipoDeOperacao());
					   
					
            } // if totalOperacao != null
		} catch(ExcecaoObjetoInexistente e) {
			// A missing object anywhere in the reversal is recorded as ERRO18 and rethrown wrapped
			// in ExcecaoNaoLocal, which processa reports as a display error.
			transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao("Objeto inexistente", e, 
																															 componente.getEstadoMacroOperacao(),
																															 new String[]{getClass().getName()},
																																											 getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
																																											 componente.getConfiguracao().getCodigoLoja());
			codigoMensagemGenerico = "ERRO18";
			throw new ExcecaoNaoLocal(e);
		} catch(ExcecaoLocal e) {
			transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e, 
																													  componente.getEstadoMacroOperacao(),
																													  new String[]{getClass().getName()}, 
																													  getNumeroTransacao(componente),
																													  componente.getConfiguracao().getNumeroComponente(),
																													  componente.getConfiguracao().getCodigoLoja());
			codigoMensagemGenerico = "ERRO18";
			throw new ExcecaoNaoLocal(e);
		}
	}
		
        /**
         * Only the first payment info decides the operation type, by its payment type code; codes
         * 6, 7 and 12 all map to PAGAMENTO_CREDIARIO.
         */
        private TotalOperacao recuperaTotalOperacao(TotalOperador tOperador, TransacaoPagamento trans) throws ExcecaoObjetoInexistente{
                Enumeration e = trans.getInfoPagamentos().elementos();
                InformacoesPagamento infoPagto = null;
                String tipoOperacao = null;
                TotalOperacao retorno = null;
            // With no payment info, or with a code that has no case, such as 3, the name stays
            // null and is still passed to buscaTotalOperacao.
            if(e.hasMoreElements()) {
			infoPagto = (InformacoesPagamento)e.nextElement();
		
            switch(infoPagto.getTipoPagamento()) {
                case 1:
                        tipoOperacao = "PAGAMENTO_CONTA_NEGOCIADA";
                        break;
                case 2:
                        tipoOperacao = "PAGAMENTO_CONTA";
                        break;
                case 4:
					    tipoOperacao = "TELEVENDA";
					break;
                case 5:
					    tipoOperacao = "PAGAMENTO_PRE_PAGO";
					break;
                case 6:
                case 7:
					    tipoOperacao = "PAGAMENTO_CREDIARIO";
					break;
				case 9:
					    tipoOperacao = "CREDITO_DIGITAL";
	                    break;
				case 10:
					    tipoOperacao = "PAGAMENTO_TITULO";
	                    break;
			    case 12:
					    tipoOperacao = "PAGAMENTO_CREDIARIO";
					break;
				case 17:
					tipoOperacao = "PAGAMENTO_SENFF";
					break;
				case 18:
					tipoOperacao = "PAGAMENTO_NET_LOCK";
					break;
				case 19:
					tipoOperacao = "PAGTO_ADIANTAMENTO";
					break;
				case 20:
					tipoOperacao = "PAGTO_DEVOLUCAO_ADIANTAMENTO";
					break;
				case 21:
					    tipoOperacao = "PAGAMENTO_CARTAO_PROPRIO";
	                    break;
				case 22:
					tipoOperacao = "MULTIPLAS_TRANSACOES";
					break;
				case 23:
					 tipoOperacao = "CONTRATO_AVULSO";
					 break;
				default:
					break;
				}
            }
                retorno = tOperador.buscaTotalOperacao(tipoOperacao);
                return retorno;
        }
		
		/**
		 * Adds the cancelled amount to the operator's cancellation total for the given operation
		 * type and saves the whole cancellation set back in the CMOS, e.g. 50.00 already recorded
		 * plus 40.00 gives 90.00.
		 */
		private void atualizaTotalCancelamento(GerenciadorCMOS cmos, CSIBigDecimal valorCancelamento, String tipoDeOperacao) throws ExcecaoNaoLocal, ExcecaoLocal {

		    ConjuntoTotalValorOperador totaisCanc = cmos.getConjuntoTotalCancelamentoOperador();
		    // Both lookups use the optimised search, first with the operator key and CMOS
		    // diferenciador, then with the operation type name from recuperaTotalOperacao.
		    TotalValorOperador totalCancelamento = totaisCanc.buscaOtimizada(cmos.getOperador().getChave(), cmos.getDiferenciadorChave());
			TotalValorOperacao totalCancelamentoOperacao = totalCancelamento.getTotaisOperacoes().buscaOtimizada(new ChaveString(tipoDeOperacao));
					
			CSIDebug.println("MicCancelaPagamento.atualizaTotalCancelamento -> valorCancelamentoCupom antes="+totalCancelamentoOperacao.getValorOperacao());
					
		 	totalCancelamentoOperacao.setValorOperacao(totalCancelamentoOperacao.getValorOperacao().add(valorCancelamento));
					
		    totalCancelamento.atualizaTotalValorOperacao(totalCancelamentoOperacao);
					
			CSIDebug.println("MicCancelaPagamento.atualizaTotalCancelamento -> valorCancelamentoCupom depois="+totalCancelamentoOperacao.getValorOperacao());
					
		    // Nothing is kept unless the set is written back; a CMOS failure propagates as
		    // ExcecaoNaoLocal to desfazTotais and on to processa.
		    cmos.setConjuntoTotalCancelamentoOperador(totaisCanc);		
		}

        /**
         * Set by processa when the looked-up transaction is a payment; read by desfazTotais,
         * adicionaTrocoTotalizadores, recuperaTotalOperacao and the ERP loop.
         */
        protected TransacaoPagamento trans = null;
		private TransacaoDeCancelamento transCancelamento = null;
		/**
		 * Dados do 'carnet' que sera cancelado
		 */
		private class DadosPagamentoCrediario {
			
			/**
			 * Fills the 4-character store field; for crediario it holds the creditor company, for
			 * advances the store code.
			 */
			private String numLoja;	// identificacao da loja
			private String numNota;		// numero da nota fiscal do 'carnet'
			/**
			 * Installment slot; for advances it carries the note series, which the expense layout
			 * moves to the series field while sending 000 as installment.
			 */
			private String numParcela;
			private CSIBigDecimal valorCapital;	// valor do capital da parcela
			private CSIBigDecimal juros;			// juros embutido na parcela
			private CSIBigDecimal desconto;		// desconto concedido na parcela			
			private String nomeCliente;		// nome do cliente, nao variavel por esta campo não é utilizado
			private String numeroCupom;
			/**
			 * Reversal transaction code for expense records; stays 0 unless setTipotransacao is
			 * called, and is written only in the expense layout.
			 */
			private int tipoTransacao;
			
			/* Descricao do campo:
			 *
			 * @param	newNumLoja	Codigo da loja do lojista
			 * @param	newNumNota 	Numero da nota do carnet 
			 * @param	newNumParcela Numero da parcela 
			 * @param	newValorCapital Valor do capital da parcela
			 * @param	newJuros Juros embutido na parcela
			 * @param	newDesconto Desconto concedido na nota (e distribuido nas parcelas)
			 */
			public DadosPagamentoCrediario(String newNumLoja, String newNumNota, String newNumParcela,
											CSIBigDecimal newValorCapital, CSIBigDecimal newJuros, CSIBigDecimal newDesconto, String newNomeCliente, String newNumeroCupom) {
				                    // Stores the values as given; nomeCliente is not written by
				                    // either message builder.
				                    numLoja = newNumLoja;
									numNota = newNumNota;
									numParcela = newNumParcela;
									valorCapital = newValorCapital;
									juros = newJuros;
									desconto = newDesconto;
									nomeCliente = newNomeCliente;
				                    numeroCupom = newNumeroCupom;
			}
			
			public String getNumLoja() {
				return numLoja;
			}

			public String getNumNota() {
				return numNota;
			}
			
			public String getNumParcela() {
				return numParcela;
			}
			
			public CSIBigDecimal getValorCapital() {
				return valorCapital;
			}
			
			public CSIBigDecimal getJuros() {
				return juros;
			}			
			
			public CSIBigDecimal getDesconto() {
				return desconto;
			}	
			
			public String getNomeCliente() {
				return nomeCliente;
			}

			public String getNumeroCupom() {
				return numeroCupom;
			}
			
			public int getTipotransacao() {
				return tipoTransacao;
			}		

			public void setTipotransacao(int valor) {
				 tipoTransacao = valor;
			}		
		}	
		
		/*
		 * Cria mensagem de estorno de pagamento e envia a ERP
		 */
		private void enviaMensagemEstorno(Componente componente, DadosPagamentoCrediario dados, OutputStream saida)
			throws IOException {

			// Builds the crediario reversal message: a 245-character header, 76 characters of
			// reversal data and 1727 filler characters, 2048 in all when each padded field comes
			// out at its stated width, matching the size in the 6-byte framing header.
			StringBuffer resposta = new StringBuffer();
			
			char ZERO = '0';
			char VAZIO = ' ';
			
			String mnemonico = "*$&";
			// Mnemonico    PIC X(003).
			resposta.append(mnemonico);

			// NSU        PIC 9(005).
			String nsu = "00001";
			resposta.append(nsu);

			// retorno    PIC 9(002).
			String retorno = "00";
			resposta.append(retorno);

			// reservado    PIC X(162).
			String reservado = "";
			// The reserved, message and second reserved fields are sent as 162, 37 and 12 '0'
			// characters.
			resposta.append(StringUtil.completaString(reservado,162,ZERO,true));

			// status     PIC 9(003).
			String status = "000";
			resposta.append(status);
	
			// Mensagem   PIC X(037).
			String mensagemErro = "";
			resposta.append(StringUtil.completaString(mensagemErro,37,ZERO,true));

			// reservado2  PIC X(12).
			String reservado2 = "";
			resposta.append(StringUtil.completaString(reservado2,12,ZERO,true));
			// Cod. da Loja         PIC 9(05).
			String codigoLoja = componente.getConfiguracao().getCodigoLoja();
			resposta.append(StringUtil.completaString(codigoLoja,5,ZERO,true));
			// Data    PIC 9(008).
			String dataTransacao = new Data().toString().substring(0,8);
			resposta.append(dataTransacao);
			// Cod. do Componente    PIC 9(005)
			String comp = componente.getConfiguracao().getNumeroComponente();
			resposta.append(StringUtil.completaString(comp,5,ZERO,true));
			// Codigo da transacao  PIC 9(003).
			String codigo = "003";
			// Transaction code 003 closes the header; the reversal data follows.
			resposta.append(codigo);
			// Fim do cabecalho; a seguir os dados do ESTORNO
			// Numero da Loja        PIC X(004).
			String loja = dados.getNumLoja();
			if (loja != null) {
				if (loja.length()<= 4) {
					// Text fields are padded with '0' when short and cut to their width when long,
					// e.g. a 6-character store code keeps its first 4 characters; null sends all
					// zeros.
					resposta.append(StringUtil.completaString(loja,4,ZERO,true));
				} else {
					resposta.append(loja.substring(0,4));
				}
			} else {
				resposta.append(StringUtil.completaString("",4,ZERO,true));
			}
			// Numero do Carne         PIC X(06).
			String fatura = dados.getNumNota();
			if (fatura != null) {
				if (fatura.length() <= 6) {
					resposta.append(StringUtil.completaString(fatura,6,ZERO,true));
				} else {
					resposta.append(fatura.substring(0,6));
				}
			} else {
				resposta.append(StringUtil.completaString("",6,ZERO,true));
			}
			// Parcela          PIC 9(03).
			String parcela = dados.getNumParcela();
			if (parcela != null) {
				if (parcela.length() <= 3) {
					resposta.append(StringUtil.completaString(parcela,3,ZERO,true));
				} else {
					resposta.append(parcela.substring(0,3));
				}
			} else {
				resposta.append(StringUtil.completaString("",3,ZERO,true));
			}
			// A single literal S is written between the installment and the amounts.
			resposta.append("S");
			// Valor Capital       PIC 9(011)V99.
			String valorCarnet = dados.getValorCapital().movePointRight(2).toString();
			if (valorCarnet != null) {
				if (valorCarnet.length() <= 13) {
					resposta.append(StringUtil.completaString(valorCarnet,13,ZERO,true));
				} else {
					resposta.append(valorCarnet.substring(0,13));
				}
			} else {
				resposta.append(StringUtil.completaString("",13,ZERO,true));
			}
			// Valor Juros  PIC 9(011)V99.
			String juros = dados.getJuros().movePointRight(2).toString();
			if (juros != null) {
				if (juros.length() <= 13) {
					resposta.append(StringUtil.completaString(juros,13,ZERO,true));
				} else {
					resposta.append(juros.substring(0,13));
				}
			} else {
				resposta.append(StringUtil.completaString("",13,ZERO,true));
			}
			// Valor Desconto    PIC 9(011)V99.
			String desconto = dados.getDesconto().movePointRight(2).toString();
			if (desconto != null) {
				if (desconto.length() <= 13) {
					resposta.append(StringUtil.completaString(desconto,13,ZERO,true));
				} else {
					resposta.append(desconto.substring(0,13));
				}
			} else {
				resposta.append(StringUtil.completaString("",13,ZERO,true));
			}
			// Valor Pago                      PIC 9(011)V99.
			String valorPago = dados.getValorCapital().add(dados.getJuros()).subtract( dados.getDesconto()).movePointRight(2).toString();
			// The paid amount is recomputed as capital + interest - discount, e.g. 100 + 5 - 3 =
			// 102.00, sent as 10200.
			if (valorPago != null) {
				if (valorPago.length() <= 13) {
					resposta.append(StringUtil.completaString(valorPago,13,ZERO,true));
				} else {
					resposta.append(valorPago.substring(0,13));
				}
			} else {
				resposta.append(StringUtil.completaString("",13,ZERO,true));
			}
			// Serie       PIC X(03).
			String numSerie = "";
			if (numSerie != null) {
				if (numSerie.length() <= 3) {
					// Series is padded with spaces, the last flag being false unlike the
					// zero-padded fields; numSerie is the empty literal here, so the field is
					// padding only.
					resposta.append(StringUtil.completaString(numSerie,3,VAZIO,false));
				} else {
					resposta.append(numSerie.substring(0,3));
				}
			} else {
				resposta.append(StringUtil.completaString(numSerie,3,VAZIO,false));
			}

			// Transaction type is fixed at 4 in this layout.
			String tipoTransacao= "4";
			resposta.append(tipoTransacao);
			
			String numeroCupom = dados.getNumeroCupom();
			if (numeroCupom != null) {
				if (numeroCupom.length() <= 6) {
					resposta.append(StringUtil.completaString(numeroCupom,6,ZERO,true));
				} else {
					resposta.append(numeroCupom.substring(0,6));
				}
			} else {
				resposta.append(StringUtil.completaString(numeroCupom,6,ZERO,true));
			}
			
			String filler = "";
			// Filler of 1727 zeros brings the body to 2048 characters.
			resposta.append(StringUtil.completaString(filler,1727,ZERO,true));

			final byte stx = 0x02;
			final byte etx = 0x03;


			// Monta o cabecalho: STX + tamanho fixo da mensagem + ETX
			//
			int tamanho = resposta.toString().getBytes().length;
			// The framing header is STX, the ASCII digits 2048 and ETX, 6 bytes in all; the length
			// is fixed text, not derived from the built body.
			byte[] tamanhoArray = "2048".getBytes();
			byte[] cabecalho    = new byte[6];
			cabecalho[0] = stx;
			cabecalho[1] = tamanhoArray[0];
			cabecalho[2] = tamanhoArray[1];
			cabecalho[3] = tamanhoArray[2];
			cabecalho[4] = tamanhoArray[3];
			cabecalho[5] = etx;
			

			CSIDebug.println("MicCancelaPagamento :: enviaMensagemExtorno() :: cabecalho da mensagem = "+new String(cabecalho));
			saida.write(cabecalho);			
			CSIDebug.println(".MicCancelaPagamento :: enviaMensagemExtorno() :: mensagem enviada = "+resposta.toString());
			// The body is encoded with the platform default charset, so the 2048 in the header
			// matches the byte count only while every character encodes to one byte.
			saida.write(resposta.toString().getBytes());
		}
		
		private void recebeRetornoEstorno(DadosPagamentoCrediario dados, InputStream entrada) throws IOException {
			// A buffer of 2054 bytes fits a reply framed like the request: 6 header bytes plus
			// 2048 body bytes.
			byte[] msg = new byte[2054];
			// A single read may return fewer bytes than the buffer holds; unfilled positions stay
			// zero and are still converted into the logged string, and the reply is only logged,
			// not checked.
			entrada.read(msg);

			String mensagem = new String(msg);
			CSIDebug.println("MicCancelaPagamento :: recebeRetornoEstorno() :: mensagem recebida = "+mensagem);
			CSIDebug.println("MicCancelaPagamento :: recebeRetornoEstorno() :: tamanho da mensagem recebida = "+mensagem.length());
			
		}
		
		/*
		 * Cria mensagem de estorno de pagamento e envia a ERP
		 */
		private void enviaMensagemEstorno(Componente componente, DadosPagamentoCrediario dados, OutputStream saida, boolean cancelamentoPagtoDespesa)
			throws IOException {

			// Same layout as the three-argument version, but cancelamentoPagtoDespesa switches
			// three fields: installment becomes 000, the installment slot's value goes into the
			// series, and the type comes from getTipotransacao instead of 4.
			StringBuffer resposta = new StringBuffer();
			
			char ZERO = '0';
			char VAZIO = ' ';
			
			String mnemonico = "*$&";
			// Mnemonico    PIC X(003).
			resposta.append(mnemonico);

			// NSU        PIC 9(005).
			String nsu = "00001";
			resposta.append(nsu);

			// retorno    PIC 9(002).
			String retorno = "00";
			resposta.append(retorno);

			// reservado    PIC X(162).
			String reservado = "";
			resposta.append(StringUtil.completaString(reservado,162,ZERO,true));

			// status     PIC 9(003).
			String status = "000";
			resposta.append(status);
	
			// Mensagem   PIC X(037).
			String mensagemErro = "";
			resposta.append(StringUtil.completaString(mensagemErro,37,ZERO,true));

			// reservado2  PIC X(12).
			String reservado2 = "";
			resposta.append(StringUtil.completaString(reservado2,12,ZERO,true));
			// Cod. da Loja         PIC 9(05).
			String codigoLoja = componente.getConfiguracao().getCodigoLoja();
			resposta.append(StringUtil.completaString(codigoLoja,5,ZERO,true));
			// Data    PIC 9(008).
			String dataTransacao = new Data().toString().substring(0,8);
			resposta.append(dataTransacao);
			// Cod. do Componente    PIC 9(005)
			String comp = componente.getConfiguracao().getNumeroComponente();
			resposta.append(StringUtil.completaString(comp,5,ZERO,true));
			// Codigo da transacao  PIC 9(003).
			String codigo = "003";
			resposta.append(codigo);
			// Fim do cabecalho; a seguir os dados do ESTORNO
			// Numero da Loja        PIC X(004).
			String loja = dados.getNumLoja();
			if (loja != null) {
				if (loja.length()<= 4) {
					resposta.append(StringUtil.completaString(loja,4,ZERO,true));
				} else {
					resposta.append(loja.substring(0,4));
				}
			} else {
				resposta.append(StringUtil.completaString("",4,ZERO,true));
			}
			// Numero do Carne         PIC X(06).
			String fatura = dados.getNumNota();
			if (fatura != null) {
				if (fatura.length() <= 6) {
					resposta.append(StringUtil.completaString(fatura,6,ZERO,true));
				} else {
					resposta.append(fatura.substring(0,6));
				}
			} else {
				resposta.append(StringUtil.completaString("",6,ZERO,true));
			}
			// Parcela          PIC 9(03).
			String parcela = dados.getNumParcela();

			// For advances the installment slot holds the note series, so 000 is sent as
			// installment and the slot's value reappears in the series field below.
			if (cancelamentoPagtoDespesa) {
				parcela = "000";
			}
			if (parcela != null) {
				if (parcela.length() <= 3) {
					resposta.append(StringUtil.completaString(parcela,3,ZERO,true));
				} else {
					resposta.append(parcela.substring(0,3));
				}
			} else {
				resposta.append(StringUtil.completaString("",3,ZERO,true));
			}
			resposta.append("S");
			// Valor Capital       PIC 9(011)V99.
			String valorCarnet = dados.getValorCapital().movePointRight(2).toString();
			if (valorCarnet != null) {
				if (valorCarnet.length() <= 13) {
					resposta.append(StringUtil.completaString(valorCarnet,13,ZERO,true));
				} else {
					resposta.append(valorCarnet.substring(0,13));
				}
			} else {
				resposta.append(StringUtil.completaString("",13,ZERO,true));
			}
			// Valor Juros  PIC 9(011)V99.
			String juros = dados.getJuros().movePointRight(2).toString();
			if (juros != null) {
				if (juros.length() <= 13) {
					resposta.append(StringUtil.completaString(juros,13,ZERO,true));
				} else {
					resposta.append(juros.substring(0,13));
				}
			} else {
				resposta.append(StringUtil.completaString("",13,ZERO,true));
			}
			// Valor Desconto    PIC 9(011)V99.
			String desconto = dados.getDesconto().movePointRight(2).toString();
			if (desconto != null) {
				if (desconto.length() <= 13) {
					resposta.append(StringUtil.completaString(desconto,13,ZERO,true));
				} else {
					resposta.append(desconto.substring(0,13));
				}
			} else {
				resposta.append(StringUtil.completaString("",13,ZERO,true));
			}
			// For advances the paid amount equals the original payment again, since capital was
			// built as payment + discount - interest.
			String valorPago = dados.getValorCapital().add(dados.getJuros()).subtract( dados.getDesconto()).movePointRight(2).toString();
			if (valorPago != null) {
				if (valorPago.length() <= 13) {
					resposta.append(StringUtil.completaString(valorPago,13,ZERO,true));
				} else {
					resposta.append(valorPago.substring(0,13));
				}
			} else {
				resposta.append(StringUtil.completaString("",13,ZERO,true));
			}

			// With the expense flag the series comes from the installment slot, padded to 3
			// positions or cut to its first 3 characters; without it the field is padding only.
			String numSerie = "";
			if (cancelamentoPagtoDespesa) {
				numSerie = dados.getNumParcela();
			}
			if (numSerie != null) {
				if (numSerie.length() <= 3) {
					resposta.append(StringUtil.completaString(numSerie,3,VAZIO,false));
				} else {
					resposta.append(numSerie.substring(0,3));
				}
			} else {
				resposta.append(StringUtil.completaString(numSerie,3,VAZIO,false));
			}
			// Expense reversals send the type code taken from the TipoDespesa; the field is one
			// position wide, so the body stays 2048 characters only for a single-digit code.
			if (cancelamentoPagtoDespesa) {
				resposta.append(""+dados.getTipotransacao());
			} else {
				String tipoTransacao= "4";
				resposta.append(tipoTransacao);
			}
			
			String numeroCupom = dados.getNumeroCupom();
			if (numeroCupom != null) {
				if (numeroCupom.length() <= 6) {
					resposta.append(StringUtil.completaString(numeroCupom,6,ZERO,true));
				} else {
					resposta.append(numeroCupom.substring(0,6));
				}
			} else {
				resposta.append(StringUtil.completaString(numeroCupom,6,ZERO,true));
			}
			
			String filler = "";
			// Filler of 1727 zeros completes the 2048-character body, as in the other overload.
			resposta.append(StringUtil.completaString(filler,1727,ZERO,true));

			final byte stx = 0x02;
			final byte etx = 0x03;


			// Monta o cabecalho: STX + tamanho fixo da mensagem + ETX
			//
			int tamanho = resposta.toString().getBytes().length;
			byte[] tamanhoArray = "2048".getBytes();
			byte[] cabecalho    = new byte[6];
			cabecalho[0] = stx;
			cabecalho[1] = tamanhoArray[0];
			cabecalho[2] = tamanhoArray[1];
			cabecalho[3] = tamanhoArray[2];
			cabecalho[4] = tamanhoArray[3];
			cabecalho[5] = etx;
			

			CSIDebug.println("MicCancelaPagamento :: enviaMensagemExtorno() :: cabecalho da mensagem = "+new String(cabecalho));
			saida.write(cabecalho);			
			CSIDebug.println(".MicCancelaPagamento :: enviaMensagemExtorno() :: mensagem enviada = "+resposta.toString());
			saida.write(resposta.toString().getBytes());
		}
				
	protected Transacao buscaTransacaoLocal(Componente componente, ChaveTransacao chavetransacao, boolean statusCancelada ) 
	throws ExcecaoObjetoInexistente, ExcecaoNaoLocal {
        // Reads the transaction by key inside transaction-bank transaction 6 and, only when
        // statusCancelada is true, marks it cancelada and writes it back in a separate transaction
        // 7; processa passes false.
        ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
        CADBancoTransacoes cadBanco = null;
        Transacao transacao = null;
        try {
            cadBanco =componente.getConcentradorCadastros().getCadastroBancoTransacoes();
            cadBanco.beginTransaction(6);
            TLog tlog = concentrador.getCadastroTransacoes();
            transacao = tlog.busca(chavetransacao);
            cadBanco.commitTransaction();
	
            if (statusCancelada) {
                cadBanco.beginTransaction(7);
                transacao.setStatus("cancelada");
                tlog.atualiza(transacao);
                cadBanco.commitTransaction();
            }
            return transacao;
	
        } catch(ExcecaoObjetoInexistente e) {
			// A missing transaction has its stack trace and key logged, then is rethrown unchanged
			// after rollback.
			String[] stackTrace = ExcecaoP2k.getStackTraceComoString(e);
			for(int i=0 ; i < stackTrace.length ; i++)
                CSIDebug.println("MicCancelaPagamento :: buscaTransacaoLocal -> StackTrace -> "+stackTrace[i]);

            try {
                // Rollback errors are swallowed, including one raised when cadBanco was never
                // obtained, so the caller sees the original exception.
                cadBanco.rollbackTransaction();
            } catch(Exception ex){
            }
		CSIDebug.println("MicCancelaPagamento :: buscaTransacaoLocal -> ExcecaoObjetoInexistente -> Transacao com chave - "+chavetransacao.toString()+" nao existe" );
		throw e;
        } catch(ExcecaoLocal e) {
		    try {
                cadBanco.rollbackTransaction();// Abortar transacao
		    } catch(Exception ex){
            }
			CSIDebug.println("MicCancelaPagamento :: buscaTransacaoLocal -> ExcecaoLocal");
			// ExcecaoLocal is wrapped in ExcecaoNaoLocal, which processa reports as a display
			// error with ENOP62.
			throw new ExcecaoNaoLocal(e);
        } catch(ExcecaoNaoLocal e) {
		    try {
                cadBanco.rollbackTransaction();// Abortar transacao
		    } catch(Exception ex){
            }
			CSIDebug.println("MicCancelaPagamento :: buscaTransacaoLocal -> ExcecaoNaoLocal");
			throw e;
        }
    }

	
}
