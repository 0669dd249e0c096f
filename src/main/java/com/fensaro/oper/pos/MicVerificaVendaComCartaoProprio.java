/*
 * Decides whether the last sale recorded by the terminal included payments in the store's own
 * card. processa reads that sale from the transaction store inside a database transaction, using
 * the last-sale key kept in the CMOS, and hands the enumeration of its events to
 * verificaRecebimentosComCartaoProprio. That method looks up the payment form of each payment
 * event and writes the key of every matching event into consecutive CMOS slots starting at 0. When
 * at least one event matched, it then resets the CMOS event counter. Results are 1 for a match, 0
 * for none and 2 after a reported error.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;

import java.util.Enumeration;

/**
 * Microoperação
 * 
 * <b>Atribuição: </b> Verifica se a última venda efetuada pelo PDV possuiu algum
 * recebimento em Cartão Próprio. Caso positivo, armazena os eventos correspondentes
 * ao recebimento na CMOS e retorna o código de verdadeiro.
 * 
 * 
 */
public class MicVerificaVendaComCartaoProprio extends MicroOperacao {
	/**
	 * 
	 * Verifica se a última venda efetuada pelo PDV possuiu algum
	 * recebimento em Cartão Próprio.
	 * 
	 */
	public int processa(Componente componente, EventoTransicaoEstado parametro,
			ParametroMacroOperacao parametroMO) {

		ControladorPerifericos controlador = componente.getPerifericos();
		GerenciadorCMOS cmos = null;
		ConcentradorCadastrosComponente concentradorCadastros = componente.getConcentradorCadastros();

		cmos = (GerenciadorCMOS) controlador.getCmos();
		int resultado = 0;
		CADBancoTransacoes cadBanco = null;
		Enumeration enumer = null;
		TransacaoVenda trans = null;

		try {
			cadBanco = concentradorCadastros.getCadastroBancoTransacoes();
			// The sale and its event list are read between begin and commit; only ExcecaoP2k is
			// caught, and that path rolls back.
			cadBanco.beginTransaction(6);
			TLogVenda cadastroTransacoes = concentradorCadastros.getCadastroTransacoesVenda();

			// The key comes from CMOS, so this lookup relies on an earlier step having stored the
			// last sale's key there.
			ChaveTransacao chaveTransacao = cmos.getChaveUltimaTransacaoVenda();
			trans = (TransacaoVenda) cadastroTransacoes.busca(chaveTransacao);
			enumer = trans.getConjuntoEventoTransacoes().elementos();

			cadBanco.commitTransaction();
		} catch (ExcecaoP2k e) {
			// A failure during rollback is ignored so that the database error is still reported
			// with ERRO13 and the method returns 2.
			try{cadBanco.rollbackTransaction();}
			catch (Exception ex) {
			}
			// The error transaction carries a new ExcecaoObjetoInvalido rather than the caught
			// exception.
			TransacaoErroBd transErro = TransacaoErroBd.getTransacao(
					 "Erro no acesso ao banco de transa\u00e7\u00f5es"
					,new ExcecaoObjetoInvalido()
					,componente.getEstadoMacroOperacao()
					,new String[]{getClass().getName()}
					,getNumeroTransacao(componente)
					,componente.getConfiguracao().getNumeroComponente()
					,componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic( transErro, "ERRO13" );
			return 2;
		}

		// Realiza a verificação a cada recebimento de um evento-transação do tipo pagamento
		// cujo recebimento seja em cartão proprio.
		
		resultado = verificaRecebimentosComCartaoProprio(componente, enumer);


		return resultado;
	}
	
	/**
	 * 
	 * Encapsula o tratamento de recebimento para venda com Cartão Próprio
	 * 
	 */

	protected final int verificaRecebimentosComCartaoProprio(Componente componente, Enumeration enumer ) {
		// Walks the events of one sale and records the keys of own-card payments in CMOS; a null
		// enumeration skips the loop and ends with 0 after an empty products transaction.
		ControladorPerifericos controlador = componente.getPerifericos();
		GerenciadorCMOS cmos = null;
		ConcentradorCadastrosComponente concentradorCadastros = componente.getConcentradorCadastros();
		cmos = (GerenciadorCMOS) controlador.getCmos();
		EventoTransacao ev = null;
		int contador = 0;
		// Se achou na enumeration algum recebimento em cartão proprio, armazena
		// o evento-transação na CMOS para realizar o estorno (No caso de dar
		// cancelamento).
		try {
			ItemPagamento itemPagamento = null;
			Recebimento rec = null;
			FormasRecebimento forma = null;
			// The payment-form lookups run inside a transaction on the products store, committed
			// after the loop or rolled back when ExcecaoP2k is thrown.
			concentradorCadastros.getCadastroBancoProdutos().beginTransaction(6);
			if (enumer != null) {
				while (enumer.hasMoreElements()) {
					ev = (EventoTransacao) enumer.nextElement();
					if (ev instanceof ItemPagamento) {
						itemPagamento = (ItemPagamento) ev;
						rec = itemPagamento.getRecebimento();
						// Only payment events reach this lookup, which uses the integer key stored
						// on the event's receipt; other event types are skipped.
						forma = concentradorCadastros.getCadastroFormasRecebimento().busca((ChaveInteira)rec.getFormaRecebimentoAssociada());
						//Verifica se a forma de pagamento associada é CARTAO_PROPRIO se for, incrementa o contador.

						boolean formaCartaoProprio = false;
						
						// When the FORMA_RECEBIMENTO_CARTAO_PROPRIO parameter does not exist, no
						// payment counts as own card and the method ends with 0.
						if (ParametrosGerais.existeConstante("FORMA_RECEBIMENTO_CARTAO_PROPRIO")) {
							int cod = -1;
							try {
								// The parameter is trimmed before parsing, so " 7 " gives 7; a
								// non-numeric value leaves cod at -1, so only a form with code -1
								// would match.
								cod = Integer.parseInt(ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_CARTAO_PROPRIO").trim());
							} catch (NumberFormatException ex) {}
							
							formaCartaoProprio = forma.getCodigo() == cod;
						}
						
						
						
						if (formaCartaoProprio) {
							try {
								// contador is both the CMOS slot index and the match count: three
								// matching payments fill slots 0, 1 and 2 and leave contador at 3.
								cmos.incluiChaveEventoTransacao(contador, ev.getChave());
								contador++;
							} catch (ExcecaoNaoLocal ex) {
								TransacaoErroPerifericos transErro = TransacaoErroPerifericos.getTransacao(
										 "Erro ocorrido na CMOS"
										,ex
										,componente.getEstadoMacroOperacao()
										,new String[]{getClass().getName()}
										,getNumeroTransacao(componente)
										,componente.getConfiguracao().getNumeroComponente()
										,componente.getConfiguracao().getCodigoLoja());
								// A CMOS write failure is reported as ERRO3 and the method returns
								// 2 at once, leaving the remaining events unexamined.
								componente.trataExcecaoMic( transErro, "ERRO3" );
								return 2;
							}
						}
					}
				}
			}
			concentradorCadastros.getCadastroBancoProdutos().commitTransaction();
		} catch (ExcecaoP2k e) {
			try {
				concentradorCadastros.getCadastroBancoProdutos().rollbackTransaction();
			} catch (ExcecaoLocal ex) {
			}

			TransacaoErroBd transErro = TransacaoErroBd.getTransacao(
					 "Erro no acesso ao banco de produtos"
					,new ExcecaoObjetoInvalido()
					,componente.getEstadoMacroOperacao()
					,new String[]{getClass().getName()}
					,getNumeroTransacao(componente)
					,componente.getConfiguracao().getNumeroComponente()
					,componente.getConfiguracao().getCodigoLoja());
			// Rollback errors are swallowed so that ERRO12 is still reported for the products
			// store.
			componente.trataExcecaoMic( transErro, "ERRO12" );
			return 2;
		}

		// Se houve pagamento em cartão proprio zera o contador de eventos e retorna TRUE
		if (contador > 0) {
			try {
				// Only the counter is reset to 0 here; the keys written into the slots stay in
				// CMOS.
				cmos.setContadorEventoTransacao(0);
				return 1;
			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transErro = TransacaoErroPerifericos.getTransacao(
						 "Erro ocorrido na CMOS"
						,e
						,componente.getEstadoMacroOperacao()
						,new String[]{getClass().getName()}
						,getNumeroTransacao(componente)
						,componente.getConfiguracao().getNumeroComponente()
						,componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic( transErro, "ERRO3" );
				return 2;
			}
		} else {
			// No own-card payment was found, or the enumeration was null.
			return 0;
		}
	}

}
