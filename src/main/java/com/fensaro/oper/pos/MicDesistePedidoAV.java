/*
 * Withdraws a sales order from the current sale. Unless the configured retrieval type is
 * resgatePedidoSDI, it takes the order from the CMOS, queries the order server at the configured
 * address and port by client name, and checks the order's status there. An order in
 * EM_PROCESSAMENTO is switched to LIBERADO_CAIXA on the server, one already in LIBERADO_CAIXA is
 * accepted, and any other status is refused with TRVE15. Only after that check is the order
 * detached from the CMOS. Returns 0 on success or when there is no order, and 1 on lookup,
 * parameter, status or CMOS failure.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.av.InfoPedido;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.managers.GerenciadorConsultasInfoPedidos;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.mensagens.av.MensagemAtualizacaoInfoPedidos;
import com.fensaro.info.mensagens.av.MensagemConsultaInfoPedido;
import com.fensaro.info.parametrizacoes.ExcecaoParametroInvalido;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.transacoes.venda.ExcecaoPedidoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

public class MicDesistePedidoAV extends MicroOperacao {
	
//	------------------------------------------------------------------------------
	
	private static final String PEDIDO_INVALIDO = "TRVE13";
	
	/**
	 * TRVE15 is used twice: as the ExcecaoLocal message for a refused status and as the message
	 * key shown when that exception is caught; TRVE13 is shown for a missing order or an invalid
	 * parameter.
	 */
	private static final String PEDIDO_NAO_LIBERADO = "TRVE15";
	
//	------------------------------------------------------------------------------
	
	public final int processa( Componente componente,
							EventoTransicaoEstado evento,
							ParametroMacroOperacao macroOperacao ){
		
		String msg;
		GerenciadorCMOS cmos;
		String tipoResgPedido;
		String endServidor;
		String porta; 
		
		cmos = ( GerenciadorCMOS )componente.getPerifericos().getCmos();
		
		// The match trims and ignores case, so " ResgatePedidoSDI " also skips every check; in
		// that case the order stays attached to the CMOS.
		tipoResgPedido = ParametrosGeraisPDV.getDescricao("TIPO_RESGATE_PEDIDO");
		
		if( tipoResgPedido.trim().equalsIgnoreCase("resgatePedidoSDI") ){	//Pedido SDI
			return 0; //nao faz nada de checagem do resgate
		}
		
		
		GerenciadorConsultasInfoPedidos gerenciador = null;
		// Address and port are read even when there is no order, but are only used when one
		// exists.
		endServidor = ParametrosGeraisPDV.getDescricao("IP_SERVER_CONSULTA_PEDIDO");
		porta 	   = ParametrosGeraisPDV.getDescricao("PORTA_SERVER_CONSULTA_PEDIDO");
		
		PedidoVenda pedidoVenda = cmos.getPedidoVenda();
		// With no order in the CMOS nothing is queried or cleared and the method returns 0.
		if(pedidoVenda != null){
			 
			CSIDebug.println("AV::getGerenciadorConsultaPedido() -> endServidor = <" + endServidor+ ">  porta = <" + porta + ">");
			
			try {
				// A new query manager is built on each call; the query key is the trimmed client
				// name, and the result is then searched by the order number as a string, so order
				// 1234 is looked up under the key 1234.
				gerenciador = new GerenciadorConsultasInfoPedidos( endServidor,porta ); 		
				MensagemConsultaInfoPedido mensagemConsulta = null;		
				mensagemConsulta = new MensagemConsultaInfoPedido(pedidoVenda.getClientePedido().getNome().trim());
				Colecao col = null;
				col = gerenciador.consultaInfoPedidos( mensagemConsulta, false );
				InfoPedido infoPedidoAV = (InfoPedido) col.busca( new ChaveString( "" + pedidoVenda.getNumeroPedido() ) );
				
				// EM_PROCESSAMENTO is released and written back to the server, LIBERADO_CAIXA
				// passes untouched, and any other status is refused below.
				if( infoPedidoAV.getStatus().equalsIgnoreCase("EM_PROCESSAMENTO") ){
					CSIDebug.println("AV::getGerenciadorConsultaPedido() -> liberando ");
					infoPedidoAV.setStatus("LIBERADO_CAIXA");
					MensagemAtualizacaoInfoPedidos mensagem = new MensagemAtualizacaoInfoPedidos(infoPedidoAV);
					gerenciador.atualizaInfoPedidos(mensagem);
				}
				else if( !infoPedidoAV.getStatus().equalsIgnoreCase("LIBERADO_CAIXA") ){ //cai aqui caso nao solicitou a liberacao
					CSIDebug.println("AV::getGerenciadorConsultaPedido() -> nao liberado ");
					// Thrown inside the try so the ExcecaoLocal handler below turns it into a
					// business-rule error.
					throw new ExcecaoLocal(PEDIDO_NAO_LIBERADO);
				}
				
			}					
			catch (ExcecaoObjetoInexistente e){
				// Each server-side failure reports through trataExcecaoMic and returns 1, leaving
				// the order attached; this handler builds a new EX13 exception rather than passing
				// on the caught one.
				TransacaoErroDadoInvalido transacaoErro =
					TransacaoErroDadoInvalido.getTransacao( "Objeto inexistente",
						                   			new ExcecaoObjetoInexistente( "EX13" ),
						                   			componente.getEstadoMacroOperacao(),
									    			new String[]{ getClass().getName() },
									    			getNumeroTransacao( componente ),
									    			componente.getConfiguracao()
									                		  .getNumeroComponente(),
									    			componente.getConfiguracao()
									                	      .getCodigoLoja() );
				msg = PEDIDO_INVALIDO;
				componente.trataExcecaoMic(	transacaoErro, msg );
				return 1;
			}
			catch (ExcecaoParametroInvalido e) {
				TransacaoErroDadoInvalido transacaoErro =
						TransacaoErroDadoInvalido.getTransacao( "Dado inválido",
						                   			new ExcecaoObjetoInvalido( "EX13" ),
						                   			componente.getEstadoMacroOperacao(),
									    			new String[]{ getClass().getName() },
									    			getNumeroTransacao( componente ),
									    			componente.getConfiguracao()
									                		  .getNumeroComponente(),
									    			componente.getConfiguracao()
									                	      .getCodigoLoja() );
				msg = PEDIDO_INVALIDO;
				componente.trataExcecaoMic(	transacaoErro, msg );
				return 1;
		}
			catch(ExcecaoLocal x){
				// Any ExcecaoLocal not matched earlier, including the refused-status one thrown
				// above, is reported with EX38 and the TRVE15 message.
				TransacaoErroRN transacaoErro =
						TransacaoErroRN.getTransacao( "Pedido Inválido",
				           			new ExcecaoPedidoInvalido( "EX38" ),
				           			componente.getEstadoMacroOperacao(),
    				    			new String[]{ getClass().getName() },
    				    			getNumeroTransacao( componente ),
		    			componente.getConfiguracao()
		                		  .getNumeroComponente(),
		    					componente.getConfiguracao()
		                	      .getCodigoLoja() );

				msg = PEDIDO_NAO_LIBERADO;
				componente.trataExcecaoMic(	transacaoErro, msg );
				return 1;
		}
			// Reached only when the server check succeeded, so a refused order is never detached.
			try{
				
				//desfaz as associacoes existentes
				cmos.setPedidoVenda(null, null);
				
			}catch( ExcecaoNaoLocal ene ){
				
				// A CMOS failure also returns 1, like this method's other failures; by then the
				// server may already hold LIBERADO_CAIXA for the order.
				TransacaoErroPerifericos transacaoErro =
					TransacaoErroPerifericos.getTransacao( "Erro ocorrido na CMOS", 
						   	 								ene,
													 			componente.getEstadoMacroOperacao(), 
													 			new String[]{ getClass().getName() },
													 			componente.getNumeroTransacao(),
										   			 			componente.getConfiguracao()
										                 		          .getNumeroComponente(),
										                 		componente.getConfiguracao()
										                 				  .getCodigoLoja() );
				componente.trataExcecaoMic( transacaoErro,
											"ERRO3" );
				return 1;
				
			}	

		}
		
	// 0 covers the SDI bypass, the no-order case and a completed withdrawal.
	return 0;
		
	}
	
//	------------------------------------------------------------------------------
	
}
