/*
 * Prepares the CMOS for a Protecao Mais insurance sale, starting from the most recent sale or
 * payment transaction. processa reads the CMOS manager from the component's peripherals and picks
 * a key from the last sale key and the last payment key. It loads that transaction from the local
 * transaction log through buscaTransacaoLocal, which opens and then commits or rolls back its own
 * database transaction. It then copies the customer identification from a payment or a sale with
 * order into the CMOS, tagging the operation as "SEGURO_PROTECAO_MAIS". ALTERNATIVA_UM means the
 * transaction was not found, ALTERNATIVA_DOIS a cast or CMOS error, and DEFAULT everything else.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.clientes.ClienteTransacaoExtensivel;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamentoExtensivel;
import com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;

import java.util.Iterator;

/**
  * Componente : PDV.
  * Descricao: Micro-Operacao para inicializar os dados necessarios para o seguro protecao +.
  *
  */
public class MicIniciaVendaSeguroProtecaoMais extends MicroOperacao {

	public int processa(Componente componente, EventoTransicaoEstado eventoTransicao,
	       ParametroMacroOperacao parametroMacroOperacao)
	       throws ExcecaoNaoLocal {

		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos;

		try {
			// If the peripherals do not hold a GerenciadorCMOS, the error is reported as ERRO18
			// and the micro-operation stops with ALTERNATIVA_DOIS before any lookup.
			cmos = (GerenciadorCMOS) control.getCmos();
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
			              new ExcecaoObjetoInvalido(),
			              componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName() },
			              getNumeroTransacao(componente),
			              componente.getConfiguracao().getNumeroComponente(),
			              componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");

			return ALTERNATIVA_DOIS;

		}

		try {
			ChaveTransacao chaveVenda = cmos.getChaveUltimaTransacaoVenda();
			ChaveTransacao chavePagamento = cmos.getChaveUltimaTransacaoPagamento();
			ChaveTransacao chave = null;

			// When only one of the two keys exists, that key is used; when neither exists, chave
			// stays null.
			if (chaveVenda != null && chavePagamento == null) {
				chave = chaveVenda;
			} else if (chaveVenda == null && chavePagamento != null) {
				chave = chavePagamento;

			} else if (chaveVenda != null && chavePagamento != null) {
				// With both keys on the same date, the higher number wins: sale 120 and payment
				// 118 picks the sale, and equal numbers pick the payment because the comparison is
				// strict.
				if (chaveVenda.getData().equals(chavePagamento.getData())) {
					if (chaveVenda.getNumero() > chavePagamento.getNumero()) {
						chave = chaveVenda;
					} else {
						chave = chavePagamento;
					}
				} else {
					if (!cmos.getChaveUltimaTransacaoVenda().getData().depois(cmos.getChaveUltimaTransacaoPagamento().getData())) {
						chave = chaveVenda;
					} else {
						chave = chavePagamento;
					}
				}
			}

			// An ExcecaoObjetoInexistente from the lookup skips all CMOS writes and ends in the
			// catch that returns ALTERNATIVA_UM.
			Transacao trans = buscaTransacaoLocal(componente, chave);
			if (trans != null && trans instanceof TransacaoPagamentoExtensivel){

				TransacaoPagamentoExtensivel transPagExt = (TransacaoPagamentoExtensivel) trans;
				if (transPagExt.getInfoPagamentos() != null){
					// Only the first payment entry carrying a non-null customer number is used,
					// since its branch always returns.
					Iterator iterator = transPagExt.getInfoPagamentos().collection().iterator();
		            Object obj;
		            InformacoesPagamento infoPagamento = null;
		            while (iterator.hasNext()) {
		                obj = iterator.next();
		                if (obj instanceof InformacoesPagamento) {
		                	infoPagamento = (InformacoesPagamento) obj;
		                }

		                if (infoPagamento != null && infoPagamento.getNumeroCliente() != null){
		                	try {
				            	// Name and origin store are copied only when the whole customer
				            	// chain is non-null; the identification steps below run either
				            	// way.
				            	if (infoPagamento.getDado() != null &&
				            	    infoPagamento.getDado().getCliente() != null &&
				            	    infoPagamento.getDado().getCliente().getValor() != null ){

				            		if (infoPagamento.getDado().getCliente().getValor().getPessoa() != null &&
				            		    infoPagamento.getDado().getCliente().getValor().getPessoa().getNome() != null){

				            			cmos.setNomeCliente(infoPagamento.getDado().getCliente().getValor().getPessoa().getNome().trim());

				            		}
				            		if (infoPagamento.getDado().getCliente().getValor() instanceof ClienteTransacaoExtensivel){
				            			cmos.setLojaOrigem(((ClienteTransacaoExtensivel) infoPagamento.getDado().getCliente().getValor()).getLojaOrigem());
				            		}
				            	}

				            	// Both identification modes are set to "5", the payment's customer
				            	// number becomes the identification, one financial product is
				            	// counted, and the payment transaction is kept as the flow
				            	// transaction.
				            	cmos.setModoIdentificacaoCliente("5");
				            	cmos.setModoIdentificacaoClientePFIN("5");
					            cmos.setIdentificacaoCliente(infoPagamento.getNumeroCliente());
					            cmos.setQtdProdutoFinanceiroUltimoProdutoRegist(1);
					            cmos.setTipoDeOperacao("SEGURO_PROTECAO_MAIS");

					            cmos.setTransacaoFluxo(transPagExt);

					            return DEFAULT;

							} catch (Exception e) {
								CSIDebug.println(e);
								return ALTERNATIVA_DOIS;
							}
		                }
		            }
		            // No payment entry carried a customer number, so the CMOS is left untouched.
		            return DEFAULT;
				}
				return DEFAULT;

			} else {
				if (trans != null && trans instanceof TransVendaComPedidoExtensivel){

					TransVendaComPedidoExtensivel transPagExt = (TransVendaComPedidoExtensivel) trans;
					if (transPagExt.getClienteTransacao() != null){
						// For a sale with order, the customer's own card number becomes the
						// identification.
						ClienteTransacaoExtensivel cli = (ClienteTransacaoExtensivel) transPagExt.getClienteTransacao();
	            		if (cli.getNumCartaoProprio() != null){
	            			try {
	            				cmos.setModoIdentificacaoCliente("5");
	            				cmos.setModoIdentificacaoClientePFIN("5");
	            				cmos.setIdentificacaoCliente(cli.getNumCartaoProprio());
	            				cmos.setQtdProdutoFinanceiroUltimoProdutoRegist(1);
	            				// A 16-character card number sets the bandeirado flag, while a
	            				// 13-character one leaves the flag as it already was rather than
	            				// clearing it.
	            				if (cli.getNumCartaoProprio().length() == 16){
	            					cmos.setFlagBandeirado(true);
	            				}
		            			cmos.setTipoDeOperacao("SEGURO_PROTECAO_MAIS");
		            			cmos.setTransacaoFluxo(transPagExt);
	            			} catch (Exception e){
	            				CSIDebug.println(e);
	            				return ALTERNATIVA_DOIS;
	            			}


	            		} else {
	            			return DEFAULT;
	            		}

					} else {
						return DEFAULT;
					}
				}
			}
		} catch (ExcecaoObjetoInexistente eoi) {
			CSIDebug.println("MicIniciaVendaSeguroProtecaoMais::processa - Transação não encontrada.");
			return ALTERNATIVA_UM;
		} catch (ExcecaoNaoLocal en) {
			CSIDebug.println("MicIniciaVendaSeguroProtecaoMais::processa - Exceção local.");
			CSIDebug.println(en);
			return DEFAULT;
		}

		// Reached after a successful sale-with-order fill, or when the transaction is null or of
		// neither type.
		return DEFAULT;
	}


	/**
	 * Reads one transaction by key inside a database transaction on the transaction bank. It
	 * commits after the read and returns the result. On failure it rolls back and rethrows, so
	 * callers can tell not-found (ExcecaoObjetoInexistente) from other failures (ExcecaoNaoLocal).
	 */
	protected Transacao buscaTransacaoLocal(Componente componente, ChaveTransacao chavetransacao)
		      throws ExcecaoObjetoInexistente,
		             ExcecaoNaoLocal {
		ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
		CADBancoTransacoes cadBanco = null;
		Transacao transacao = null;

		try {
		  cadBanco = (componente.getConcentradorCadastros().getCadastroBancoTransacoes());
		  // The transaction is opened before the TLog read so that the busca runs inside it and
		  // the commit or rollback below closes it.
		  cadBanco.beginTransaction(6);
			TLog tlog = concentrador.getCadastroTransacoes();
			CSIDebug.println("MicIniciaVendaSeguroProtecaoMais :: buscaTransacaoLocal -> tlog.busca()");
			transacao = (Transacao) tlog.busca(chavetransacao);
			CSIDebug.println("MicIniciaVendaSeguroProtecaoMais :: buscaTransacaoLocal -> cadBanco.commitTransaction()");
			cadBanco.commitTransaction();
			CSIDebug.println("MicIniciaVendaSeguroProtecaoMais :: buscaTransacaoLocal -> this.setTransacao() [1]");
			CSIDebug.println("MicIniciaVendaSeguroProtecaoMais :: buscaTransacaoLocal -> this.setTransacao() [2]");
			return transacao;

		} catch (ExcecaoObjetoInexistente e) {
			String [] stackTrace = ExcecaoP2k.getStackTraceComoString(e);
			for (int i=0;i<stackTrace.length;i++){
				CSIDebug.println("MicIniciaVendaSeguroProtecaoMais :: buscaTransacaoLocal -> StackTrace -> " + stackTrace[i]);
			}
			try {
			  // A failing rollback is swallowed so the original exception, not the rollback error,
			  // reaches the caller.
			  cadBanco.rollbackTransaction();
			} catch (Exception ex) {
			}
			CSIDebug.println("MicIniciaVendaSeguroProtecaoMais :: buscaTransacaoLocal -> ExcecaoObjetoInexistente -> Transacao com chave - " + chavetransacao.toString() + " nao existe");

			throw e;

		} catch (ExcecaoLocal e) {
			try {
			  cadBanco.rollbackTransaction();
			} catch (Exception ex) {
			}
			CSIDebug.println("MicIniciaVendaSeguroProtecaoMais :: buscaTransacaoLocal -> ExcecaoLocal");

			// Local errors are wrapped so that callers only have to handle ExcecaoNaoLocal.
			throw new ExcecaoNaoLocal(e);

		} catch (ExcecaoNaoLocal e) {
			try {
			  cadBanco.rollbackTransaction();
			} catch (Exception ex) {
			}
			CSIDebug.println("MicIniciaVendaSeguroProtecaoMais :: buscaTransacaoLocal -> ExcecaoNaoLocal");

			throw e;
		}
	}




}; // fim da classe
