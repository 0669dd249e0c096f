/*
 * Takes the first entry of the CMOS order-info list, builds a PedidoPapaFila from its order number
 * and file name, and stores it in the CMOS as the current order. It then removes that entry and
 * writes the shorter list back to the CMOS. The method returns 2 when the peripheral CMOS is not a
 * GerenciadorCMOS, 1 when the list is null or empty or the list cannot be saved, and 0 otherwise.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.av.InfoPedidoPapaFila;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PedidoPapaFila;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;

public class MicRetiraProximoPedidoPapaFilaCMOS extends MicroOperacao
{

	public int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao)
	{

		ControladorPerifericos control = componente.getPerifericos();

		GerenciadorCMOS cmos = null;
		try
		{
			// The cast fails when the controller holds another CMOS type; the failure is reported
			// with code ERRO18 and processa returns 2 before anything is read.
			cmos = (GerenciadorCMOS)control.getCmos();
		}
		catch (ClassCastException e)
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
			new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
			getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO18");

			return 2;
		} 

		ArrayList lista = cmos.getListaInfoPedidosPapaFila(); 

		// A null or empty list means there is no order to take, so the method returns 1 without
		// touching the CMOS.
		if (lista == null || lista.size() <= 0)
		{
			CSIDebug.println("MicRetiraProximoPedidoPapaFilaCMOS :: processa() :: não existe pedido para ser resgatado.");
		    return 1;
		}
		else
		{
			try
			{
				// Only index 0 is taken, so entries leave the list in list order, one per call.
				InfoPedidoPapaFila infoPedidoPapaFila = (InfoPedidoPapaFila) lista.get(0);

			    PedidoPapaFila pedido = new PedidoPapaFila( );
			    pedido.setNumeroPedido(infoPedidoPapaFila.getNumeroPedido());
			    pedido.setNomeArquivo(infoPedidoPapaFila.getNomeArquivo());
			    // Every order taken here gets type 1, whatever the entry holds.
			    pedido.setTipoPedidoPapaFila(1);
			    CSIDebug.println("MicRetiraProximoPedidoPapaFilaCMOS :: processa() :: resgatando pedido = " + 
			    	infoPedidoPapaFila.getNumeroPedido());

			    /**
			    * coloca o objeto em memória
			    */
			    cmos.setPedidoPapaFila(pedido);
	    	} catch (ExcecaoNaoLocal e)
	    	{
    			CSIDebug.println("MicRetiraProximoPedidoPapaFilaCMOS :: processa() :: erro ao inserir coleção na CMOS");
			} catch(ExcecaoDadoInvalido e)
			{
    			CSIDebug.println("MicRetiraProximoPedidoPapaFilaCMOS :: processa() :: erro ao inserir coleção na CMOS - problema com os dados");	    	
	    	}

		    // The removal runs after the try, so it also happens when storing the order raised
		    // ExcecaoNaoLocal or ExcecaoDadoInvalido; those are only logged.
		    lista.remove(0);

			/**
			* coloca a coleção em memória
			*/
		    try
		    {
		    	// Writing the list back makes the removal part of the CMOS state; if this fails
		    	// the method returns 1, though the order may already be stored.
		    	cmos.setListaInfoPedidosPapaFila(lista);
   			} catch (ExcecaoNaoLocal e) 
			{
    			CSIDebug.println("MicRetiraProximoPedidoPapaFilaCMOS :: processa() :: erro ao inserir coleção na CMOS");
    			e.printStackTrace();
				return 1;
			}
		}
		return 0;
	}
}
