package com.fensaro.components.ep.procTransacao;

import com.fensaro.info.mensagens.transacoesOperacionais.MensagemRespostaTransacaoSincrona;
import com.fensaro.info.mensagens.transacoesOperacionais.MensagemTransacaoSincrona;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.communication.messaging.TratadorDeMensagensImediatas;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Trata a mensagem de transacao sincrona, inserindo a transacao recebida
 * no gerenciador de transacoes.
 */
public class TratadorUploadTransacao extends TratadorDeMensagensImediatas { 

	private SpGerenciadorTransacoesGeral spGerTrans;
    
    /**
     * Construtor.
     * @throws ExcecaoTipoMensagemInvalido excecao lancada quando mensagem
     *                                     de tipo invalido e registrada no tratador
     */
    public TratadorUploadTransacao() throws ExcecaoTipoMensagemInvalido {
        super();
        //registra os tipos de mensagem tratados pelo tratador:
        incluiTipoDeMensagem(MensagemTransacaoSincrona.class);
        spGerTrans = SpGerenciadorTransacoesGeral.getMyInstance();
    }
    
    /**
     * Trata a mensagem recebida. Retorna a mensagem de resposta
     * @param mensagem mensagem com a transacao a ser tratada
     * @param origem servico de origem da mensagem
     * @return mensagem resposta com status 0 (sucesso), 1 (erro na insercao,
     *         com o stack trace) ou 2 (mensagem invalida)
     */
    public Mensagem trataMensagem(Mensagem mensagem, Servico origem) {
    	
        // Built on every path below and always returned, so the caller never receives null.
        MensagemRespostaTransacaoSincrona mensResp = null;
        System.out.println("%*%*%*%*%*%*%*%*%* RECEBI MENSAGEM COM TRANSACAO *%*%*%*%*%*%*%*%*%*%*%*%*%");
        // Declared outside the try so the catch block and the final log line can still show the
        // key of the transaction being handled.
        Transacao trans = null;
        
        // Only this type was registered in the constructor; any other type gets status 2 without
        // touching the manager.
        if(mensagem instanceof MensagemTransacaoSincrona) {
	        try {
            	MensagemTransacaoSincrona mensTr = (MensagemTransacaoSincrona)mensagem;
	            trans = mensTr.getTransacaoOperacional();
	            System.out.println("%*%*%*%*%*%*%*%*%* TRANSACAO E : " + ( (trans != null) ? trans.getChaveString() : "trans nula") +" *%*%*%*%*%*%*%*%*%*%*%*%*%");
	            // A message without a transaction still gets status 0, since nothing is inserted
	            // and no error occurs.
	            if(trans != null) { 
	            	System.out.println("%*%*%*%*%*%*%*%*%* VOU INSERIR TRANSACAO " + trans.getChave() +" *%*%*%*%*%*%*%*%*%*%*%*%*%");
	                spGerTrans.insereTransacao(trans);
	                System.out.println("%*%*%*%*%*%*%*%*%* TRANSACAO " + trans.getChave()+" INSERIDA *%*%*%*%*%*%*%*%*%*%*%*%*%");
	            }

	            System.out.println("%*%*%*%*%*%*%*%*%* VOU INSTANCIAR RESPOSTA OK INSERCAO TRANSACAO " + ( (trans != null) ? trans.getChaveString() : "trans nula") +" *%*%*%*%*%*%*%*%*%*%*%*%*%");
	            // Status 0 is reached only when the insertion returned normally or there was
	            // nothing to insert.
	            mensResp = new MensagemRespostaTransacaoSincrona(0, null);
	
	        } catch (Throwable thr) {      
	            System.out.println("%*%*%*%*%*%*%*%*%* EXCECAO NA INSERCAO DA TRANSACAO " + ((trans != null) ? trans.getChaveString() : "trans nula") + " "+ thr+" *%*%*%*%*%*%*%*%*%*%*%*%*%");
	        	// The full stack trace is put into the reply text, so the sender can see the cause
	        	// of the failure.
	        	String resultado = "";
				StringWriter strWriter = new StringWriter();
				PrintWriter printWriter = new PrintWriter(strWriter);
				thr.printStackTrace(printWriter);
				resultado += strWriter.toString(); 
				
		        System.out.println("%*%*%*%*%*%*%*%*%* VOU INSTANCIAR RESPOSTA ERRO INSERCAO TRANSACAO " + ((trans != null) ? trans.getChaveString() : "trans nula") +" *%*%*%*%*%*%*%*%*%*%*%*%*%");
	            mensResp = new MensagemRespostaTransacaoSincrona(1, resultado);
	
	        } 
        } else {
        	// Here trans is always null, so the log line prints "trans nula".
        	System.out.println("%*%*%*%*%*%*%*%*%* VOU INSTANCIAR RESPOSTA MENSAGEM INVALIDA TRANSACAO " + ((trans != null) ? trans.getChaveString() : "trans nula") +" *%*%*%*%*%*%*%*%*%*%*%*%*%");
        	mensResp = new MensagemRespostaTransacaoSincrona(2, null);
        }
        
        
        System.out.println("%*%*%*%*%*%*%*%*%* VOU RETORNAR RESPOSTA PARA TRANSACAO " + ((trans != null) ? trans.getChaveString() : "trans nula") +" *%*%*%*%*%*%*%*%*%*%*%*%*%");
        return mensResp;
    }
   
}
