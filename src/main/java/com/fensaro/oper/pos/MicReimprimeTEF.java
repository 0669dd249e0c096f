package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;

/**
 * Microoperacao que implementa reimpressao de cupons do terminal TEF.
 * 
 */

public class MicReimprimeTEF extends MicReImprimeCuponsTEF {

	/**
	 * Implementa processa() para Macro-Operacao REIMPRESSAO DE CUPONS TEF.
	 * A recuperacao e impressao dos cupons e feita pela classe base.
	 *  
	 * @param parComp
	 *            Componente
	 * @param parEvento
	 *            EventoTransicaoEstado
	 * @param parPMOp
	 *            ParametroMacroOperacao
	 * @return int
	 */
	public int processa(final Componente parComp,
			final EventoTransicaoEstado parEvento,
			final ParametroMacroOperacao parPMOp) {
		
		// The return value from the base class is passed on unchanged to the macro-operation.
		return recuperaEImprimeCupons(parComp, parEvento, parPMOp);
	}

}
