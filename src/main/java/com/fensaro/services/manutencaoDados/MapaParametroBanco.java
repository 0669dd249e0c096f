/*
 * Holds, for each int bank code, the IntParametroBancoDados taken from TipoTransacaoBanco entries;
 * the constructor and inclui fill it the same way, and getParametroBanco reads it.
 */
package com.fensaro.services.manutencaoDados;

import com.fensaro.info.tiposGerais.IntParametroBancoDados;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;

import java.util.Hashtable;

public class MapaParametroBanco
{
	
	private Hashtable mapaParametros;
	
	public MapaParametroBanco(TipoTransacaoBanco[] tiposTransacoes)
	{
		mapaParametros=new Hashtable();
		if (tiposTransacoes!=null)
		{
			for(int i=0;i<tiposTransacoes.length;i++)
			{
				// Null entries and entries without a parameter are skipped, which is needed
				// because Hashtable.put throws NullPointerException on a null value.
				if(tiposTransacoes[i]!=null && tiposTransacoes[i].getParametroBase()!=null)
				{
					mapaParametros.put(new Integer(tiposTransacoes[i].getBanco()),tiposTransacoes[i].getParametroBase());
				}
			}
		}
	}
	
	public IntParametroBancoDados getParametroBanco(int banco)
	{
		// Returns null for a bank code that was never added.
		return (IntParametroBancoDados)mapaParametros.get(new Integer(banco));
	}
	
	public void inclui(TipoTransacaoBanco[] tiposTransacoes)
	{
		if (tiposTransacoes!=null)
		{
			for(int i=0;i<tiposTransacoes.length;i++)
			{
				if(tiposTransacoes[i]!=null && tiposTransacoes[i].getParametroBase()!=null)
				{
					// A bank code already present is overwritten, so the last entry for a bank
					// wins.
					mapaParametros.put(new Integer(tiposTransacoes[i].getBanco()),tiposTransacoes[i].getParametroBase());
				}
			}
		}
	}
}
