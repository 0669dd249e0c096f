/*
 * Advances the CMOS auxiliary counter over the transactions of a multiple-transaction operation.
 * After the last one, it marks that operation as no longer cancelable in the stored list. It
 * returns 0 while transactions remain or when no multiple-transaction data exists. It returns 1
 * once the counter reaches the transaction count, and 2 after reporting a cast or CMOS error
 * through trataExcecaoMic.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.DadosMultiplasTransacoes;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;

public class MicIncrementaContadorCancelamentoPagamento extends MicroOperacao
{

	public final int processa(Componente comp, EventoTransicaoEstado evento, ParametroMacroOperacao param)
	{
		GerenciadorCMOS cmos=null;	
		try
		{		
			cmos=(GerenciadorCMOS)comp.getPerifericos().getCmos();
		}
		catch(java.lang.ClassCastException e)
		{
			// A CMOS of the wrong class is reported as an invalid-data error with code ERRO18, and
			// the micro-operation returns 2.
			TransacaoErroDadoInvalido tedi=TransacaoErroDadoInvalido.getTransacao(
						"Cast inv\u00e1lido", 
						new ExcecaoObjetoInvalido(), 
						comp.getEstadoMacroOperacao(), 
						new String[]{getClass().getName()},
						comp.getNumeroTransacao(), 
						comp.getConfiguracao().getNumeroComponente(), 
						comp.getConfiguracao().getCodigoLoja());
			comp.trataExcecaoMic(tedi,"ERRO18");
			return 2;
		}
		
		try
		{
			DadosMultiplasTransacoes dadosMultiplasTransacoes = cmos.getDadosMultiplasTransacoes();
			
			CSIDebug.println("cmos.getDadosMultiplasTransacoes() = " + cmos.getDadosMultiplasTransacoes());
			CSIDebug.println("cmos.getContadorAuxiliar() = " + cmos.getContadorAuxiliar());
			
			if ( dadosMultiplasTransacoes != null )
			{
				CSIDebug.println("cmos.getDadosMultiplasTransacoes().getTransacoes().size() = " + cmos.getDadosMultiplasTransacoes().getTransacoes().size());
				// The counter is raised before the comparison: with 3 transactions and a counter
				// of 2, it becomes 3, 3 <= 3 holds, and the method returns 1.
				cmos.setContadorAuxiliar(cmos.getContadorAuxiliar() + 1);
				if (cmos.getDadosMultiplasTransacoes().getTransacoes().size() <= cmos.getContadorAuxiliar())
				{
					dadosMultiplasTransacoes.setCancelavel(false);
					ArrayList lstMultiplasTransacoes = cmos.getListaMultiplasTransacoes();
					
					boolean existeDadosMT = false;
					
					// Marca como nao cancelavel a entrada da lista que tem a mesma primeira transacao
					for (int i = 0; i < lstMultiplasTransacoes.size(); i++)
					{
						DadosMultiplasTransacoes dadosMT = (DadosMultiplasTransacoes) lstMultiplasTransacoes.get(i);
						// Entries match by reference identity of their first transaction, not by
						// equals, and every matching entry, not just the first, is marked not
						// cancelable.
						if (dadosMT.getTransacoes() != null && dadosMT.getTransacoes().size() > 0 && 
								dadosMultiplasTransacoes.getTransacoes() != null && dadosMultiplasTransacoes.getTransacoes().size() > 0 &&
								dadosMT.getTransacoes().get(0) == dadosMultiplasTransacoes.getTransacoes().get(0))
						{
							existeDadosMT = true;
							dadosMT.setCancelavel(false);
						}
					}
					
					// With no match, the current data is appended, so each call adds at most one
					// entry to the list.
					if (!existeDadosMT)
						lstMultiplasTransacoes.add(dadosMultiplasTransacoes);
					
					// The modified list is handed back to the CMOS through its setter.
					cmos.setListaMultiplasTransacoes(lstMultiplasTransacoes);
					
					return 1;				
				}
			}
			return 0;
		}
		catch(ExcecaoNaoLocal e)
		{
			TransacaoErroPerifericos tricmos=TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido na CMOS", 
						e, 
						comp.getEstadoMacroOperacao(), 
						new String[]{getClass().getName()},
						comp.getNumeroTransacao(), 
						comp.getConfiguracao().getNumeroComponente(), 
						comp.getConfiguracao().getCodigoLoja());
			comp.trataExcecaoMic(tricmos,"ERRO3");
			return 2;		
		}
	}

}
