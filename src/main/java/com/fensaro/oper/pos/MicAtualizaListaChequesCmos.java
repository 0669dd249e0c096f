/*
 * Increments the CMOS count of cheque receipts by one. It returns 0 once the new count is stored,
 * or 2 after reporting a CMOS write failure as a peripheral error.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.GerenciadorCMOSComponente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.VetorCSI;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

public class MicAtualizaListaChequesCmos extends MicroOperacao 
{
	public final int processa(Componente componente,EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	{
		// Incrementa o contador de recebimentos em cheque no Cmos.
		int contador=0, atual = 0;
		VetorCSI vetor = null;
		GerenciadorCMOSComponente cmos = null;

				cmos = componente.getPerifericos().getCmos();
				// The read and the +1 happen outside the try, so only the write below is guarded.
				// For example, a count of 2 is stored as 3.
				contador = cmos.getNumRecebimentoCheque() + 1;
				vetor = (VetorCSI) cmos.getRecebimentosCheque();
				atual = vetor.tamanho();
				
				try 
				{
					cmos.setNumRecebimentoCheque(contador);
					return 0;
				} 
				catch (ExcecaoNaoLocal e) 
				{
					// Unlike the other error reports, this builds the error from the wrapped
					// original exception and reports it without a message code.
					TransacaoErroPerifericos transacaoErroPerifericos = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",e.getExcecaoOriginal(),componente.getEstadoMacroOperacao(),new String[] {getClass().getName()},getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());				  
					componente.trataExcecaoMic(transacaoErroPerifericos);
					return 2;	      
				}
	}
}
