/*
 * Handles a PAPAFILA cancellation message and replies synchronously with a flag saying whether
 * pending orders should be cancelled. It first collects the keys of every configured component of
 * type "01" that ControladorCancelamentoPedidosPapaFila.isPDV accepts, leaving out the sender's
 * own component. It then applies either the opening rule, based on the date of the last movement,
 * or the closing rule, based on how many of those PDVs are closed.
 */
package com.fensaro.components.sc.tratadoresMensagens;

import com.fensaro.components.sc.ScSuporteComponente;
import com.fensaro.components.sc.cancelamentoPedido.ControladorCancelamentoPedidosPapaFila;
import com.fensaro.info.datas.Data;
import com.fensaro.info.mensagens.epSc.MensagemCancelamentoPedidoPapaFila;
import com.fensaro.info.mensagens.epSc.RespostaMensagemCancelamentoPedidoPapaFila;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.Enumeration;

/**
 * Classe para tratamento das mensagens de cancelamento de pedidos 
 * para o componente PAPAFILA.
 */
public class TratadorMensagemCancelamentoPedidoPapaFila extends TratadorMensagensSincronasSC {
	
	/**
	 * Cached per class and loaded through carregaClasse the first time an instance is built.
	 */
	static Class classeMensagemCancelamentoPedidoPapaFila;
	
	/**
	 * Registra a classe de mensagens a serem tratadas. 
	 */
	public TratadorMensagemCancelamentoPedidoPapaFila(){
		super();

		CSIDebug.println("TratadorMensagemCancelamentoPedidoPapaFila::trataMensagem()::INICIANDO O TRATADOR DE MENSAGENS DE CANCELAMENTO PEDIDO AV");
		
		try{		
			// The ternary both stores the loaded class in the static field and passes it on, so
			// later instances reuse it.
			incluiTipoDeMensagem(classeMensagemCancelamentoPedidoPapaFila == null ? classeMensagemCancelamentoPedidoPapaFila = carregaClasse("com.fensaro.info.mensagens.epSc.MensagemCancelamentoPedidoPapaFila") : classeMensagemCancelamentoPedidoPapaFila);
		}catch(Exception e){
			CSIDebug.println("TratadorMensagemCancelamentoPedidoPapaFila::trataMensagem()::ERRO AO INCLUIR TIPO DE MENSAGEM");
		}		
	}
	/**
	 * Trata a mensagem
	 */
	public Mensagem trataMensagem(Mensagem msg, Servico origem) {
		CSIDebug.println("TratadorMensagemCancelamentoPedidoPapaFila::trataMensagem()");
				
		// Any other message type gets a null reply.
		if(!(msg instanceof MensagemCancelamentoPedidoPapaFila)){
			CSIDebug.println("TratadorMensagemCancelamentoPedidoPapaFila::trataMensagem()::ERRO - a mensagem que está tentando ser tratada não instancia de MensagemCancelamentoPedidoAV");
			return null;
		}
	
		MensagemCancelamentoPedidoPapaFila mens = (MensagemCancelamentoPedidoPapaFila)msg;
		RespostaMensagemCancelamentoPedidoPapaFila resposta = new RespostaMensagemCancelamentoPedidoPapaFila();
		String codComponente = mens.getCodigoComponente();
		
        ArrayList listaPDVs = new ArrayList();
                        
        Enumeration enumeration = ScSuporteComponente.getInstancia().buscaTodosComponentes();
        
        while (enumeration.hasMoreElements()) {
            ConfComponente cc = (ConfComponente) enumeration.nextElement();
            if (cc.getTipo().equals("01") && ControladorCancelamentoPedidosPapaFila.isPDV(cc.getChave().toString())) {
            		// The sender is excluded by comparing the key, minus its first four
            		// characters, with the component code. For example, a key "XXXX07" is skipped
            		// when codComponente is "07".
            		if (!cc.getChave().toString().substring(4, cc.getChave().toString().length()).equals(codComponente))
                	listaPDVs.add(cc.getChave().toString());
            }
        }
			
		CSIDebug.println("TratadorMensagemCancelamentoPedidoPapaFila::isAbertura = " + mens.isAbertura());
		// On opening, the flag is false when no last-movement date is found or when that date is
		// today ignoring the time. It is true only when the date falls on a different day.
		if(mens.isAbertura()){
			Data hoje = new Data();
			Data date = ControladorCancelamentoPedidosPapaFila.getDataUltimoMovimento(mens.getNumeroLoja(), listaPDVs);
			
			if(date == null){
				CSIDebug.println("TratadorMensagemCancelamentoPedidoPapaFila:: date = null");
				resposta.setDeveCancelarOsPedidos(false);
			}
			else if(date.equalsSemHora(hoje)){
				CSIDebug.println("TratadorMensagemCancelamentoPedidoPapaFila:: date.equalsSemHora(hoje) = " + date.equalsSemHora(hoje));
				resposta.setDeveCancelarOsPedidos(false);
			}
			else{
				CSIDebug.println("TratadorMensagemCancelamentoPedidoPapaFila:: date.equalsSemHora(hoje) = " + date.equalsSemHora(hoje));
				resposta.setDeveCancelarOsPedidos(true);
			}			
		}
		else{
            // On closing, with two or more other PDVs the flag is true only when all of them are
            // closed. With 3 listed and 3 closed it is true; with 3 listed and 2 closed it is
            // false. With zero or one PDV in the list, the flag is set to true without checking
            // closures.
            int numPDVsFechados = ControladorCancelamentoPedidosPapaFila.retornaQuantidadeComponentesFechados(listaPDVs);
            CSIDebug.println("TratadorMensagemCancelamentoPedidoPapaFila::listaPDVs.size() = " + listaPDVs.size());
            if(listaPDVs.size() > 1){
                CSIDebug.println("TratadorMensagemCancelamentoPedidoPapaFila::numPDVsFechados = " + numPDVsFechados);
                if(numPDVsFechados > 0 && numPDVsFechados == listaPDVs.size()){
                    resposta.setDeveCancelarOsPedidos(true);                     
                }
                else{
                    resposta.setDeveCancelarOsPedidos(false);
                }
            }
            else{
                resposta.setDeveCancelarOsPedidos(true);
            }
		}
		
		//A resposta final sempre indica que os pedidos devem ser cancelados.
		resposta.setDeveCancelarOsPedidos(true);
		
		return resposta;
	}
	/**
	 * Wraps ClassNotFoundException in NoClassDefFoundError, an Error that the constructor's catch
	 * (Exception) does not intercept.
	 */
	static Class carregaClasse(String nomeClasse){
		try {
			return Class.forName(nomeClasse);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
