/*
 * Empties the transaction log database of the component's registry hub. It shuts the transaction
 * database down, deletes it and reopens it, in that order. It returns 0 on success. On an
 * ExcecaoLocal it reports a database error through trataExcecaoMic and returns 2.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIDebug;

public class MicLimpaTLog extends MicroOperacao {

	public final int processa(Componente componente,
			EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao) {
		// Debug message at level 3.
		CSIDebug.println("MicLimpaTlog :: processa() :: Vou limpar o log de transacoes...",3);		
		CADBancoTransacoes cadBanco = null;
		try {
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			// Shutdown comes before apagaBase, and reopen follows it, so later operations find the
			// database open again but empty.
			cadBanco.shutdown();
			cadBanco.apagaBase();
			cadBanco.reopen();
		}
		catch (ExcecaoLocal e) {
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de transações", e,
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName() },
					this.getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro,
					"ERRO_BD_TRANSACOES");
			// Any ExcecaoLocal from the three steps lands here, so the database may be left closed
			// or partly cleared.
			return 2;
		}

		return 0;

	}

}
