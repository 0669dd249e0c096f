/*
 * Adapts a MontaTransFechamentoZR to IntSpManDados as a lazily created singleton. inclui, altera
 * and exclui each forward the record to the matching monta call, with altera going through
 * atualiza. If building the monta fails, the exception is kept in exInic and monta stays null.
 * Every later call then throws ExcecaoErroCAD wrapping an ExcecaoLocal that carries that cause.
 */
package com.fensaro.components.sp;

import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.transacoes.operacional.MontaTransFechamentoZR;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

public class SpManDadosTransFechamentoZ implements IntSpManDados
{
	private static SpManDadosTransFechamentoZ myInstance;
  	private MontaTransFechamentoZR monta;
  	private Exception exInic;
  	
	/**
	 * The failure is stored rather than thrown so getMyInstance still returns an instance. That
	 * instance is then kept, so construction is never retried.
	 */
	private SpManDadosTransFechamentoZ()
	{
		try 
		{
			monta = new MontaTransFechamentoZR();
		}catch (Exception e)
		{
			exInic = e;
		}
	}
	
	public void altera(DadosGerais dados) throws ExcecaoErroCAD,ExcecaoObjetoInexistente, ExcecaoDadoInvalido
	{
		if(monta != null)
	  	{
			monta.atualiza(dados, false);
	  	}
	  	else throw new ExcecaoErroCAD (new ExcecaoLocal("EXCECAO NA INICIALIZACA DO MONTA TRANS FECHAMENTO Z", exInic));
	}
	
	public void exclui(DadosGerais dados) throws ExcecaoErroCAD,ExcecaoObjetoInexistente, ExcecaoDadoInvalido, ExcecaoIntegridadeReferencial
	{
		if(monta != null)
	  	{
			monta.exclui(dados);	
	  	}
	  	else throw new ExcecaoErroCAD (new ExcecaoLocal("EXCECAO NA INICIALIZACA DO MONTA TRANS FECHAMENTO Z", exInic));
	}

	/**
	 * Synchronized so concurrent first calls cannot build two instances.
	 */
	public static synchronized SpManDadosTransFechamentoZ getMyInstance()
	{
		if(myInstance==null)
    	{
      		myInstance = new SpManDadosTransFechamentoZ();
    	}
    	return (myInstance);		
	}

	public void inclui(DadosGerais dados) throws ExcecaoErroCAD,ExcecaoObjetoJaExistente, ExcecaoDadoInvalido
	{
		if(monta != null)
	  	{
			monta.inclui(dados);	
	  	}
	  	else throw new ExcecaoErroCAD (new ExcecaoLocal("EXCECAO NA INICIALIZACA DO MONTA TRANS FECHAMENTO Z", exInic));
	}
}
