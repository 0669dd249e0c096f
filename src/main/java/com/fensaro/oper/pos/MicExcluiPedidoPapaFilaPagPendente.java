/*
 * Runs the same papa-fila order removal as its parent, then returns 1 instead of 0 when CMOS
 * reports that another receipt order is still in the papa-fila queue.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

public class MicExcluiPedidoPapaFilaPagPendente extends MicExcluiPedidoPapaFila
{
	/**
	 * Repeats the parent's PDV check and empty-order check, and differs only after a successful
	 * removal.
	 */
	public final int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao)
	{
		CSIDebug.println("MicExcluiPedidoPapaFila.processa - INICIO");

		PDV pdv = null;
		ControladorPerifericos control = null;
		GerenciadorCMOS cmos = null;

		if(componente instanceof PDV)
		{
			pdv = (PDV) componente;
			control = pdv.getPerifericos();
			cmos = (GerenciadorCMOS) control.getCmos();
		}
		else
		{
			TransacaoErroDadoInvalido transacaoErro	= TransacaoErroDadoInvalido.getTransacao("Cast inv\u00e1lido", new ExcecaoObjetoInvalido("EX13"), componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			return 2;
		}

		if(cmos.getPedidoPapaFila() == null)
		{
			return 0;
		}
		else
		{
			// An error (2) from the shared removal is returned before the queue is checked.
			int retorno = excluiPedidoPapaFila(componente, cmos);
			if(retorno != 0)
			{
				return retorno;
			}
			// Trata o caso de existir mais de um pedido de recebimento na fila
			if(cmos.isExisteOutroPedidoPapaFilaRecebimento())
			{
				return 1;
			}
			
			return 0;
		}
	}
}
