/*
 * Transmits every transaction queued in the CMOS operation-value map. processa walks each Vector
 * stored as a map value. For each entry with a non-null key, it first runs atualizaTransacao,
 * which fetches the transaction inside its own database transaction and passes it to
 * MicTransmiteTransacao.atualizaTipoEmissorTransacao, and then asks the PDV to transmit that key.
 * Database errors in the update are reported and swallowed, so the entry is still transmitted. A
 * ClassCastException ends the walk with code 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.ObjetoChaveValorTrans;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Classe que representa a microoperação de transmissão de transações pendentes.
 *  
 */
public class MicTransmiteTransacoesPendentes extends MicroOperacao {

	/** 
	 * Transmite todas as transações que estão na fila de pendência da CMOS.
	 */
	public final int processa(
		Componente componente,
		EventoTransicaoEstado evento,
		ParametroMacroOperacao macroOperacao) {
		TransacaoErroDadoInvalido transacaoErro;
		try {
			// Because the cast is inside the try, a non-PDV component, a map value that is not a
			// Vector or an entry that is not an ObjetoChaveValorTrans all reach the ERRO18
			// handler.
			PDV pdv = (PDV) componente;
			GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
			ChaveTransacao chave;
			//buscar fila de transações
			Hashtable hashOpValor = null;
			hashOpValor = cmos.getMapOperacaoValor();
			if(hashOpValor != null)
			{
				// Hashtable enumeration order is unspecified, so the queues run in no fixed order.
				// Within one Vector, entries go by index.
				Enumeration enume = hashOpValor.elements();
				while(enume.hasMoreElements())
				{
					Vector vetor = (Vector) enume.nextElement();
					if(vetor != null) {
						for(int i = 0 ; i < vetor.size() ; i++) {
							// Null entries and entries without a key are skipped silently.
							ObjetoChaveValorTrans objValorTrans = (ObjetoChaveValorTrans) vetor.elementAt(i);
							//atualiza a transação no banco de dados e a transmite
							if(objValorTrans != null
								&&(chave =objValorTrans.getChaveTransacao()) != null)
							{
								// The update runs before each transmission, and the transmission
								// follows even when the update reported an error.
								atualizaTransacao(componente, chave);
								pdv.transmiteTransacao(objValorTrans.getChaveTransacao());
							}
						}
					}
				}
			}
			// Also returns 0 when the map is null or empty.
			return 0;
		} catch (ClassCastException e) {
			transacaoErro =
				TransacaoErroDadoInvalido.getTransacao(
					"Cast inválido",
					new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			// Entries transmitted before the failing cast stay transmitted, and the rest of the
			// queue is not processed.
			return 2;
		}
	}
	
	/**
	 * Atualiza o tipo de Emissor associado a Transacao.
	 */
	private void atualizaTransacao(Componente componente, ChaveTransacao chave)
	{
		Transacao transacao = null;
		
		CADBancoTransacoes cad;
		try {
			cad = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			// Each key gets its own begin and commit, so one failing entry rolls back only its own
			// transaction.
			cad.beginTransaction(7);
			transacao =
				componente.getConcentradorCadastros().getCadastroTransacoes().busca(
					chave);
			
			// Runs between begin and commit, so any caught exception it raises triggers the
			// rollback below.
			MicTransmiteTransacao.atualizaTipoEmissorTransacao(
				componente, transacao);

			cad.commitTransaction();
		} catch (ExcecaoObjetoInexistente e) {
			try {
				cad = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
				cad.rollbackTransaction();
			} catch (ExcecaoLocal e1) {
			}
			// Errors here are reported through trataExcecaoMic without an error code and the
			// method returns normally, leaving processa to transmit anyway.
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao(
					"Dado inválido",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
		} catch (ExcecaoCAD e) {
			try {
				cad = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
				cad.rollbackTransaction();
			} catch (ExcecaoLocal e1) {
			}
			TransacaoErroBd transacaoErroBd =
				TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de transações",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroBd);
		} catch (ExcecaoErroCAD e) {
			try {
				cad = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
				cad.rollbackTransaction();
			} catch (ExcecaoLocal e1) {
			}
			TransacaoErroBd transacaoErroCad =
				TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de transações",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroCad);
		}
	}
}
