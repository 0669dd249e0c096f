/*
 * Inside a database transaction, loads the sale transaction keyed by the CMOS transaction key,
 * removes its processed orders and saves it. A commit gives 0. If the stored transaction is not an
 * order-carrying sale, the ClassCastException is rolled back and the step quietly returns 0. Local
 * and non-local database errors are rolled back, reported as ERRO13, and return 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

public class MicExcluiPedidosTransacao extends MicroOperacao
{
	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	{
		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		TLogVenda cad = null;
		
		CADBancoTransacoes cadBanco = null;
		
		try
		{
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			// The transaction opens before the lookup so that the rollback in each handler covers
			// both the read and the update.
			cadBanco.beginTransaction(7);
			cad = componente.getConcentradorCadastros().getCadastroTransacoesVenda();

			// A stored transaction of another type fails this cast and ends in the quiet rollback
			// branch.
			TransVendaComPedido trans =  (TransVendaComPedido) cad.busca(cmos.getChaveTransacao());
		
			trans.excluiPedidosProcessados();
			
			// The updated transaction is written back before the commit; a failure here rolls back
			// the order removal too.
			cad.atualiza(trans);
			
			cadBanco.commitTransaction();
		}
		catch(ClassCastException e)
		{
			try
			{
				// Rollback failures are ignored so that the original exception alone decides the
				// return value.
				cadBanco.rollbackTransaction();
			}
			catch(Exception e1){}
			return 0;
		}
		catch(ExcecaoLocal e)
		{
			try
			{
				cadBanco.rollbackTransaction();
			}
			catch(Exception e1){}
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transa\u00e7\u00f5es", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO13");
			return 2;
		}
		catch(ExcecaoNaoLocal e)
		{
			try
			{
				cadBanco.rollbackTransaction();
			}
			catch(Exception e1){}
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transa\u00e7\u00f5es", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO13");
			return 2;	
		}
		
		return 0;
	}

}
