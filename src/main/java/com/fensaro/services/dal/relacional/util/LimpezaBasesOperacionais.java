/*
 * Runs as an automatic process that reads every registered store and runs the transaction-cleanup
 * process once for each store code, leaving a text result for the caller. An empty store list or a
 * failed store lookup skips the cleanup and puts the reason in the result text. The remaining
 * methods return fixed identification values.
 */
package com.fensaro.services.dal.relacional.util;

import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.services.dal.interfaces.lojas.IntRepositorioLojas;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.autoOperator.AutoOpereable;
import com.fensaro.util.autoOperator.IntParametrosProcesso;

import java.util.Collection;
import java.util.Iterator;

/**
 * Processo automatico que executa a limpeza das transacoes de cada loja cadastrada.
 */
public class LimpezaBasesOperacionais implements AutoOpereable
{
    private ProcessoLimpezaTransacoes procLimpTrans;
	private ProcessoLimpezaResumo procLimpRes = null;
	/**
	 * Returned by getResultadoProcessamento; it is left unchanged when stores are processed.
	 */
	private String log = "Processo de limpeza foi executado, ver log especifico de limpeza";
	private String ID_PROGRAMA = "LIMP_BASES";
	private String ID_PROCESSO = "LIMPEZA_BASES_OPERACIONAIS";
	private static String DESC_PROCESSO = "Processo Limpeza de Bases Operacionais";
	private int ORDEM_PROCESSO=0;

	public LimpezaBasesOperacionais()
    {
    	procLimpTrans = ProcessoLimpezaTransacoes.getMyInstance();
        procLimpRes = ProcessoLimpezaResumo.getMyInstance();
    }

	/**
	 * parametros is not read.
	 */
	public void executeTempProcess(Object parametros) throws Exception
	{
		Iterator it = null;
		int qtdLojas = 0;
		Exception excecaoAcessoLojas = null;

		try
		{
			IntRepositorioLojas repLojas = FabricaDALGeral.getCadastroLojas();
			Collection col = repLojas.busca();
			it = col.iterator();
			qtdLojas = col.size();
		}
		catch(ExcecaoObjetoInexistente inexistente)
		{
			// A missing store registry is treated like an empty list, so the count is 0.
			qtdLojas = 0;
		}
		catch(Exception e)
		{
			// -1 marks a read failure so the log text can tell it apart from an empty list.
			qtdLojas = -1;
			excecaoAcessoLojas = e;
		}

		if(qtdLojas == 0)
			log = "Nao ha lojas no cadastro, limpeza nao foi realizada";
		else if(qtdLojas == -1)	
			log = "Houve um erro de acesso ao banco de dados na leitura de lojas, excecao ocorrida = "+excecaoAcessoLojas;
		else
		{
			while(it.hasNext())
        	{
		        Loja loja = (Loja)it.next();
            	String codLoja = loja.getCodigo();
            	// The store code is set on the procLimpTrans field before processaDelecao, which
            	// runs with it. An exception from processaDelecao leaves the loop, so the
            	// remaining stores are not processed.
            	procLimpTrans.setCodLoja(codLoja);
            	procLimpTrans.processaDelecao();
            }
		}
	}

	public String getCodigoProgramaAssociado()
	{
		return this.ID_PROGRAMA;
	}

	public boolean getContinuaProgramaAposExcecao()
	{
		return true;
	}

	public String getDescProcesso()
	{
		return DESC_PROCESSO;
	}

	public String getId()
	{
		return this.ID_PROCESSO;
	}

	public IntParametrosProcesso getIntParametroProcesso()
	{
		// Returns null because the process takes no parameter object.
		return null;
	}

	public int getOrdem()
	{
		return this.ORDEM_PROCESSO;
	}

	public String getResultadoProcessamento()
	{
		return this.log;
	}
}
