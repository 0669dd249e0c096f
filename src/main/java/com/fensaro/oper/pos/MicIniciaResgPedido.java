/*
 * Delegates to the inherited iniciaResgatePedido only when the TIPO_RESGATE_PEDIDO general
 * parameter equals resgatePedidoSDI. The comparison trims the value and ignores case. Any other
 * value returns 1 without doing anything.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;

/**
 * Micro-operação MicIniciaResgPedido.
 *
 */
public class MicIniciaResgPedido extends MicInicioResgatePedido
{
	public MicIniciaResgPedido()
	{
		super();
	}

	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	{

		// verifica a que tipo de resgate este metodo esta associado

		String resgPedido = ParametrosGeraisPDV.getDescricao("TIPO_RESGATE_PEDIDO");

		if(resgPedido.trim().equalsIgnoreCase("resgatePedidoSDI") )
			return iniciaResgatePedido(componente, evento, macroOperacao);
		else 
			return 1;

	}
}
