/*
 * Runs a single cleanup step: it takes the component's CMOS manager, calls
 * excluiLinhasEmEsnUtilizados on it, and returns 0, with debug lines around the call.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

public class MicExcluiSerialNumbers extends MicroOperacao {
	
	/**
	 * @see com.fensaro.oper.MicroOperacao#processa(Componente, EventoTransicaoEstado, ParametroMacroOperacao)
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {
		// The cast assumes the peripherals' CMOS object is the POS GerenciadorCMOS; any other type
		// fails with ClassCastException before the deletion runs.
		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		CSIDebug.println("MicExcluiSerialNumber :: processa -> INICIO");
		cmos.excluiLinhasEmEsnUtilizados();
		CSIDebug.println("MicExcluiSerialNumber :: processa -> FIM");
		// Returns 0 on every normal path; an ExcecaoNaoLocal from the deletion reaches the caller
		// instead of becoming a return code.
		return 0;
	};
	
}
