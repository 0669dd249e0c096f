/*
 * Micro-operation whose processa does no work and returns -1 regardless of its arguments.
 */
package com.fensaro.oper;

import com.fensaro.components.Componente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;

public class MicBuscaVendedor extends MicroOperacao
{

	// Parâmetros de Erro
	private static final String OBJETO_NAO_CADASTRADO = "CONSIT02";

	// Parâmetros de Mensagem de Interface
	private static final String PEDE_CODIGO_VENDEDOR = "ENVRP07";

	private static final String VENDEDOR_NAO_ENCONTRADO = "ENVRP08";

	// Eventos
	private static final String TECLA_ENTER = "ENTRA";

	private static final String TECLA_ESC = "LIMPA";


	public MicBuscaVendedor()
	{

		super();
	}


	public final int processa(Componente componente,
							  EventoTransicaoEstado evento,
							  ParametroMacroOperacao macroOperacao)
	{
		
		// Returns -1 without reading the component, the event or the macro-operation parameter.
		return -1;
	}

	
}
