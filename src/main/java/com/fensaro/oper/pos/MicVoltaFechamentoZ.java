/*
 * Removes the current sale's entry from the transaction log and steps the log identifier back.
 * Both happen inside one transaction on the transactions bank, and the entry is keyed by the
 * coupon start date, the component number, the sale transaction number and the store code.
 * Afterwards the transaction key held in the CMOS is cleared. A database failure rolls back and is
 * reported as ERRO13, and a CMOS failure is reported as ERRO3; either returns 2, while success
 * returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

public class MicVoltaFechamentoZ extends MicroOperacao {
	public final int processa(Componente componente, EventoTransicaoEstado pr_evento, ParametroMacroOperacao parametro) {

		ControladorPerifericos cntPerifericos = componente.getPerifericos();

		GerenciadorCMOS cmos = null;		
        // Declared outside the try so both catch blocks can roll back; it stays null if fetching
        // the bank fails.
        CADBancoTransacoes cadastroTransacoesTransaction = null;

		try {
			cmos = (GerenciadorCMOS) cntPerifericos.getCmos();
		}
		catch (ClassCastException pr_ex) {
			TransacaoErroDadoInvalido pr_teDadoInvalido = TransacaoErroDadoInvalido.getTransacao(
										"Cast inválido",
										new ExcecaoObjetoInvalido(), 
										componente.getEstadoMacroOperacao(),
										new String[] {getClass().getName()},
										getNumeroTransacao(componente),
										componente.getConfiguracao().getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(pr_teDadoInvalido, "ERRO18");
			return 2;
		}
		try {
            cadastroTransacoesTransaction = componente.getConcentradorCadastros().getCadastroBancoTransacoes();                
            // The identifier decrement and the deletion both sit between this begin and the
            // commit, so a failure in either reaches a rollback.
            cadastroTransacoesTransaction.beginTransaction(7);             

            TLog cad = componente.getConcentradorCadastros().getCadastroTransacoes();
            cad.decrementaIdentificador();

            // The key mixes CMOS data (coupon start date, sale transaction number) with
            // configuration data (component number as text, store code).
            ChaveTransacao chave = new ChaveTransacao(cmos.getDataInicioCupom(), String
                    .valueOf(componente.getConfiguracao().getNumeroComponente()), cmos.getNumeroTransVenda(),
                    componente.getConfiguracao().getCodigoLoja());

            cad.exclui(chave);
        	cadastroTransacoesTransaction.commitTransaction();
        } catch (ExcecaoLocal pr_excecao) {
        	try{
                // Any rollback error is swallowed, including the NullPointerException raised if
                // the failure came before the bank was assigned, so the original error is still
                // reported.
                cadastroTransacoesTransaction.rollbackTransaction();
        	}catch(Exception e){
        	}
            TransacaoErroBd pr_teBd = TransacaoErroBd.getTransacao(
                    "Erro no acesso ao banco de transações", pr_excecao, componente.getEstadoMacroOperacao(),
                    new String[] { getClass().getName() }, getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
                    .getCodigoLoja());
            componente.trataExcecaoMic(pr_teBd, "ERRO13");
            return 2;
        } catch (ExcecaoNaoLocal pr_excecao) {
        	try{
                cadastroTransacoesTransaction.rollbackTransaction();
        	}catch(Exception e){
        	}
            // Non-local failures take the same rollback and ERRO13 path as local ones.
            TransacaoErroBd pr_teBd = TransacaoErroBd.getTransacao(
                    "Erro no acesso ao banco de transações", pr_excecao, componente.getEstadoMacroOperacao(),
                    new String[] { getClass().getName() }, getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
                    .getCodigoLoja());
            componente.trataExcecaoMic(pr_teBd, "ERRO13");
            return 2;
        }
        
		try {
			// This runs only after the commit succeeded, so its failure is reported as a
			// peripheral error without undoing the database change.
			cmos.setChaveTransacao(null);
		}
		catch (ExcecaoNaoLocal pr_exception) {
			TransacaoErroPerifericos pr_teNaoLocal = TransacaoErroPerifericos
														.getTransacao(
															"Erro ocorrido na CMOS", 
															pr_exception,
															componente.getEstadoMacroOperacao(),
															new String[] { getClass().getName() },
															getNumeroTransacao(componente),
															componente.getConfiguracao().getNumeroComponente(),
															componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(pr_teNaoLocal, "ERRO3");
            return 2;
		}
		return 0;
	}
}
