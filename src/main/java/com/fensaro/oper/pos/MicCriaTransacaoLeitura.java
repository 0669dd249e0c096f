/*
 * Records a reading transaction for the current CMOS operator and stores its number and key in
 * CMOS. Everything runs inside one database transaction. If the back key was pressed, the only
 * effect is clearing that flag in CMOS before committing. Otherwise the transaction is built with
 * the next per-store number and the movement date, given an authorizing user if CMOS holds one,
 * inserted, and its number and key are saved to CMOS. Every path returns 0, including the error
 * paths, which report through trataExcecaoMic.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.AutorizacaoUsuario;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.TransacaoLeitura;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

/**
 * Micro-operação utilizada para a criação da transação de leitura no cadastro de transações.
 */
public class MicCriaTransacaoLeitura extends MicroOperacao {

	public final int processa(Componente componente,
								 EventoTransicaoEstado evento,
								 ParametroMacroOperacao macroOperacao) {

		GerenciadorCMOS cmos = null;
		String loja = componente.getConfiguracao().getCodigoLoja();

		// Obtem o gerenciador da cmos
		try {
			// A CMOS of another type is reported as invalid data (ERRO18), and the method still
			// returns 0.
			cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
		} catch(ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
							"Cast inv\u00E1lido",
							new ExcecaoObjetoInvalido(),
							componente.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName() },
							componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(),
							loja);
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 0;
		}
		cmos.getContadorEventoTransacao();

		CADBancoTransacoes cadBanco = null;
		try {
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			// The database transaction (code 7) is opened before the back-key check, so even that
			// branch ends with a commit or a rollback.
			cadBanco.beginTransaction(7);

			//Se a tecla volta foi pressionada, apenas limpa o indicador
			if(cmos.getTeclouVolta()) {
				try {
					// Clearing the flag is all this branch does; if CMOS fails, the transaction is
					// rolled back and the failure is reported as ERRO3.
					cmos.setTeclouVolta(false);
				} catch(ExcecaoNaoLocal e){
					try {
						cadBanco.rollbackTransaction();
					} catch(Exception ex){}
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido na CMOS",
						e,
						componente.getEstadoMacroOperacao(),
						new String[] { this.getClass().getName() },
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO3");
					return 0;
				}
				cadBanco.commitTransaction();
				return 0;
			}

			TLog cad = componente.getConcentradorCadastros().getCadastroTransacoes();
			// The per-store identifier string is parsed to give both the transaction number and
			// the value saved to CMOS.
			int numTrans = Integer.parseInt(cad.getIdentificadorPorLoja(loja));

			// Obtem o numero do componente
			String numComp = componente.getConfiguracao().getNumeroComponente();
			new Data();
			Usuario operTrans = cmos.getOperador();
			TransacaoLeitura transacao = new TransacaoLeitura(numTrans,
		                                          numComp,
		                                          componente.getDataMovimento(),
		                                          operTrans.getChave(),
		                                          loja);

			// Atribui a data de abertura
	        transacao.setDataAbertura(componente.getDataMovimento());

			//Grava na transacao o usuario autorizador caso ja tenha.

		    AutorizacaoUsuario autorizacao = null;
			// When the macro-operation state requires authorization, the user authorized for it is
			// used; otherwise it is the one recorded at operator entry. A null leaves the
			// transaction without an authorizing user.
			if (componente.getEstadoMacroOperacao().isPrecisaAutorizar()) {
				autorizacao = cmos.getAutorizacaoUsuario();
			} else {
				autorizacao = cmos.getAutorizacaoUsuarioEntradaOperador();
			}
			if (autorizacao != null) {
				transacao.setUsuarioAutorizacao(autorizacao.getChave());
			}

			// Grava a transacao no cadastro de transacoes
			cad.inclui(transacao);

			// Salva número e chave da transação na cmos
			try {
				// The number is saved before the key. A CMOS failure rolls back the insert and is
				// reported as ERRO3.
				cmos.setNumeroTransacao(numTrans);
				cmos.setChaveTransacao((ChaveTransacao)transacao.getChave());
			} catch(ExcecaoNaoLocal e){
				try {
					cadBanco.rollbackTransaction();
				} catch(Exception ex){}
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido na CMOS",
						e,
						componente.getEstadoMacroOperacao(),
						new String[] { this.getClass().getName() },
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO3");
				return 0;
			}
    		// The commit is reached only after CMOS holds the number and the key.
    		cadBanco.commitTransaction();
			return 0;
		} catch(ExcecaoLocal e) {
			try {
				// If cadBanco was never assigned, the rollback fails and the empty catch absorbs
				// that; the database error is then reported as ERRO13.
				cadBanco.rollbackTransaction();
			} catch (Exception ex) { }
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
														"Erro no acesso ao banco de transa\u00E7\u00F5es",
														e,
														componente.getEstadoMacroOperacao(),
														new String[] { this.getClass().getName() },
														componente.getNumeroTransacao(),
														componente.getConfiguracao().getNumeroComponente(),
														componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO13");
			return 0;
		} catch(ExcecaoNaoLocal e) {
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception ex) { }
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
														"Erro no acesso ao banco de transa\u00E7\u00F5es",
														e,
														componente.getEstadoMacroOperacao(),
														new String[] { this.getClass().getName() },
														componente.getNumeroTransacao(),
														componente.getConfiguracao().getNumeroComponente(),
														componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO13");
			return 0;
		}
	}
}
