/*
 * Removes the stored receipts from the CMOS and, when any CTF responses are held, calls
 * incluiRespostaCTF with null. It returns 0 on success. A CMOS of the wrong type, or an
 * ExcecaoNaoLocal from either CMOS call, becomes an error transaction for the component's
 * exception handler and returns 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

public class MicRemoveRecebimentos extends MicroOperacao{
	
	@Override
	public final int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao parametroMicroOperacao) {
		final ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = null;
		TransacaoErroDadoInvalido transacaoErro;
		try {
			cmos = (GerenciadorCMOS) control.getCmos();
		} catch (ClassCastException e) {
			// The cast failure is recorded with exception code EX13 and is handed to
			// trataExcecaoMic without an error code.
			transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
					new ExcecaoObjetoInvalido("EX13"), componente.getEstadoMacroOperacao(), 
					new String[]{ getClass().getName() }, 
					getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), 
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			return 2;
		}
		try {
			cmos.removeRecebimentos();
			// The call with null runs only when the enumeration of CTF responses has at least one
			// element.
			if (cmos.getRespostasCTF().hasMoreElements()){
				cmos.incluiRespostaCTF(null);
			}
			return 0;
		} catch (ExcecaoNaoLocal e) { 
		    // The transaction records the original exception wrapped inside the ExcecaoNaoLocal,
		    // not the wrapper itself.
		    TransacaoErroPerifericos transacaoErro2 = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", 
					e.getExcecaoOriginal(), componente.getEstadoMacroOperacao(), 
					new String[]{ getClass().getName() }, 
					getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), 
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro2);
			return 2;
		}
	}
	

}
