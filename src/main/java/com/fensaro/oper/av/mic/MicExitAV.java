/*
 * Ends the whole JVM: it runs pending finalization and then calls System.exit with status 0.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;

/**
 * Encerra a aplicação.
 */
public class MicExitAV extends MicroOperacao {

	/* (non-Javadoc)
	 * @see com.fensaro.oper.MicroOperacao#processa(com.fensaro.components.Componente, com.fensaro.info.tiposGerais.EventoTransicaoEstado, com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao)
	 */
	public final int processa(
		Componente componente,
		EventoTransicaoEstado evento,
		ParametroMacroOperacao macroOperacao) {
			System.runFinalization(); 
			System.exit(0);
		// System.exit does not return normally, so this return is never reached; it only satisfies
		// the int result type.
		return (0);
	}
}
