/*
 * processa returns 0 at once, without reading the component, the transition event or the macro
 * parameter.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;

public class MicRegistroCheques extends MicroOperacao {
	private static final String CPF_NAO_ENCONTRADO = "PDV170";
	private static final String ERRO_ACESSO_INFO_CREDITO = "PDV171";

	public final int processa(	Componente comp, 
			EventoTransicaoEstado eventoTransicao, 
			ParametroMacroOperacao macConsultaCPF) {
	return 0;
}
}
