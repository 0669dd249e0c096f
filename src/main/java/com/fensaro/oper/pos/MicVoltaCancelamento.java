/*
 * Reverses a sale cancellation inside one transaction-bank unit. It removes the current
 * transaction from the TLog, points the CMOS back at the cancelled sale's key, and marks that sale
 * as "processada" in the sale log before committing. The steps share the CMOS transaction key as
 * state, so order matters: the current key must be read and deleted before it is overwritten with
 * the cancelled-sale key. Errors go to trataExcecaoMic with an error code and return 2; success
 * returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

public class MicVoltaCancelamento extends MicroOperacao {
	
	

	public final int processa(
			Componente compon, 
			EventoTransicaoEstado evento,
			ParametroMacroOperacao parameter)
	{					
			ControladorPerifericos control = compon.getPerifericos();
			GerenciadorCMOS cmos = null;
			ChaveTransacao chaveTrans = null;
			TransacaoVenda trans = null;
			PDV pdv = null;
						
			/**
			 *  Tentar converter o objeto Cmos genericamente em um GerenciadorCMOS
			 */
			try
			{
				// The component itself must also be a PDV; if either cast fails, the failure is
				// reported as invalid data with "ERRO18" before any database work starts.
				cmos = (GerenciadorCMOS) control.getCmos();
				pdv = (PDV) compon;
			}
			catch (ClassCastException e)
			{
				// erro local ao executar a micro operacao 
				TransacaoErroDadoInvalido transacaoErro = 
					TransacaoErroDadoInvalido.getTransacao("Cast inválido", 
							new ExcecaoObjetoInvalido(), 
							compon.getEstadoMacroOperacao(),
							new String[]{this.getClass().getName()},
							getNumeroTransacao(compon),
							compon.getConfiguracao().getNumeroComponente(),
							compon.getConfiguracao().getCodigoLoja());	
				
				// tratar a excecao
				compon.trataExcecaoMic(transacaoErro, "ERRO18");
				return 2;
			}			

			ConcentradorCadastrosComponente concentrador = compon.getConcentradorCadastros();		
			CADBancoTransacoes cadBanco = null;

			try {
				cadBanco = compon.getConcentradorCadastros().getCadastroBancoTransacoes();
				// Any ExcecaoLocal or ExcecaoNaoLocal raised by the calls between this begin and
				// commitTransaction leads to rollbackTransaction in the handlers below.
				cadBanco.beginTransaction(7);

				TLog tlog = concentrador.getCadastroTransacoes();
				TLogVenda tlogVenda = concentrador.getCadastroTransacoesVenda();
				chaveTrans = cmos.getChaveTransacao();

				/*
				 * Exclui a transacao corrente do TLog
				 */
				tlog.decrementaIdentificador();
				// The identifier is decremented and then the record under the current CMOS key is
				// deleted, both before that key is replaced below.
				tlog.exclui(chaveTrans);
				
				/*
				 * Volta para a transacao de venda cancelada e a marca como processada
				 */
				chaveTrans = cmos.getChaveTransVendaCanc();
				try {
					// A CMOS failure here is reported as a peripheral error with "ERRO3" and
					// returns 2 straight from this inner catch, so the outer database handlers do
					// not run for it.
					cmos.setChaveTransacao(chaveTrans);
				} catch (ExcecaoNaoLocal e) {

					TransacaoErroPerifericos transacaoErro =
						TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", 
								e, 
								compon.getEstadoMacroOperacao(),
								new String[] {this.getClass().getName()},
								getNumeroTransacao(compon),
								compon.getConfiguracao().getNumeroComponente(),
								compon.getConfiguracao().getCodigoLoja());
					compon.trataExcecaoMic(transacaoErro, "ERRO3");
					return 2;
				}				
				
				// The cancelled sale is looked up by the key just restored in the CMOS; its status
				// is set to "processada" and the record is updated before the commit.
				trans = (TransacaoVenda) tlogVenda.busca(chaveTrans);
				trans.setStatus("processada");
				tlogVenda.atualiza(trans);
				
				cadBanco.commitTransaction();
				return 0;
				
			} catch (ExcecaoLocal e) {
				try {
					// Rollback errors are swallowed so the database error below is still reported.
					// If getCadastroBancoTransacoes itself threw, cadBanco is still null here, and
					// the resulting exception is swallowed the same way.
					cadBanco.rollbackTransaction();
				} catch (Exception e1) {
				}
				// "Erro no acesso ao banco de transacoes"
				TransacaoErroBd transacaoErro =
					TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", 
							e, 
							compon.getEstadoMacroOperacao(),
							new String[] {this.getClass().getName()},
							getNumeroTransacao(compon),
							compon.getConfiguracao().getNumeroComponente(),
							compon.getConfiguracao().getCodigoLoja());
				compon.trataExcecaoMic(transacaoErro, "ERRO13");
				return 2;
			} catch (ExcecaoNaoLocal e) {
				try {
					cadBanco.rollbackTransaction();
				} catch (Exception e1) {
				}
				// "Erro no acesso ao banco de transacoes"
				TransacaoErroBd transacaoErro =
					TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", 
							e, 
							compon.getEstadoMacroOperacao(),
							new String[] {this.getClass().getName()},
							getNumeroTransacao(compon),
							compon.getConfiguracao().getNumeroComponente(),
							compon.getConfiguracao().getCodigoLoja());
				compon.trataExcecaoMic(transacaoErro, "ERRO13");
				return 2;
			}		
			   
	}
}
