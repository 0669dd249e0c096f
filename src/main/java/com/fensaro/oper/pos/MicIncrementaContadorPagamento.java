/*
 * Moves to the next payment installment held in the CMOS for an ordinary operation.
 * Multiple-transaction operations return 1 at once, and crediário or advance-return payments
 * return 0 with no counter change. Otherwise, while the auxiliary counter is below the number of
 * payment entries, it copies the counter into the event counter, clears the open-receipt flag,
 * loads that installment's value and increments the counter, returning 0. Once all entries are
 * consumed it returns 1, and cast or CMOS errors are reported and return 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

public class MicIncrementaContadorPagamento extends MicroOperacao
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
						"Cast inválido", 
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

			// This comparison is case-sensitive, unlike the two operation types below.
			if( cmos.getTipoDeOperacao().equals("MULTIPLAS_TRANSACOES") )
			{
				return 1;
			}
			if (cmos.getTipoDeOperacao().equalsIgnoreCase("PAGAMENTO_CREDIARIO") ||
			   cmos.getTipoDeOperacao().equalsIgnoreCase("PAGTO_DEVOLUCAO_ADIANTAMENTO")	)
			{
			   return 0;
			}
			
			if( cmos.getContadorAuxiliar()<cmos.getInformacoesPagamento().tamanho() )
			{				
			 	cmos.setContadorEventoTransacao(cmos.getContadorAuxiliar());
			 	cmos.setComprovanteAberto(false);
  			 	// Installments are keyed by the counter as a decimal string: with 2 entries the
  			 	// calls use keys "0" and "1", and the third call returns 1.
  			 	ChaveString chave = new ChaveString(""+cmos.getContadorAuxiliar());
  			 	try
  			 	{
	  			 	InformacoesPagamento infoPgt =(InformacoesPagamento) cmos.getInformacoesPagamento().busca(chave);
					cmos.setValorPagamento(infoPgt.getValorPagamento()); //Pega o valor da parcela.
  			 	}
  			 	catch(ExcecaoObjetoInexistente exe)
  			 	{
  			 		//Faz nada.
  			 	}
	  			 	
			 	// A missing key leaves the previous payment value in place, yet the counter still
			 	// advances.
			 	cmos.setContadorAuxiliar(cmos.getContadorAuxiliar()+1);
			 	return 0;
			}			
			return 1;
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
