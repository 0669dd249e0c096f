/*
 * Holds a DadoParamsTransCancelamentoGenerico and a DadoRespostaCTF on top of the operator data of
 * DadosTransacaoComOperador. Accessors read and replace the wrapper references directly.
 * resetAtualizaCampos clears the altered flag of each non-null wrapper among the runtime class's
 * declared fields, and stops silently at the first reflective exception.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.info.paramsCTF.DadoParamsTransCancelamentoGenerico;
import com.fensaro.info.paramsCTF.DadoRespostaCTF;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.transacoes.DadosTransacaoComOperador;

import java.lang.reflect.Field;

public class DadosTransacaoCancelamentoTEF extends DadosTransacaoComOperador
{
	private DadoParamsTransCancelamentoGenerico parametrosCancelamento ;
	private DadoRespostaCTF                     retornoCTF ;	
	
	public DadosTransacaoCancelamentoTEF()
	{
		super() ;
	}
	
	public DadoParamsTransCancelamentoGenerico getParametrosCancelamento() 
	{
		return parametrosCancelamento ;
	}
	
	public DadoRespostaCTF getRetornoCTF() 
	{
		return retornoCTF ;
	}

	/**
	 * On this class the visited fields are parametrosCancelamento and retornoCTF. A null one fails
	 * the instanceof test, so resetAltera is called only on wrappers that are present.
	 */
	public void resetAtualizaCampos()
	{
		try
		{
			Field[] campos = getClass().getDeclaredFields();
			for (int i = 0 ; i < campos.length ; i++)
			{
			    if(campos[i].get(this) instanceof Dado && 
			       campos[i].get(this) != null )
			    	{
			    	((Dado)campos[i].get(this)).resetAltera();
			    	}
			}						
		}catch(Exception e)
		{		
		}						
    }		

	public void setParametrosCancelamento(DadoParamsTransCancelamentoGenerico parametrosCancelamento) 
	{
		this.parametrosCancelamento = parametrosCancelamento ;
	}

	public void setRetornoCTF(DadoRespostaCTF retornoCTF) 
	{
		this.retornoCTF = retornoCTF ;
	}

}
