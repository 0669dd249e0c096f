/*
 * Takes the receipt being built from the CMOS store, looks up its payment form in the product
 * database, stores the amount to charge, and asks the operator for a customer ID when the CMOS has
 * no receipt data yet. It then writes the receipt back to the same CMOS slot. The CMOS manager is
 * the shared state: the value, the total discount and the receipt are all written there, in that
 * order. Each failure is passed to trataExcecaoMic with an error code and ends the step with a
 * nonzero result; 0 means the receipt was stored.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.planosPagamentos.ConjuntoParcela;
import com.fensaro.info.planosPagamentos.Parcela;
import com.fensaro.info.recebimentos.FormaGenerica;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.oper.MicRecebimentosPlanos;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;

/**
 * Only processa is defined here; getNumeroTransacao, used in every error record, is inherited.
 */
public class MicLeituraIdClienteAcatamentoGen extends com.fensaro.oper.MicRecebimentosPlanos {

	/**
	 * Lê a identificação do cliente para a forma de recebimento em uso e grava o recebimento na CMOS.
	 */
	public final int processa(Componente pComponente, EventoTransicaoEstado pET,
		ParametroMacroOperacao pParametro) {

		ConcentradorCadastrosComponente cad = pComponente.getConcentradorCadastros();
		ControladorPerifericos perifs = pComponente.getPerifericos();
		GerenciadorCMOS cmos = null;
		try {
			// getCmos is cast to the POS CMOS manager; any other type is reported as ERRO18 and
			// the step returns 1 before anything is read.
			cmos = (GerenciadorCMOS) perifs.getCmos();
		} catch(ClassCastException e) {
			TransacaoErroDadoInvalido te = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), pComponente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(pComponente), pComponente.getConfiguracao().getNumeroComponente(), pComponente.getConfiguracao().getCodigoLoja());
			pComponente.trataExcecaoMic(te, "ERRO18");
			return 1;
		}

		int numRecebimento = cmos.getNumRecebimento();
		Recebimento lRecebimento = cmos.getRecebimento(numRecebimento+1);
		FormaGenerica forma = null;

		// Identifica a forma de recebimento sendo utilizada
		ChaveInteira ci = (ChaveInteira) lRecebimento.getFormaRecebimentoAssociada();
		try {
			// The form lookup runs inside a product-database transaction; on ExcecaoP2k a rollback
			// is tried, its own failure is ignored, and ERRO12 is raised.
			cad.getCadastroBancoProdutos().beginTransaction( 6 );
			forma = (FormaGenerica) cad.getCadastroFormasRecebimento().busca( ci );
			cad.getCadastroBancoProdutos().commitTransaction();
		} catch(ExcecaoP2k e) {
			try { cad.getCadastroBancoProdutos().rollbackTransaction(); } catch(ExcecaoLocal e1) {}
			TransacaoErroBd te = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", e, pComponente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(pComponente), pComponente.getConfiguracao().getNumeroComponente(), pComponente.getConfiguracao().getCodigoLoja());
			pComponente.trataExcecaoMic(te, "ERRO12");
			return 1;
		}

		// Atribui como valor por transação o valor da parcela, caso seja recebimento a prazo, ou
		// o valor calculado dado o recebimento, caso contrário
		CSIBigDecimal valor = CSIBigDecimal.getZero();
		// An instalment receipt is charged the value of the first parcel in the CMOS parcel set,
		// and a missing or empty set is a business-rule error (ERRO22). A cash receipt computes
		// its own value, and any other receipt type keeps zero.
		if( lRecebimento instanceof RecebimentoAPrazo ) {
			ConjuntoParcela parcs = cmos.getConjuntoParcela();
			if( parcs == null || parcs.vazio() ) {
				TransacaoErroRN te = TransacaoErroRN.getTransacao("Recebimento Inválido", new ExcecaoObjetoInvalido(), pComponente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(pComponente), pComponente.getConfiguracao().getNumeroComponente(), pComponente.getConfiguracao().getCodigoLoja());
				pComponente.trataExcecaoMic(te, "ERRO22");
				return 1;
			}
			valor = ( (Parcela) parcs.elementos().nextElement() ).getValor();
		} else if( lRecebimento instanceof RecebimentoAVista ) {
			valor = ( (RecebimentoAVista) lRecebimento ).calculaValorDadoRecebimento();
		}
		try {
			// This is the only failure that returns 2 instead of 1.
			cmos.setValor(valor);
		} catch(ExcecaoNaoLocal e) {
			TransacaoErroPerifericos te = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, pComponente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(pComponente), pComponente.getConfiguracao().getNumeroComponente(), pComponente.getConfiguracao().getCodigoLoja());
			pComponente.trataExcecaoMic(te, "ERRO3");
			return 2;
		}

		// Lê a identificação do cliente, caso ainda não existam dados do recebimento
		ControladorPerifericos perifericos = pComponente.getPerifericos();
		// The operator is prompted only when the CMOS holds no receipt data, and the prompt
		// repeats until a positive code is keyed.
		if( !cmos.existeDadosRecebimento() ) {
			boolean leituraOK = false;

			int cod = -1;
			while( !leituraOK ) {
				EventoTeclado evento;
				try {
					// Faz a coleta da identificação do cliente
					perifericos.limpaDisplay( "Operador" );
					// The prompt text and input mask come from the payment form found above.
					perifericos.imprimeDisplayOperador(forma.getDescricaoIdentificacaoCliente(), forma.getMascaraIDCliente());

					evento = (EventoTeclado) perifericos.leDados(new long[] { 1L });
				} catch(ExcecaoNaoLocal e) {
					TransacaoErroPerifericos te = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, pComponente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(pComponente), pComponente.getConfiguracao().getNumeroComponente(), pComponente.getConfiguracao().getCodigoLoja());
					pComponente.trataExcecaoMic(te, "ERRO9");
					return 1;
				}

				// VOLTA cancels the step without storing the receipt. It removes this receipt's
				// discount from the CMOS total: a total of 10.00 with a receipt discount of 2.50
				// becomes 7.50.
				if(evento.getTeclaFinalizadora().equals("VOLTA") ) {
					try { perifericos.limpaDisplay( "Operador" ); } catch(ExcecaoNaoLocal e) {
						TransacaoErroPerifericos te = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, pComponente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(pComponente), pComponente.getConfiguracao().getNumeroComponente(), pComponente.getConfiguracao().getCodigoLoja());
						pComponente.trataExcecaoMic(te, "ERRO9");
						return 1;
					}
					// Faz o update do desconto total da transação (subtrai o desconto total daqui o valor do desconto deste recebimento)
					try {
						cmos.setTotalDesconto( cmos.getTotalDesconto().subtract(lRecebimento.getDesconto() ) );
					} catch(ExcecaoNaoLocal e) {
						TransacaoErroPerifericos te = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, pComponente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(pComponente), pComponente.getConfiguracao().getNumeroComponente(), pComponente.getConfiguracao().getCodigoLoja());
						pComponente.trataExcecaoMic(te, "ERRO3");
						return 1;
					}
					// This cancel path returns 1, the same result as an error.
					return 1;
				}

				try {
					// Input that does not parse leaves cod unchanged. Inside the loop cod is never
					// positive, so input such as abc, 0 or -5 makes the prompt repeat.
					cod = Integer.parseInt(evento.getStringLida());
				} catch(Exception e) {
					e.printStackTrace();
				}

				if( cod > 0) {
					leituraOK = true;
					// The customer ID is set on the payment form object, not on the receipt
					// itself.
					forma.setIdentificacaoCliente(cod);
				}
			}
		}

		// Insere/Atualiza o recebimento na CMOS
		try {
			// This write is reached either after a valid ID is read or when receipt data already
			// existed.
			cmos.setRecebimento(numRecebimento+1, lRecebimento);
		} catch(ExcecaoNaoLocal e) {
			TransacaoErroPerifericos te = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, pComponente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(pComponente), pComponente.getConfiguracao().getNumeroComponente(), pComponente.getConfiguracao().getCodigoLoja());
			pComponente.trataExcecaoMic(te, "ERRO3");
			return 1;
		}

		return 0;
	}

}
