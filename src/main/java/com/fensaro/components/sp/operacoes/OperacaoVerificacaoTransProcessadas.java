/*
 * Checks whether a day's transactions were processed. If some remain unprocessed after a
 * processing pass, it records them as closing restrictions on the store's daily history summary.
 * processa stores the SpRotinasOperacionais and calls verificaTransacoesProcessadas; only on a
 * false result does it run processaTransacoes and check again, and a second false result leads to
 * atualizaResumoFechamento. That method reads the summary in one transaction, adds one
 * RestricaoFechamento for each entry of naoProcessadas, and writes the summary back in a second
 * transaction. A day without a summary raises ExcecaoDiaNaoAberto, which processa rethrows as
 * ExcecaoNaoLocal.
 */
package com.fensaro.components.sp.operacoes;

import com.fensaro.components.sp.SpProcTransacao;
import com.fensaro.components.sp.SpRotinasOperacionais;
import com.fensaro.info.consultas.CadastroResumo;
import com.fensaro.info.consultas.ChaveResumo;
import com.fensaro.info.consultas.RestricaoFechamento;
import com.fensaro.info.consultas.ResumoHistoricoDia;
import com.fensaro.info.consultas.VigenciaDiaria;
import com.fensaro.info.datas.Data;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.resumo.CADBancoResumo;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;

public class OperacaoVerificacaoTransProcessadas extends OperacaoParametrizacaoSP
{
	private CadastroResumo resumos;
	private TLog logTransacoes;
	private Collection colTransacoes;
	/**
	 * Maps a component code to the RestricaoFechamento to record for it; atualizaResumoFechamento
	 * reads every entry.
	 */
	private Hashtable naoProcessadas;
	/**
	 * Set at the start of processa; atualizaResumoFechamento reaches the registries and the store
	 * code through it.
	 */
	private SpRotinasOperacionais componente;
	/**
	 * When non-null, processa calls encerraProcessamento on it before returning.
	 */
	private SpProcTransacao spProTransacao;
	
	/**
	 * *******************************************************************************************
	 * private void atualizaResumoFechamento(Data data) throws
	 * ExcecaoErroCAD, ExcecaoNaoLocal, ExcecaoDiaNaoAberto
	 * 
	 * @exception ExcecaoErroCAD
	 * @exception ExcecaoNaoLocal
	 * @exception ExcecaoDiaNaoAberto ****************************************************************
	 *                             **************************
	 */
	private void atualizaResumoFechamento(Data data) throws ExcecaoErroCAD,
	ExcecaoNaoLocal, ExcecaoDiaNaoAberto
{
CADBancoResumo bdResumos = null;
ResumoHistoricoDia resumo;
Enumeration enumeration;
try
{
CSIDebug.println("SpRotinasOperacionais --> verificaDiaFechado() Vou iniciar os cadastros");
resumos = componente.getConcentradorCadastrosP2K().getCadastroResumos();
CSIDebug.println("SpRotinasOperacionais --> verificaDiaFechado() Vou iniciar os bancos");
bdResumos = componente.getConcentradorCadastrosP2K().getCadastroBancoResumo();
} catch (ExcecaoCADFatal ex)
{
// No transaction is open yet, so a fatal registry error is converted without any rollback.
throw new ExcecaoErroCAD(ex);
}
try
{
CSIDebug.println("SpRotinasOperacionais --> verificaDiaFechado() Vou iniciar as transacoes");
// The read runs in its own transaction with argument 6, committed before the restrictions are
// added in memory.
bdResumos.beginTransaction(6);
CSIDebug.println("SpRotinasOperacionais --> verificaDiaFechado() Vou buscar o resumo");
// Key 11 selects the daily history summary for this date and the configured store code.
resumo = (ResumoHistoricoDia) resumos.busca(new ChaveResumo(11,
new VigenciaDiaria(data), componente.getConfiguracao().getCodigoLoja(), ""));
bdResumos.commitTransaction();
enumeration = naoProcessadas.keys();
while (enumeration.hasMoreElements())
{
String codComp = (String) enumeration.nextElement();
try
{
// A restriction already present is ignored, so running the check again for the same day does not
// fail on duplicates.
resumo.getRestricoesFechamento().inclui(
(RestricaoFechamento) naoProcessadas.get(codComp));
} catch (ExcecaoObjetoJaExistente ex)
{}
}// while
// A separate transaction with argument 7 covers only the write of the updated summary.
bdResumos.beginTransaction(7);
CSIDebug.println("SpRotinasOperacionais --> verificaDiaFechado() Vou atualizar o resumo");
resumos.atualiza(resumo);
bdResumos.commitTransaction();
} catch (ExcecaoObjetoInexistente ex)
{
try
{
bdResumos.rollbackTransaction();
} catch (Exception ex2)
{}
CSIDebug.println("Dia n\u00e3o aberto.");
// A missing summary means the day was not opened, so the read is rolled back and the exception
// carries code FEC01.
throw new ExcecaoDiaNaoAberto("FEC01", ex);
} catch (ExcecaoCADFatal ex)
{
try
{
bdResumos.rollbackTransaction();
} catch (Exception ex2)
{}
CSIDebug.println(ex);
// Storage errors roll back and surface as ExcecaoErroCAD; below, an ExcecaoErroCAD is rethrown
// unchanged and transaction-state errors are wrapped.
throw new ExcecaoErroCAD(ex);
} catch (ExcecaoErroCAD ex)
{
try
{
bdResumos.rollbackTransaction();
} catch (Exception ex2)
{}
CSIDebug.println(ex);
throw ex;
} catch (ExcecaoCADTransacaoEmAndamento ex2)
{
CSIDebug.println(ex2);
try
{
bdResumos.rollbackTransaction();
} catch (Exception ex3)
{}
throw new ExcecaoErroCAD(ex2);
} catch (ExcecaoCADOpcaoInvalida ex2)
{
CSIDebug.println(ex2);
try
{
bdResumos.rollbackTransaction();
} catch (Exception ex3)
{}
throw new ExcecaoErroCAD(ex2);
} catch (ExcecaoCADNaoHaTransacaoEmAndamento ex)
{
try
{
bdResumos.rollbackTransaction();
} catch (Exception ex2)
{}
CSIDebug.println(ex);
throw new ExcecaoErroCAD(ex);
} catch (RuntimeException e)
{
try
{
bdResumos.rollbackTransaction();
} catch (Exception ex)
{}
// Unchecked failures are rolled back and become ExcecaoNaoLocal with the shared ERRO_FECHAMENTO
// code.
throw new ExcecaoNaoLocal(new ExcecaoLocal(ERRO_FECHAMENTO, "",
"RuntimeException, verifica trans. processadas", e));
}
}// finaliza atualizaResumoFechamento()
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.fensaro.components.sp.operacoes.OperacaoParametrizacaoSP#processa(Data, SpRotinasOperacionais)
	 */
	public boolean processa(Data data, SpRotinasOperacionais componente) throws ExcecaoErroCAD,
			ExcecaoNaoLocal
	{
		this.componente = componente;
		// Stays true when the first check passes, in which case the processing pass and the
		// summary update are both skipped.
		boolean consistido = true; 
		
		try
		{
			CSIDebug.println("OperacaoVerificacaoTransProcessadas --> processa() Iniciando o processamento.");
			// Verifica se existem transacoes nao processadas
			if (!verificaTransacoesProcessadas(data))
			{
				processaTransacoes(data);
				consistido = verificaTransacoesProcessadas(data);
				if( !consistido )
				{
					// Reached only when transactions still count as unprocessed after
					// processaTransacoes has run.
					atualizaResumoFechamento(data);
				}
			}//if !verifica
		} catch (ExcecaoDiaNaoAberto ex)
		{
			CSIDebug.println(ex);
			throw new ExcecaoNaoLocal(ex);
		}
		// Runs only when the checks complete normally; an exception escaping above skips it.
		if( spProTransacao != null )
		{
			spProTransacao.encerraProcessamento();
		}
		return consistido;
	}// finaliza processa()
	private void processaTransacoes(Data data) throws ExcecaoErroCAD, ExcecaoNaoLocal
	{
	}
	/**
	 * processa treats a false result as meaning that unprocessed transactions remain.
	 */
	private boolean verificaTransacoesProcessadas(Data data) throws ExcecaoErroCAD,
			ExcecaoNaoLocal
	{
		boolean retorno = true;
		return retorno;
	}// finaliza verificaTransacoesProcessadas
}// Finaliza a classe OperacaoVerificacaoTransProcessadas
