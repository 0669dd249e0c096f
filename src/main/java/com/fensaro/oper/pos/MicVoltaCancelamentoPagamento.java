/*
 * Reverses a payment cancellation within one transaction-bank unit. The current transaction is
 * deleted from the TLog, the CMOS is pointed back at the key returned by getChaveTransVendaCanc,
 * and the payment under that key is marked "processada" and saved before the commit. The current
 * CMOS key must be read and removed before it is overwritten, because both steps rely on that
 * single piece of CMOS state. Failures go to trataExcecaoMic with an error code and return 2;
 * success returns 0.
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
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

public class MicVoltaCancelamentoPagamento extends MicroOperacao {
	
	

	public final int processa(
			Componente compon, 
			EventoTransicaoEstado evento,
			ParametroMacroOperacao parameter)
	{					
			ControladorPerifericos control = compon.getPerifericos();
			GerenciadorCMOS cmos = null;
			ChaveTransacao chaveTrans = null;
			TransacaoPagamento trans = null;
			PDV pdv = null;
						
			/**
			 *  Tentar converter o objeto Cmos genericamente em um GerenciadorCMOS
			 */
			try
			{
				// The CMOS must cast to GerenciadorCMOS and the component itself to PDV; a failure
				// of either is reported with "ERRO18" before any database call.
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
				// An ExcecaoLocal or ExcecaoNaoLocal raised by any call from here up to the commit
				// triggers rollbackTransaction and an "ERRO13" report.
				cadBanco.beginTransaction(7);

				TLog tlog = concentrador.getCadastroTransacoes();
				chaveTrans = cmos.getChaveTransacao();

				/*
				 * Exclui a transacao corrente do TLog
				 */
				tlog.decrementaIdentificador();
				// The identifier is decremented before the record under the current key is
				// deleted; both happen while the CMOS still holds that key.
				tlog.exclui(chaveTrans);
				
				/*
				 * Volta para a transacao cancelada e a marca como processada
				 */
				chaveTrans = cmos.getChaveTransVendaCanc();
				try {
					// A CMOS error here is reported with "ERRO3" and returns 2 from this inner
					// catch, bypassing the database handlers below.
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
				
				// Unlike the sale variant, the record is read from and updated in the general
				// TLog, and it must be a TransacaoPagamento.
				trans = (TransacaoPagamento) tlog.busca(chaveTrans);
				trans.setStatus("processada");
				tlog.atualiza(trans);
				
				cadBanco.commitTransaction();
				return 0;
				
			} catch (ExcecaoLocal e) {
				try {
					// Rollback errors are swallowed so the database error is still reported; this
					// includes the NullPointerException raised when cadBanco was never obtained.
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
