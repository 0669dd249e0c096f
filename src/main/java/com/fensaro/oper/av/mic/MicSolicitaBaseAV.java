/*
 * Does no work: processa ignores its component, event and macro parameters and always returns
 * alternative 0.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

public class MicSolicitaBaseAV extends MicroOperacao
{

	public int processa(	Componente componente,
			EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao)
	throws ExcecaoNaoLocal
	{


		return 0;
	}
}
