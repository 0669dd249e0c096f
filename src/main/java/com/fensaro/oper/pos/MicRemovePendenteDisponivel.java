/*
 * Clears all pending-payment state in the CMOS after logging the current transaction key,
 * operation map and pending value. It nulls the amounts to receive and the operation-value map,
 * turns the pending flag off and sets the pending value to zero. Unlike
 * MicRemoveDadoOperacaoPendente, it does not filter by transaction key. It returns 0 unless the
 * CMOS is not a GerenciadorCMOS, in which case it returns 2 without reporting an error.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

public class MicRemovePendenteDisponivel extends MicroOperacao{
	
	public int processa(Componente componente, EventoTransicaoEstado eventoTrasicao, ParametroMacroOperacao parametroMicroOperacao) throws ExcecaoNaoLocal {
		
		CSIDebug.println("###### MicRemovePendenteDisponivel:: INICIO");

		GerenciadorCMOS cmos = null;
		try{
			cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
		}catch (ClassCastException e){
			return 2;
		}
		ChaveTransacao chaveTransacao = cmos.getChaveTransacao();
		
		CSIDebug.println("###### MicRemovePendenteDisponivel:: Chave Transacao:: " + chaveTransacao);

		CSIDebug.println("###### MicRemovePendenteDisponivel:: getMapOperacaoValor:: " + cmos.getMapOperacaoValor());
		CSIDebug.println("###### MicRemovePendenteDisponivel:: getValorPendente:: " + cmos.getValorPendente());
		if(cmos.getMapOperacaoValor() != null)
			CSIDebug.println("###### MicRemovePendenteDisponivel:: cmos.getMapOperacaoValor().isEmpty():: " + cmos.getMapOperacaoValor().isEmpty());
			
		// Performs the same four resets, in the same order, as the cleanup branch of
		// MicRemoveDadoOperacaoPendente.
		cmos.setMapPagamentoValorAReceber(null);
		cmos.setEmPagtoPendente(false);
		cmos.setMapOperacaoValor(null);
		cmos.setValorPendente(CSIBigDecimal.ZERO);
		return 0;
	}
}
