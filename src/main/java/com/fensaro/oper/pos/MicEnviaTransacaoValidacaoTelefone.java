/*
 * Micro-operation whose processa ignores the component, event and macro-operation arguments and
 * always returns 0, doing no transaction or peripheral work.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;

public class MicEnviaTransacaoValidacaoTelefone extends MicroOperacao{

	public final int processa(Componente componente, EventoTransicaoEstado eventoTransicao,	ParametroMacroOperacao macroOperacao)	{
		return 0;
	}
	
}
