/*
 * Sends a request to the query server to remove the file of the sales order held in CMOS. If the
 * immediate reply does not confirm the deletion, or the send fails, it queues the same message for
 * asynchronous delivery instead. processa first clears both displays and shows an operator
 * message. It then reads the server address and port from the general parameters and builds the
 * message from the order number and the CMOS state. Finally it sends the message and waits for the
 * reply. excluiPedidoAssincronamente is the shared fallback for the unconfirmed, timeout and error
 * paths.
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
import com.fensaro.services.communication.messaging.ControladorDeMensagens;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.files.ExcecaoArquivoInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.fensaro.util.syncProcessEmulator.TimeoutException;

public class MicLimpaPedidoResgatado extends MicroOperacao {
	/**
	 * Keys looked up in ParametrosGeraisPDV to get the query server's IP and port used to build
	 * Host and Servico.
	 */
	private static final String IP_SERVIDOR_CONSULTA = "IP_SERVIDOR_CONSULTA";
	private static final String PORTA_SERVIDOR_CONSULTA = "PORTA_SERVIDOR_CONSULTA";
	/**
	 * Message code passed to pdv.trataExcecaoMic when the immediate send throws.
	 */
	private static final String ERRO_COMUNICACAO_SERVIDOR = "PDV681";
    public int processa(Componente componente,
            EventoTransicaoEstado evento,
            ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {

        PDV pdv = (PDV) componente;
        ControladorPerifericos control = pdv.getPerifericos();
        GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();

        // A display failure ends processing with 1 before anything is read from parameters or
        // sent.
        try {
            control.limpaDisplay("Ambos");
            control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "");
        } catch (ExcecaoNaoLocal e) {
            return 1;
        }
        
        String ipServicoPedido = ParametrosGeraisPDV.getDescricao(IP_SERVIDOR_CONSULTA);
        String portaServicoPedido = ParametrosGeraisPDV.getDescricao(PORTA_SERVIDOR_CONSULTA);
    	        
        CSIDebug.println("MicExibePedidosLiberados::processa() - ip = "+ipServicoPedido,3);
        CSIDebug.println("MicExibePedidosLiberados::processa() - porta = "+portaServicoPedido,3);
        CSIDebug.println("evento " + evento.getIdEvento().trim());
        CSIDebug.println("TipoDeOperacao " + cmos.getTipoDeOperacao());
        
        Host host = null;
        Servico servico = null;
        MensagemLimpaPedidos msg = null;
        try{
            host = new Host(ipServicoPedido);
            servico = new Servico(host, portaServicoPedido);
            msg = new MensagemLimpaPedidos();    
            MensagemRespostaLimpaPedidos respPedido=null;
	        // With no order in CMOS there is nothing to clean, so 0 is returned without sending,
	        // although Host and Servico are already built.
	        if( cmos.getPedidoVenda()==null ){
	        	    return 0;
	        }
            // The number is turned into text, its last character is dropped, and the rest is
            // completed to length 10 with '0'. For example, 1234567 becomes "123456" before
            // padding. A one-digit number leaves an empty string before padding.
            String numeroPedido = cmos.getPedidoVenda().getNumeroPedido()+"";
            numeroPedido = numeroPedido.substring(0,numeroPedido.length()-1);
            numeroPedido = StringUtil.completaString(numeroPedido,10,'0',true);
           	CSIDebug.println("@@@@@@@@@@@@@@@@@@@numeroPedido = "+numeroPedido);
            msg.setNumeroPedido(numeroPedido);
            
            // A cancellation state or a mobile sale return sends "E". Otherwise an action of "L"
            // sends "L", and anything else, including a null action, sends "I". The null check
            // keeps equals from being called on null.
            if (cmos.getEstado().getEstado().equals("ESTADO_CANCELAMENTO_PEDIDO")
            		|| cmos.getEhDevolucaoVendaCelular()) {
               msg.setTipoOperacao("E");            	
            }
            else{
            	if ( cmos.getAcaoPedido()!=null && cmos.getAcaoPedido().equals("L") ){
                     msg.setTipoOperacao("L");
            	}
                else {
                    msg.setTipoOperacao("I");
                }
            }
            // Set independently of the operation type, so a mobile return carries both "E" and 1.
            if (cmos.getEhDevolucaoVendaCelular() || cmos.getEhResgateVendaCelular()) {
                msg.setTipoOperacaoResgate(1);
            }
            
            
            // A reply that is not a MensagemRespostaLimpaPedidos fails the cast and goes to the
            // general catch, which also queues the message asynchronously.
            respPedido = (MensagemRespostaLimpaPedidos)SyncEnviaMensagem.enviaMensagemImediata(msg,servico,5000);
            // No reply at all is treated like a confirmed deletion: 0 is returned and no
            // asynchronous send is made.
            if (respPedido==null || respPedido.pedidoFoiDeletado()){
            	if(respPedido!=null && respPedido.pedidoFoiDeletado()){
            		CSIDebug.println("MicLimpaPedidoResgatado :: processa :: Consegui exclui arquivo de pedido.");	
            	}
            	return 0;
            }
            CSIDebug.println("MicLimpaPedidoResgatado :: processa :: Não consegui exclui arquivo de pedido.");
            // After the asynchronous send, control falls through to the final return of 1.
            excluiPedidoAssincronamente(componente, servico, msg);
        } catch (TimeoutException e) {
        	excluiPedidoAssincronamente(componente, servico, msg);
            e.printStackTrace();
            pdv.trataExcecaoMic(ERRO_COMUNICACAO_SERVIDOR);
            return 1;
         } catch (Exception e) {
        	excluiPedidoAssincronamente(componente, servico, msg);
            e.printStackTrace();
            pdv.trataExcecaoMic(ERRO_COMUNICACAO_SERVIDOR);
            return 1;
         }
        return 1;
    }
    
    /**
     * Hands msg to the singleton ControladorDeMensagens for later delivery to servico. Any
     * exception is turned into a TransacaoErroComunicacao and reported through
     * componente.trataExcecaoMic, so nothing is thrown back to processa.
     */
    private void excluiPedidoAssincronamente(Componente componente, Servico servico, MensagemLimpaPedidos msg) {
        try{
        	ControladorDeMensagens instanciaContrl = ControladorDeMensagens.getInstanciaControladorDeMensagens();
        	instanciaContrl.enviaMensagem(msg,servico);
            CSIDebug.println("MicLimpaPedidoResgatado :: processa :: Foi enviada uma mensagem assíncrona para exclusão do arquivo de pedido.");
        }catch(Exception e){
            TransacaoErroComunicacao transacaoErro = TransacaoErroComunicacao.getTransacao(
                    "Erro de comunicação",
                    new ExcecaoArquivoInvalido(),
                    componente.getEstadoMacroOperacao(),
                    new String[] { this.getClass().getName() },
                    this.getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
        }
    }
}
