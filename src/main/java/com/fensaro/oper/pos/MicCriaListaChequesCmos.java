/*
 * Has the CMOS create its receipt list and zeroes the cheque receipt counter, returning 0. Unlike
 * the loose-cheque variant, it leaves the receipt counter as it is. An ExcecaoNaoLocal becomes a
 * peripheral-error transaction reported under "ERRO3", and the result is 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

public class MicCriaListaChequesCmos extends MicroOperacao {

	public final int processa(Componente p_componente, EventoTransicaoEstado p_etp, ParametroMacroOperacao p_parmac) {
		GerenciadorCMOS cmos = (GerenciadorCMOS)p_componente.getPerifericos().getCmos();

		try	{
			// If this throws, the cheque counter is not reset.
			cmos.criaListaRecebimentos();
			
			cmos.setNumRecebimentoCheque(0);
			
			return 0;
		}
		catch(ExcecaoNaoLocal exepnl) {
			/*
			 *	Gera Trasacao  de Erro
			 */
			TransacaoErroPerifericos erro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",exepnl,p_componente.getEstadoMacroOperacao() ,new String[] {getClass().getName()},
																	   getNumeroTransacao(p_componente), p_componente.getConfiguracao().getNumeroComponente(), p_componente.getConfiguracao().getCodigoLoja());
			p_componente.trataExcecaoMic(erro, "ERRO3");
		}	

		// This line is reached only after the exception handler has run.
		return 2;
	}

}
