/*
 * Provides the terminal's checks and lookups for papafila orders. It tests whether the server
 * service answers over TCP/IP and whether the store's UF is listed in ADERE_UF. It fetches the
 * orders to cancel from the consultation server, sends a cancellation message and waits for its
 * reply, and reads the cancellation limit. Configuration comes from ParametrosGeraisPDV. Most
 * failures are logged and turned into false, null or a default value instead of being thrown.
 */
package com.fensaro.util.analisadores.pedido;

import com.fensaro.components.Componente;
import com.fensaro.components.av.InfoPedido;
import com.fensaro.components.av.InfoPedidoPapaFila;
import com.fensaro.components.managers.GerenciadorBuscaPedido;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.mensagens.epSc.MensagemCancelamentoPedidoPapaFila;
import com.fensaro.info.mensagens.epSc.RespostaMensagemCancelamentoPedidoPapaFila;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.access.ExcecaoErroInstanciacaoNetUtil;
import com.fensaro.services.communication.access.GerenciadorDeAcesso;
import com.fensaro.services.communication.access.NetUtil;
import com.fensaro.services.communication.messaging.ControladorDeMensagens;
import com.fensaro.services.communication.messaging.ExcecaoErroEnvioMensagem;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.syncProcessEmulator.TimeoutException;

import java.util.ArrayList;
import java.util.Collections;

/**
 *
 * Analisador que busca informação dos pedidos do papafila através do SC (servidorConsulta)
 */
public class AnalisadorInformacoesPedidoPapaFila {

	private static AnalisadorInformacoesPedidoPapaFila AnalisadorInformacoesPedidoPapaFila;
	
	public static final int VENDA 		= 1;
	public static final int RECEBIMENTO = 2;

	private AnalisadorInformacoesPedidoPapaFila(){}
	
	/**
	 * Lazily creates the shared instance; unlike the other analysers this method is not
	 * synchronized.
	 */
	public static AnalisadorInformacoesPedidoPapaFila getInstance(){
		if(AnalisadorInformacoesPedidoPapaFila == null){
			AnalisadorInformacoesPedidoPapaFila = new AnalisadorInformacoesPedidoPapaFila();
		}
		
		return AnalisadorInformacoesPedidoPapaFila;
	}
	
	
	/**
	 * Returns true only when NetUtil reports the component's server service active within the
	 * 15000 limit; either caught exception leaves the result false.
	 */
	public boolean isPDVOnline(Componente componente){
	    boolean retorno = false;
	    try{
            NetUtil netUtil = GerenciadorDeAcesso.getInstanciaNetUtil("TCP/IP");
            //conecta ao Servidor de Mensagens (SM) através do canal TCP/IP
            Servico servico = componente.getServicoServidor();
            retorno = netUtil.servicoAtivo(servico,15000);
        }
	    catch (ExcecaoParametroInvalido e) {
	    	CSIDebug.println("AnalisadorInformacoesPedidoPapaFila :: isPDVOnline() - "+e.getMessage());
        }
        catch (ExcecaoErroInstanciacaoNetUtil e) {
        	CSIDebug.println("AnalisadorInformacoesPedidoPapaFila :: isPDVOnline() - "+e.getMessage());
        }
        
        CSIDebug.println("AnalisadorInformacoesPedidoPapaFila :: isPDVOnline() :: retorno "+retorno);
        return retorno;
	}
	
	
	
	/** Verifica nos parametros se a função papafila está disponível para a UF da loja
	 * 
	 * @param ufLoja UF da loja
	 * @return true se a UF consta no parametro ADERE_UF
	 */
	public boolean verificaDisponibilidadeFuncao(String ufLoja){
		
		boolean obrigatorioFuncao = false;
		String ufObrigatoria = "";

		if (ParametrosGeraisPDV.existeConstante("ADERE_UF")){
		    ufObrigatoria = ParametrosGeraisPDV.getDescricao("ADERE_UF");
		}
		
		// Example: ADERE_UF "SP; rj" with ufLoja "RJ" splits into "SP" and " rj", and the trimmed
		// "rj" matches ignoring case, so the result is true.
		String[] ufs = ufObrigatoria.split(";");
		CSIDebug.println("AnalisadorInformacoesPedidoPapaFila::verificaDisponibilidadeFuncao() ufLoja = "+ufLoja);
		CSIDebug.println("AnalisadorInformacoesPedidoPapaFila::verificaDisponibilidadeFuncao() ufObrigatoria = "+ufObrigatoria);
		
		for(int i=0;i<ufs.length; i++){
			// A null ufLoja never matches, because equalsIgnoreCase returns false for null.
			if(ufs[i].toString().trim().equalsIgnoreCase(ufLoja)){
				obrigatorioFuncao = true;
				break;
			}
		}

		return obrigatorioFuncao;
	}
	
	
	/**
	 * Retorna pedidos papafila que devem ser cancelados.
	 * @param numPedidos quantidade máxima de pedidos retornados
	 * @param isAberturaDia indica se a consulta ocorre na abertura do dia
	 * @return colecao de pedidos, ou null em caso de erro
	 */
	public ArrayList obtemPedidosPapaFilaASeremCancelados(int numPedidos, boolean isAberturaDia){
		CSIDebug.println("AnalisadorInformacoesPedidoPapaFila::obtemPedidosPapaFilaASeremCanceladosServidorMensagem()");
		
		String endServidor	= null;
		String porta		= null;
		CSIDebug.println("AnalisadorInformacoesPedidoPapaFila::obtemPedidosPapaFilaASeremCanceladosServidorMensagem() - isAberturaDia = "+isAberturaDia );
		ArrayList colecaoConsulta 	= null;
		ArrayList colecRetorno = null;
		try{
			endServidor  	= ParametrosGeraisPDV.getDescricao("IP_SERVIDOR_CONSULTA");
			porta   		= ParametrosGeraisPDV.getDescricao("PORTA_SERVIDOR_CONSULTA");
			GerenciadorBuscaPedido service = GerenciadorBuscaPedido.getMyInstance(endServidor, porta);
			
			// The server result is copied into a new list before sorting, so the collection
			// returned by the service is not reordered.
			colecaoConsulta = new ArrayList(service.recuperaInfoPedidosPapaFila(isAberturaDia));
			
			colecRetorno = new ArrayList();
			
			if(colecaoConsulta != null){
				// An InfoPedido instance acts as the comparator, so the caller receives orders in
				// that comparator's order.
				Collections.sort(colecaoConsulta, new InfoPedido());
				
				// Stops at numPedidos accepted orders, and null entries are skipped without
				// counting. With 30 orders and numPedidos 20 the first 20 sorted ones are
				// returned; a numPedidos of 0 or less gives an empty list.
				for(int i=0; i < colecaoConsulta.size() && (colecRetorno.size() < numPedidos);i++){				
					// An element that is not an InfoPedidoPapaFila throws here and is caught
					// below, and the orders added so far are returned.
					InfoPedidoPapaFila pedido =  (InfoPedidoPapaFila) colecaoConsulta.get(i);
					if(pedido != null){
						colecRetorno.add(pedido);
					}
				}
			}
		}
		catch (ExcecaoLocal e) {
			e.printStackTrace();
			CSIDebug.println("AnalisadorInformacoesPedidoPapaFila::obtemPedidosPapaFilaASeremCanceladosServidorMensagem()::erro ao conectar com HOST:PORTA = "+endServidor+":"+porta);
		}
		catch (TimeoutException e) {
			CSIDebug.println("AnalisadorInformacoesPedidoPapaFila::obtemPedidosPapaFilaASeremCanceladosServidorMensagem():: TimeOutException "+ e);
		} catch (Exception e) {
			CSIDebug.println("AnalisadorInformacoesPedidoPapaFila::obtemPedidosPapaFilaASeremCanceladosServidorMensagem():: Exception " + e);
			e.printStackTrace();
		}
		
		// Null when an error happens before colecRetorno is created; otherwise the list, possibly
		// partial.
		return colecRetorno;
	}
	
	/**
	 * Sends the message through the component's own controller and service and waits for the
	 * reply, which is cast to the cancellation response type; send or parameter errors are logged
	 * and give null.
	 */
	public RespostaMensagemCancelamentoPedidoPapaFila efetuaConsultaSC(Componente componente, MensagemCancelamentoPedidoPapaFila msg){
		try {
			Servico servico 	= componente.getServicoServidor();
			ControladorDeMensagens controlador = componente.getControladorDeMensagens();
			return (RespostaMensagemCancelamentoPedidoPapaFila)controlador.enviaMensagemImediata(msg,servico);
		}
	    catch (ExcecaoErroEnvioMensagem e) {
	        CSIDebug.println("AnalisadorInformacoesPedidoPapaFila -> processa() -> erro no envio da mensagem");
	        CSIDebug.println(e);
	    }
	    catch (ExcecaoParametroInvalido e) {
	        CSIDebug.println("AnalisadorInformacoesPedidoPapaFila -> processa() -> erro no envio da mensagem");
	        CSIDebug.println(e);
	    }
		
		return null;
	}
	
	
	/**
	 * Returns the limit as text, without checking that it is numeric. Example: a parameter of "35"
	 * returns "35", while a missing, blank or failing parameter returns "20".
	 */
	public String getNumeroMaximoPedidosACancelar(){
		String numPedidos = "20";
		try{
		    if (ParametrosGeraisPDV.existeConstante("NUM_MAXIMO_PEDIDOS_A_CANCELAR")) {
		        numPedidos = ParametrosGeraisPDV.getDescricao("NUM_MAXIMO_PEDIDOS_A_CANCELAR");
		    }
		}
		catch (Exception ex){
			numPedidos = "20";
		}
	
		// Covers a parameter that exists but has a null or blank value.
		if(numPedidos == null || numPedidos.trim().equals("")){
			numPedidos = "20";
		}
		
		CSIDebug.println("AnalisadorInformacoesPedidoPapaFila -> getNumeroMaximoPedidosACancelar() = "+numPedidos);
		
		return numPedidos;
	}
	
	
	
}
