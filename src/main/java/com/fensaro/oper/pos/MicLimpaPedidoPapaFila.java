/*
 * Asks the pending-sale server to remove or update the delivery order for the sale order held in
 * the CMOS. processa first clears both displays and shows message PDV83, then reads the server IP
 * and port from ParametrosGeraisPDV. Without a sale order it returns 0. Otherwise it builds a
 * MensagemLimpaPedidos with the shortened order number and an operation type, sends it
 * synchronously and checks whether the reply reports the order as deleted. A reply saying it was
 * not deleted is reported as a communication error, and a timeout or other exception is reported
 * with PDV681; each of these returns 1.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.communication.SyncEnviaMensagem;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.mensagens.resgatePedido.MensagemLimpaPedidos;
import com.fensaro.info.mensagens.resgatePedido.MensagemRespostaLimpaPedidos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroComunicacao;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.files.ExcecaoArquivoInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.fensaro.util.syncProcessEmulator.TimeoutException;

/**
 * Esta classe efetua a limpeza de pedidos de entrega quando o 
 * pedido é papa-fila e excluido do servidor de venda pendente
 */

public class MicLimpaPedidoPapaFila extends MicroOperacao {

	private static final String IP_SERVIDOR_CONSULTA = "IP_SERVIDOR_CONSULTA";
	private static final String PORTA_SERVIDOR_CONSULTA = "PORTA_SERVIDOR_CONSULTA";
	/**
	 * Message code handed to the PDV's trataExcecaoMic when sending times out or fails with any
	 * other exception.
	 */
	private static final String ERRO_COMUNICACAO_SERVIDOR = "PDV681";

	public int processa(Componente  componente,
                EventoTransicaoEstado evento,
                ParametroMacroOperacao parametroMO)
				throws ExcecaoNaoLocal {
		// The component must be a PDV, and this cast sits outside any try.
		PDV pdv = (PDV) componente;
		ControladorPerifericos control =
				pdv.getPerifericos();
		GerenciadorCMOS cmos =
			(GerenciadorCMOS) control.getCmos();
		try {
			control.limpaDisplay("Ambos");
			// If the display cannot be cleared or written, the method returns 1 before any message
			// is built.
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"),"");
		} catch (ExcecaoNaoLocal e) {
			return 1;
		}
		
		String ipServicoPedido = ParametrosGeraisPDV.getDescricao(IP_SERVIDOR_CONSULTA);
	    String portaServicoPedido = ParametrosGeraisPDV.getDescricao(PORTA_SERVIDOR_CONSULTA);

	    CSIDebug.println("MicExibePedidosLiberados::processa() - ip = "+ ipServicoPedido, 3);
	    CSIDebug.println("MicExibePedidosLiberados::processa() - porta = "+ portaServicoPedido, 3);		
	    CSIDebug.println("evento "+evento.getIdEvento().trim());
	    CSIDebug.println("TipoDeOperacao "+cmos.getTipoDeOperacao());
	    try {
	    	Host host = new Host(ipServicoPedido);
	    	Servico servico = new Servico(
	    			host, portaServicoPedido);

	    	// cria a mensagem de limpeza de pedido
	    	MensagemLimpaPedidos msg = new MensagemLimpaPedidos();
	    	MensagemRespostaLimpaPedidos respPedido = null;
                           
          // This check comes after the display change, so with no sale order the operator display
          // still shows PDV83 and the method returns 0.
          if (cmos.getPedidoVenda() == null) {
            return 0;
          }
	    	
          // descarta o último dígito e completa com zeros à esquerda até 10 posições
          String numeroPedido = cmos.getPedidoVenda().getNumeroPedido() + "";
              
          // Worked example: order number 123456789 becomes "12345678" here and then "0012345678"
          // after padding.
          numeroPedido = numeroPedido.substring(0, numeroPedido.length() -1);
          numeroPedido = StringUtil.completaString(numeroPedido, 10, '0', true);
           	           
                                    
          CSIDebug.println("@@@@@@@@@@@@@@@@@@@numeroPedido = " + numeroPedido);
          msg.setNumeroPedido(numeroPedido);
                                             
          /*Cancelamento de venda - Não Fiscal*/
                				
          if(cmos.getTipoDeOperacao().equals("CANC_PEDIDO_CUPOM_NAO_FISCAL") || cmos.getEhDevolucaoVendaCelular())
          {        
            /*Cancelamento*/
            msg.setTipoOperacao("E");              		            		 				
          }            
          else
          {        		
            /*verifica se o operador deseja utilizar o pedido*/ 
            if (cmos.getAcaoPedido()!= null && cmos.getAcaoPedido().equals("L")){
              // Reached only when the operation is not a non-fiscal coupon cancellation and
              // getEhDevolucaoVendaCelular is false, since those cases get "E". Here "L" is used
              // when the order action is "L", and "I" for any other action or none.
              msg.setTipoOperacao("L");
            }
            else{
              msg.setTipoOperacao("I");
            }				
          }    
          
          // The redemption type is set to 1 when either the return or the redemption celular flag
          // is true; otherwise it is not set here.
          if (cmos.getEhDevolucaoVendaCelular() || cmos.getEhResgateVendaCelular()){
        	  msg.setTipoOperacaoResgate(1);
          }
          
	      // Waits for the reply with a limit of 5000, and a TimeoutException goes to the first
	      // catch below.
	      respPedido =(MensagemRespostaLimpaPedidos) SyncEnviaMensagem.enviaMensagemImediata(msg, servico, 5000L);
                   
	      // A null reply matches neither branch, so the method falls through to return 0.
	      if (respPedido!=null&&respPedido.pedidoFoiDeletado()){
	    	  CSIDebug.println("MicLimpaPedidoResgatado :: processa :: Consegui exclui arquivo de pedido.");
	      }else if (respPedido!=null&&!respPedido.pedidoFoiDeletado()){
	    	  CSIDebug.println("MicLimpaPedidoResgatado :: processa :: Não consegui exclui arquivo de pedido.");
	    	           
          TransacaoErroComunicacao transacaoErro =
							TransacaoErroComunicacao
									.getTransacao(
									"Erro de comunicação",
									new ExcecaoArquivoInvalido(),
									componente.getEstadoMacroOperacao(),
									new String[] {this.getClass().getName()},
									getNumeroTransacao(componente),
									componente.getConfiguracao().getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja()
									);			   
          componente.trataExcecaoMic(transacaoErro);
          return 1;
	      }
	      
	    }catch (TimeoutException exception) {
	      exception.printStackTrace();
	      pdv.trataExcecaoMic(ERRO_COMUNICACAO_SERVIDOR);			
	      return 1;
	    } catch (Exception exception) {
	      exception.printStackTrace();
			pdv.trataExcecaoMic(ERRO_COMUNICACAO_SERVIDOR);
	      return 1;
	    }		
		return 0;
	}      
}
