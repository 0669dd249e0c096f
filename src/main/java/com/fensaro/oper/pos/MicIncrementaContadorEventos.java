/*
 * Steps the CMOS event counter to the next registered item among the first getContadorAuxiliar()
 * transaction events and checks it. It returns 0 for an item with delivery form "RL" and status
 * "processada", and 2 for any other item or after a cast or CMOS error. It returns 1 when no item
 * remains, after setting the event counter to the bound and resetting the auxiliary counter to 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

public class MicIncrementaContadorEventos extends MicroOperacao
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
			// Counters are 1-based and events 0-based: with event counter 0, bound 3 and events
			// [other, item], cont goes 1 then 2, stops at event index 1, and the counter is saved
			// as 2.
			int cont=cmos.getContadorEventoTransacao()+1;
			EventoTransacao evTrans=null;
			if( cont<=cmos.getContadorAuxiliar() )
			{
				evTrans=cmos.getEventoTransacao(cont-1);
			}				
			// Avanca ate o proximo item registrado
			while( (cont<=cmos.getContadorAuxiliar()) && (!(evTrans instanceof ItemRegistrado)))
			{
				cont++;
				if( cont<=cmos.getContadorAuxiliar() )
			 	{
					evTrans=cmos.getEventoTransacao(cont-1);
			 	}
			}//while
			
			if( cont>cmos.getContadorAuxiliar() )
			{ 
				cmos.setContadorEventoTransacao(cmos.getContadorAuxiliar());
			 	cmos.setContadorAuxiliar(0);
			 	return 1;
			}				
			
			// Items that fail either check still advance the counter, so the next call resumes
			// after this item rather than rechecking it.
			if ( !((ItemRegistrado)evTrans).getFormaEntrega().equals("RL") )
			{				
				cmos.setContadorEventoTransacao(cont); 
				return 2;
			}
			if ( !((ItemRegistrado)evTrans).getStatus().equals("processada") )
			{				
				cmos.setContadorEventoTransacao(cont);
				return 2;
			}			
			cmos.setContadorEventoTransacao(cont);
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
