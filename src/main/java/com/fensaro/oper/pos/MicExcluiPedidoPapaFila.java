/*
 * Finishes the papa-fila order currently held in CMOS on the store order server: normally it asks
 * for deletion, but when CMOS flags an error in the papa-fila cancellation flow it asks the server
 * to store the order as erroneous instead. processa validates that the component is a PDV, returns
 * 0 when no order is pending, and otherwise delegates to the protected excluiPedidoPapaFila so
 * subclasses can reuse it. Both branches clear the order and its key from CMOS once the server
 * replies. The server's answer only changes the debug log; the result is 0 unless an exception
 * occurs, which gives 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.managers.GerenciadorBuscaPedido;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.mensagens.resgatePedido.MensagemRespostaPedidoPapaFila;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

public class MicExcluiPedidoPapaFila extends MicroOperacao
{
	protected static final String CODIGO_PAPA_FILA_INEXISTENTE1 = "PDV1125";
	protected static final String CODIGO_PAPA_FILA_INEXISTENTE2 = "PDV1126";
	
	protected static final String ERRO_PAPA_FILA_RECEBIMENTO1   = "PDV1127";
	protected static final String ERRO_PAPA_FILA_RECEBIMENTO2   = "PDV1128";
	
	protected static final String AUDITORIA_QUANTIDADE   = "PDV1129";
	
	/**
	 * Names of the general parameters that hold the order server address and port.
	 */
	private static final String IP_SERVIDOR_CONSULTA    = "IP_SERVIDOR_CONSULTA";
	private static final String PORTA_SERVIDOR_CONSULTA = "PORTA_SERVIDOR_CONSULTA";

	public int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao)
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
			// A non-PDV component is reported as an invalid cast and ends with 2.
			return 2;
		}

		if(cmos.getPedidoPapaFila() == null)
		{
			return 0;
		}
		else
		{
			// Any nonzero result from the deletion is passed on unchanged.
			int retorno = excluiPedidoPapaFila(componente, cmos);
			if(retorno != 0)
			{
				return retorno;
			}
			
			return 0;
		}
	}
	
	/**
	 * Requires cmos.getPedidoPapaFila() to be non-null, because its number, type and file name are
	 * read in every branch. Returns 0 once the server call returns, whatever it answered, and 2 on
	 * any exception.
	 */
	protected int excluiPedidoPapaFila(Componente componente, GerenciadorCMOS cmos)
	{
		String loja = componente.getConfiguracao().getCodigoLoja();
		String numComponente;
		numComponente = componente.getConfiguracao().getNumeroComponente();

		try
		{
			String ipServicoPedido = ParametrosGeraisPDV.getDescricao(IP_SERVIDOR_CONSULTA);
			String portaServicoPedido = ParametrosGeraisPDV.getDescricao(PORTA_SERVIDOR_CONSULTA);

			GerenciadorBuscaPedido service = GerenciadorBuscaPedido.getMyInstance(ipServicoPedido, portaServicoPedido);
			CSIDebug.println("MicExcluiPedidoPapaFila::processa::numComponente: " + numComponente);
			CSIDebug.println("MicExcluiPedidoPapaFila::processa::loja: " + loja);
			CSIDebug.println("MicExcluiPedidoPapaFila::processa::cmos.getPedidoPapaFila().getNumeroPedido(): " + cmos.getPedidoPapaFila().getNumeroPedido());
			CSIDebug.println("MicExcluiPedidoPapaFila::processa::cmos.getPedidoPapaFila().getTipoPedidoPapaFila(): " + cmos.getPedidoPapaFila().getTipoPedidoPapaFila());
			CSIDebug.println("MicExcluiPedidoPapaFila::processa::cmos.getPedidoPapaFila().getNomeArquivo(): " + cmos.getPedidoPapaFila().getNomeArquivo());
			
			// Choose between storing the order as erroneous and deleting it, based on the CMOS
			// cancellation-flow error flag.
			if(cmos.getErroFluxoCancelamentoPedidosPapaFila())
			{
				MensagemRespostaPedidoPapaFila retorno = service.armazenaPedidoPapaFilaComErro(numComponente, loja, cmos.getPedidoPapaFila().getNumeroPedido(), cmos.getPedidoPapaFila().getTipoPedidoPapaFila(), cmos.getPedidoPapaFila().getNomeArquivo());
				// The order is cleared from CMOS right after the call returns, before the reply is
				// inspected.
				cmos.setPedidoPapaFila(null);

				if(retorno.getExcluido())
				{
					CSIDebug.println("MicExcluiPedidoPapaFila::processa::PapaFila com erro armazenado.");
				}
				else
				{
					CSIDebug.println("MicExcluiPedidoPapaFila::processa::PapaFila com erro n\u00e3o armazenado.");
				}

				cmos.setChavePedidoPapaFila(null);
			}
			else
			{
				MensagemRespostaPedidoPapaFila retorno = service.excluiPedidoPapaFila(numComponente, loja, cmos.getPedidoPapaFila().getNumeroPedido(), cmos.getPedidoPapaFila().getTipoPedidoPapaFila(), cmos.getPedidoPapaFila().getNomeArquivo());
				cmos.setPedidoPapaFila(null);

				// A null reply or one not marked excluded is logged as not deleted or deleted
				// through an asynchronous message, and still returns 0.
				if(retorno != null && retorno.getExcluido())
				{
					CSIDebug.println("MicExcluiPedidoPapaFila::processa::PapaFila exclu\u00eddo.");
				}
				else
				{
					CSIDebug.println("MicExcluiPedidoPapaFila::processa::PapaFila n\u00e3o exclu\u00eddo ou excluido via mensagem assincrona.");
				}

				// The key is cleared after the order, so both are empty when the method succeeds.
				cmos.setChavePedidoPapaFila(null);
			}
		}
		catch(Exception e)
		{
			// An exception thrown by the parameter lookup or the server call leaves the CMOS order
			// and key in place.
			CSIDebug.println("MicExcluiPedidoPapaFila::processa::PapaFila n\u00e3o encontrado.");
			return 2;
		}		
		return 0;
	}

}
