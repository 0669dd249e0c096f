/*
 * Micro-operation that performs no work and always returns 0, for transitions needing no
 * processing of their own.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;

/** Não faz nada, o parâmetro retorno é zero
 * 
 */
public class MicDefault extends MicroOperacao {

	public final int processa( Componente comp, EventoTransicaoEstado evento, ParametroMacroOperacao parametro ){
		return 0;
	}
}
