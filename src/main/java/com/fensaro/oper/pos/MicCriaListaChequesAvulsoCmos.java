/*
 * Prepares the CMOS for a fresh round of loose receipt entry. It sets the receipt counter to 1,
 * has the CMOS create its receipt list, and zeroes the cheque receipt counter. An ExcecaoNaoLocal
 * from any step becomes a peripheral-error transaction handed to the component under "ERRO3" with
 * result 2; otherwise the result is 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

public class MicCriaListaChequesAvulsoCmos extends MicroOperacao {

	public final int processa(Componente p_componente, EventoTransicaoEstado p_etp, ParametroMacroOperacao p_parmac) {
		// The cast sits outside the try, so a CMOS of another type throws ClassCastException to
		// the caller.
		GerenciadorCMOS cmos = (GerenciadorCMOS)p_componente.getPerifericos().getCmos();
		
		try{
			/*
			 * Inicializando contador de recebimentos para 1
			 */
			cmos.setNumRecebimento(1);		
			
			cmos.criaListaRecebimentos();
			
			// If list creation throws, this reset is skipped and the cheque counter keeps its
			// previous value.
			cmos.setNumRecebimentoCheque(0);
			
			return 0;		
		}
		catch(ExcecaoNaoLocal exepnl){
			/*
			 * Gera Trasacao  de Erro
			 */ 	 
			TransacaoErroPerifericos erro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",exepnl,p_componente.getEstadoMacroOperacao() ,new String[] {getClass().getName()},
																	   getNumeroTransacao(p_componente), p_componente.getConfiguracao().getNumeroComponente(), p_componente.getConfiguracao().getCodigoLoja());
			p_componente.trataExcecaoMic(erro, "ERRO3");
		}	
		
		return 2;
	}

}
