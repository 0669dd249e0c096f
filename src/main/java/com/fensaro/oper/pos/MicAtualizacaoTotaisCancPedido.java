/*
 * Updates the cashier's stored operator totals for an order cancellation. processa first sets the
 * CMOS operation type. If CMOS holds a PedidoVenda, the cancellation counts as on-line; otherwise
 * it counts as off-line. processa then writes the CMOS event set into the stored transaction,
 * locates the operator total and the operation total, and adds each payment's gross value to a
 * per-form receipt total. On-line, payments come from recuperaRecebimentosPedidos, which also
 * fills the insurance and unreturned-change fields that processa reads afterwards. Off-line,
 * payments are read straight from CMOS. The result is 0 on success and 2 after an error has been
 * reported through trataExcecaoMic.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.ItemPagamentoExtensivel;
import com.fensaro.info.transacoes.venda.TransacaoCancAnulaDevTrocaExtensivel;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Atualiza os valores dos totais de operador e total de opera&ccedil;&atilde;o
 * cadastrados com os valores utilizados na transa&ccedil;&atilde;o de
 * cancelamento de pedido.
 * Caso a transacao tenha sido realizada off-line, os totais sao atualizados
 * com os recebimentos que estao na Cmos.
 * Caso esta transacao tenha sido realizada on-line, os recebimentos sao
 * recuperados dos eventos da transacao na Cmos, e a atualizacao dos totais
 * sera por meio destes recebimentos.
 *
 */
public class MicAtualizacaoTotaisCancPedido extends MicAtualizacaoTotaisRecebidos {
	
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao maco) {
		GerenciadorCMOS cmos = null;
		String tipoDeOperacao = null;
		PedidoVenda pedido = null;
		
		// CMOS is the single source for the order, the events, the payments and the totals used
		// through the rest of the method.
		cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		// A non-null order is what marks the cancellation as on-line; a null order sends every
		// later decision down the off-line path.
		pedido = cmos.getPedidoVenda();
		boolean ehCancelamentoPedidoOnLine = false;
		
		// Any exception while choosing the operation type is only logged, so the type already
		// stored in CMOS is kept and used for the totals lookup further down.
		try {
			if (pedido != null) {
				CSIDebug.println("MicAtualizaTotaisCancPedido :: processa :: Cancel de Pedido eh on-line :: ");
				ehCancelamentoPedidoOnLine = true;
				// Transacao on-line: define o TipoDeOperacao conforme o status das formas de entrega do pedido.
				
				if ( pedido.getItens() != null && pedido.getItens().getStatusFormasEntrega() != null) {
					// Delivery status "RL" maps to the fiscal-coupon cancellation type and "RD" to
					// the non-fiscal one, compared ignoring case; any other status, or missing
					// items, leaves the type unchanged.
					if (pedido.getItens().getStatusFormasEntrega().equalsIgnoreCase("RL") ) {
						cmos.setTipoDeOperacao("CANC_PEDIDO_CUPOM_FISCAL");
					} else if ( pedido.getItens().getStatusFormasEntrega().equalsIgnoreCase("RD") ) {
						cmos.setTipoDeOperacao("CANC_PEDIDO_CUPOM_NAO_FISCAL");
					}
				}
			} else {
				CSIDebug.println("MicAtualizaTotaisCancPedido :: processa :: Cancel de Pedido eh off-line :: ");
				// Transação realizada off-line, posso mudar o tipo de operacao conforme o setado na cmos.
				if ( (cmos.getEmCancPedido() ) && (cmos.getTipoDeOperacao() != null ) ) {
					CSIDebug.println("MicAtualizaTotaisCancPedido :: processa :: cmos.getTipoCartao " + cmos.getTipoCartao() );
					// Off-line, the sale type is remapped only when CMOS reports an order
					// cancellation in progress: VENDA_CUPOM_FISCAL becomes
					// CANC_PEDIDO_CUPOM_FISCAL and VENDA_CUPOM_NAO_FISCAL becomes
					// CANC_PEDIDO_CUPOM_NAO_FISCAL; other types stay as they are.
					if ( cmos.getTipoDeOperacao().equalsIgnoreCase("VENDA_CUPOM_FISCAL") ) {
						cmos.setTipoDeOperacao("CANC_PEDIDO_CUPOM_FISCAL");
					} else if ( cmos.getTipoDeOperacao().equalsIgnoreCase("VENDA_CUPOM_NAO_FISCAL") ) {
						cmos.setTipoDeOperacao("CANC_PEDIDO_CUPOM_NAO_FISCAL");
					}
				}
			}
		} catch (Exception e) {
			CSIDebug.println("MicAtualizaTotaisCancPedido :: processa : Exception " + e);
		}
		
		// Iniciando variavel FormaProprio
		// 998 é a forma de recebimento padrão referente a compra protegida, 
		// usada quando o parametro nao esta disponivel.
		int formaProprio = 998;	
		try {
			// A missing or non-numeric parameter raises an exception that is only logged, so the
			// default set just above remains in force.
			formaProprio = Integer.parseInt(ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_CARTAO_PROPRIO"));
		} catch (Exception eoi) {
			CSIDebug.println("MicAtualizaTotaisCancPedido::Parametro FORMA_RECEBIMENTO_CARTAO_PROPRIO não encontrado");
		}
		
		Vector vetorRecebimento = null;
		// Off-line leaves the vector null, which later forces the branch that reads payments from
		// CMOS.
		if (ehCancelamentoPedidoOnLine) {
			vetorRecebimento = recuperaRecebimentosPedidos(cmos);	
		}
		
		try {
			// The event counter is set to the size of the event set, so the logging loop below and
			// the TLOG update see every event currently held.
			if ((cmos != null) && (cmos.getConjuntoEventoTransacao() != null)) {
				cmos.setContadorEventoTransacao(cmos.getConjuntoEventoTransacao().tamanho());
			}
			// Para depuracao dos recebimentos
			try {
				CSIDebug.println("************************************************************************************************************************");
				CSIDebug.println("MicAtualizaTotaisCancPedido :: processa :: cmos.atualizaEventosTlog()");
				CSIDebug.println("MicAtualizaTotaisCancPedido :: processa :: cmos.getContadorEventoTransacao()    = "+cmos.getContadorEventoTransacao());
				CSIDebug.println("MicAtualizaTotaisCancPedido :: processa :: cmos.getChaveTransacao()             = "+cmos.getChaveTransacao());
				
				// Este FOR esta do propósito de teste, para detalhar os recebimentos do pedido na Tlog
				EventoTransacao eventoTransacao;
				int max = cmos.getContadorEventoTransacao();
				// Each event is read and logged on its own; a failure on one event is swallowed,
				// so logging never stops the update.
				for (int cont = 0; cont < max; cont++) {
					try {
						eventoTransacao = cmos.getEventoTransacao(cont);
						CSIDebug.println("MicAtualizaTotaisCancPedido :: processa :: eventoTransacao.getChaveString()     = "+eventoTransacao.getChaveString());
						CSIDebug.println("MicAtualizaTotaisCancPedido :: processa :: eventoTransacao.getDado().toString() = "+eventoTransacao.getDado().toString());
					} catch (Throwable t) {					}
				}
				
				CSIDebug.println("************************************************************************************************************************");
			} 			
			catch (Throwable t) {
				CSIDebug.println("MicAtualizaTotaisCancPedido :: processa :: Throwable"+t);
			}
			// If this or the counter update above throws ExcecaoNaoLocal, the error is reported
			// with code ERRO3 and the method returns 2 before any total is touched.
			cmos.atualizaEventosTlog();
		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro =
				TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido na CMOS",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					this.getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
					
			componente.trataExcecaoMic(transacaoErro, "ERRO3");
			return 2;
		}
	
		// The returned value is discarded.
		componente.getConfiguracao().getParametroInternacionalizacao();
		ConjuntoEventoTransacao conjuntoEventoTransacao = cmos.getConjuntoEventoTransacao();
		ConcentradorCadastrosComponente concentradorCadastros = new ConcentradorCadastrosComponente();
		
		try {
			// Opens a data transaction with option 7. If one is already in progress, that
			// exception is silently ignored and the existing transaction is reused. Other failures
			// are only printed.
			concentradorCadastros.getCadastroBancoTransacoes().beginTransaction(7);
			
		} catch (ExcecaoCADOpcaoInvalida e) {
			e.printStackTrace();
		} catch (ExcecaoCADFatal e) {
			e.printStackTrace();
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			
		}
		
		Transacao transacao2 = null;
		try { 
			// The stored transaction is looked up by the CMOS transaction key and must be a
			// TransacaoCancAnulaDevTrocaExtensivel; it receives the whole CMOS event set before
			// being saved.
			transacao2 = concentradorCadastros.getCadastroTransacoes().busca(cmos.getChaveTransacao());
			
			((TransacaoCancAnulaDevTrocaExtensivel)transacao2).setConjuntoEventoTransacoes(conjuntoEventoTransacao);
			
			concentradorCadastros.getCadastroTransacoes().atualiza(transacao2);
			
			// Commit happens only after a successful update; any of the caught exceptions skips
			// the commit, but the totals below are still updated.
			concentradorCadastros.getCadastroBancoTransacoes().commitTransaction();
			
		} catch (ExcecaoCADFatal e) {
			e.printStackTrace();
		} catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			e.printStackTrace();
		} catch (ExcecaoErroCAD e) {
			e.printStackTrace();
		}
		
		// The same differentiator is used both to fetch the operator totals here and to store them
		// back at the end.
		int diferenciador = cmos.getDiferenciadorChave();
		ConjuntoTotalOperador totais = cmos.getConjuntoTotalOperador();
		tipoDeOperacao = cmos.getTipoDeOperacao();
		
		CSIDebug.println("MicAtualizaTotaisCancPedido :: processa :: Tipo de Operacao" + tipoDeOperacao);
		
		TotalOperador tOperador = null;
		TotalOperacao tOperacao = null;
		
		try {
			// Finds the current operator's totals; if they cannot be found, an invalid-data error
			// is reported and 2 is returned with nothing changed.
			tOperador = totais.buscaOtimizada(cmos.getOperador().getChave(), diferenciador);
		} catch (ExcecaoP2k e) {
			CSIDebug.println("MicAtualizaTotaisCancPedido :: processa :: ExcecaoP2k" + e);
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao(
					"Objeto inexistente",
					new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					this.getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
					
			componente.trataExcecaoMic(transacaoErro);
			return 2;
		}

		try {
			// The operation total is chosen by the type settled at the start, so a wrong type here
			// means updating a different bucket.
			tOperacao = tOperador.buscaOtimizadaTotalOperacao(tipoDeOperacao);
		} catch (ExcecaoP2k e) {
			CSIDebug.println("MicAtualizaTotaisCancPedido :: processa :: ExcecaoP2k" + e);
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao(
					"Objeto inexistente",
					new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					this.getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
					
			componente.trataExcecaoMic(transacaoErro);
			return 2;
		}

		//Padrao para definir o cartao presente
		int formaCartaoPresente = 107;
		//Caso este parametrizado sera realizado a troca do codigo padrao pelo o parametrizado
		try {
			// As with formaProprio, a failed read keeps the default 107; the default for the new
			// gift card below is 50.
			formaCartaoPresente = Integer.parseInt(ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_CARTAO_PRESENTE"));
		} catch (Exception eoi) {
			CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa::Percorrendo formas :: INICIO");
		}
		// Padrao para definir o cartao novo presente
		int formaNovoCartaoPresente = 50;
		//Caso este parametrizado sera realizado a troca do codigo padrao pelo o parametrizado
		try {
			formaNovoCartaoPresente = Integer.parseInt(ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_NOVO_CARTAO_PRESENTE"));
		} catch (Exception eoi) {
			CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa::Percorrendo formas :: INICIO");
		}
		TotalRecebimento tReceb = null;
		Recebimento recebimento = null;
		// Only an on-line cancellation that yielded at least one payment uses this branch. An
		// on-line order whose events held no payments falls through to the CMOS-based branch
		// below.
		if ( (pedido != null) && (vetorRecebimento != null) && (!vetorRecebimento.isEmpty() ) ) {
			CSIDebug.println("MicAtualizaTotaisCancPedido :: processa :: tamanho recebimento :: " + vetorRecebimento.size());
			Enumeration enumRec = vetorRecebimento.elements();				
			while(enumRec.hasMoreElements()) {
				recebimento = (Recebimento) enumRec.nextElement();
				
				ChaveInteira chave = (ChaveInteira) recebimento.getFormaRecebimentoAssociada();
				if ( recebimento != null ) {
					CSIBigDecimal valorTotal =  recebimento.getValorBruto();
					// Only payments with a positive gross value change discounts, charges and
					// receipt totals; zero or negative ones are skipped, although the operation
					// total is still written back below.
					if (valorTotal.greater(CSIBigDecimal.getZero())) {
						tOperacao.setValorDescontos(tOperacao.getValorDescontos().add(recebimento.getDesconto()));
						tOperacao.setValorEncargos(tOperacao.getValorEncargos().add(recebimento.getValorTotalEncargo()));
						try {
							// Both gift card forms are totalised under form key 1 in the payment's
							// currency. Any other form uses its own key with the configured
							// default currency. For example, a payment of 80.00 on form 107 adds
							// 80.00 and one to the count of form 1.
							if ((chave.getValor() == formaCartaoPresente) || (chave.getValor() == formaNovoCartaoPresente)) {
								tReceb =
									tOperacao.buscaOtimizadaTotalRecebimento(
										new ChaveInteira(1), recebimento.getMoedaUtilizada().getChaveString());
							} else {
								tReceb =
										tOperacao.buscaOtimizadaTotalRecebimento(
												recebimento.getFormaRecebimentoAssociada(), componente.getConfiguracao().getMoedaPadrao().getChaveString());
							}
						} catch (ExcecaoP2k e) {
							CSIDebug.println("MicAtualizaTotaisCancPedido :: processa :: ExcecaoP2k"+e);
							TransacaoErroDadoInvalido transacaoErro =
								TransacaoErroDadoInvalido.getTransacao(
									"Objeto inexistente",
									new ExcecaoObjetoInvalido(),
									componente.getEstadoMacroOperacao(),
									new String[] { this.getClass().getName()},
									this.getNumeroTransacao(componente),
									componente.getConfiguracao().getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja());
									
							componente.trataExcecaoMic(transacaoErro);
							return 2;
						}
							
						// The gross value is added to both the value and the used-currency value,
						// with no conversion between them.
						tReceb.setValor(tReceb.getValor().add(recebimento.getValorBruto()));
						tReceb.setValorMoedaUtilizada(tReceb.getValorMoedaUtilizada().add(recebimento.getValorBruto()));
						tReceb.setQuantidade(tReceb.getQuantidade() + 1);
						tOperacao.atualizaTotalRecebimento(tReceb);

					}
					tOperador.atualizaTotalOperacao(tOperacao);
				}
			}
			// Apos percorrer o vetor de recebimento verificar o valor do seguro
			if ( valorSeguroCompraProtegida.greater(CSIBigDecimal.ZERO) ) {
				try {
					tReceb = tOperacao.buscaOtimizadaTotalRecebimento(
											new ChaveInteira(formaProprio), 
											componente.getConfiguracao().getMoedaPadrao().getChaveString());
				} catch (ExcecaoP2k e) {
					CSIDebug.println("MicAtualizaTotaisCancPedido :: processa :: ExcecaoP2k"+e);
					TransacaoErroDadoInvalido transacaoErro =
						TransacaoErroDadoInvalido.getTransacao(
							"Objeto inexistente",
							new ExcecaoObjetoInvalido(),
							componente.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName()},
							this.getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
							
					componente.trataExcecaoMic(transacaoErro);
					return 2;
				}
						tReceb.setValor(tReceb.getValor().add(valorSeguroCompraProtegida));
						tReceb.setValorMoedaUtilizada(tReceb.getValorMoedaUtilizada().add(valorSeguroCompraProtegida));
						tOperacao.atualizaTotalRecebimento(tReceb);

						tOperador.atualizaTotalOperacao(tOperacao);
			}
			// When CMOS holds change, the change minus the unreturned change collected from the
			// events is passed on for subtraction. For example, change of 20.00 with 5.00 not
			// returned passes 15.00. Any exception here is only logged.
			if ( cmos.getTrocoRecebimento().greater(CSIBigDecimal.ZERO) ) {
				try {
					subtraiTrocoTotalizadores(cmos, componente, cmos.getTipoDeOperacao() ,cmos.getTrocoRecebimento().subtract(valorTrocoNaoDevolvido)  );
				} catch (Exception e) {
					CSIDebug.println("MicAtualizaTotaisCancPedido :: processa :: Exception " + e);
				}	
			}
		} else {
			CSIDebug.println("MicAtualizaTotaisCancPedido :: processa :: Atualiza os totais com valores da CMOS");
			// Off-line payments are read by position from 1 to the count inclusive; a count of
			// zero skips the loop and the coupon increment.
			int numRecebimentos = cmos.getNumRecebimento();
			CSIDebug.println("MicAtualizaTotaisCancPedido :: processa :: Numero de recebimentos" + numRecebimentos);
			CSIBigDecimal valorTotal =  CSIBigDecimal.ZERO;
			CSIDebug.println("MicAtualizaTotaisCancPedido :: processa :: Valor Total" + valorTotal);
			
			// The coupon count grows by one per cancellation that has payments, not once per
			// payment; the on-line branch does not change it.
			if ( numRecebimentos > 0 )
				tOperacao.setNumeroCupons(tOperacao.getNumeroCupons() + 1);
			
			for (int i = 1; i <= numRecebimentos; i++) {
				Recebimento rec = cmos.getRecebimento(i);
				
				valorTotal =  rec.getValorBruto();
				
				ChaveInteira chave = (ChaveInteira) rec.getFormaRecebimentoAssociada();
				
				if (valorTotal.greater(CSIBigDecimal.getZero())) {
					tOperacao.setValorDescontos(tOperacao.getValorDescontos().add(rec.getDesconto()));
					tOperacao.setValorEncargos(tOperacao.getValorEncargos().add(rec.getValorTotalEncargo()));
					try {
						// Same gift card rule as the on-line branch, but non-gift forms use the
						// payment's own currency rather than the configured default.
						if ((chave.getValor() == formaCartaoPresente) || (chave.getValor() == formaNovoCartaoPresente)) {
							tReceb =
								tOperacao.buscaOtimizadaTotalRecebimento(
									new ChaveInteira(1), rec.getMoedaUtilizada().getChaveString());
						} else {
							tReceb =
									tOperacao.buscaOtimizadaTotalRecebimento(
										rec.getFormaRecebimentoAssociada(), rec.getMoedaUtilizada().getChaveString());
						}
					} catch (ExcecaoP2k e) {
						// Unlike the other lookups, the original ExcecaoP2k is passed into the
						// error transaction.
						TransacaoErroDadoInvalido transacaoErro =
							TransacaoErroDadoInvalido.getTransacao(
								"Objeto inexistente",
								e,
								componente.getEstadoMacroOperacao(),
								new String[] { this.getClass().getName()},
								this.getNumeroTransacao(componente),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
								
						componente.trataExcecaoMic(transacaoErro);
						return 2;
					}
						
					tReceb.setValor(tReceb.getValor().add(rec.getValorBruto()));
					tReceb.setValorMoedaUtilizada(tReceb.getValorMoedaUtilizada().add(rec.getValorBruto()));
					tReceb.setQuantidade(tReceb.getQuantidade() + 1);
					tOperacao.atualizaTotalRecebimento(tReceb);
	
				}
				tOperador.atualizaTotalOperacao(tOperacao);
			}

		}
		try {
			// A missing element for this differentiator is ignored, and the totals are still saved
			// to CMOS below.
			totais.atualizaElemento(tOperador, diferenciador);
		} catch (ExcecaoObjetoInexistente e1) {
		} 

		try {
			// 0 is returned only after the totals have been stored back in CMOS.
			cmos.setConjuntoTotalOperador(totais);
			
			return 0;
		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro =
				TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido na CMOS",
					((ExcecaoNaoLocal) e).getExcecaoOriginal(),
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					this.getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
				
			componente.trataExcecaoMic(transacaoErro);
			return 2;
		}
	}

	/**
	 * Valor referente ao seguro de compra protegida.
	 */
	private CSIBigDecimal valorSeguroCompraProtegida =  CSIBigDecimal.ZERO;
	
	/**
	 * Valor de troco nao devolvido
	 */
	private CSIBigDecimal valorTrocoNaoDevolvido =  CSIBigDecimal.ZERO;
	
	
	/**
	 * Recupera os recebimentos dos itens de pagamento da transacao na Cmos,
	 * acumulando os valores de seguro e de troco nao devolvido.
	 * @param cmos
	 * @return
	 */
	private Vector recuperaRecebimentosPedidos(GerenciadorCMOS cmos) {
		// An absent event set yields an empty vector, never null, which processa treats like no
		// payments and handles off-line.
		Vector vetorRetorno = new Vector ();
		if (cmos.getConjuntoEventoTransacao() != null) {
			
			// Events are visited in the order the event set enumerates them, so the returned
			// payments keep that order.
			Enumeration enumeEventoTransacao = cmos.getConjuntoEventoTransacao().elementos();
			EventoTransacao evento;

			while (enumeEventoTransacao.hasMoreElements()) {
				
				evento = (EventoTransacao) enumeEventoTransacao.nextElement();
				if (evento instanceof ItemPagamento) {
					ItemPagamento itemPagto = (ItemPagamento) evento;
					if ( itemPagto instanceof ItemPagamentoExtensivel ) {
						ItemPagamentoExtensivel itemExten = (ItemPagamentoExtensivel) itemPagto;
						// Only extensible payment items add to the two fields, and only when the
						// values are present and positive. The fields start at zero and are only
						// ever increased here.
						if ( (itemExten != null) &&  (itemExten.getValorSeguro() != null) && (itemExten.getValorSeguro().greater(CSIBigDecimal.ZERO )) ) {
							valorSeguroCompraProtegida = valorSeguroCompraProtegida.add(itemExten.getValorSeguro());
						}
						if ( (itemExten != null) &&  (itemExten.getTrocoRecebimento() != null) && (itemExten.getTrocoRecebimento().greater(CSIBigDecimal.ZERO )) ) {
							// Ao cancelar uma transacao com troco nao devolvido no momento da venda.
							valorTrocoNaoDevolvido = valorTrocoNaoDevolvido.add(itemExten.getTrocoRecebimento());
						}
					}
					
					// Every payment item, extensible or not, adds its receipt if present, so the
					// vector never holds null entries.
					if (itemPagto.getRecebimento() != null) {
						vetorRetorno.add(itemPagto.getRecebimento());
					}	
				}
			}	
		}
		// The caller uses the returned payments, plus the insurance and unreturned-change fields,
		// right after this call.
		return vetorRetorno;
	}

}
