/*
 * Answers two kinds of return requests by delegating to getControleNotificacaoProcTrans(): one
 * looks up a return by its key, the other fetches a sequence string for a store code. The
 * constructor registers both message classes so either kind reaches trataMensagem. Each branch
 * wraps the lookup result in its own response type and returns it at once. Any exception is
 * printed and the method returns null, just as it does for a message of neither type.
 */
package com.fensaro.components.sp.controleNotificacao;

import com.fensaro.info.devolucaoMercadorias.DevolucaoMercadorias;
import com.fensaro.info.mensagens.devolucao.MensagemSolicitacaoDevolucao;
import com.fensaro.info.mensagens.devolucao.MensagemSolicitacaoSequencialDevolucao;
import com.fensaro.info.mensagens.devolucao.RespostaSolicitacaoDevolucao;
import com.fensaro.info.mensagens.devolucao.RespostaSolicitacaoSequencialDevolucao;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.util.CSIDebug;

public class TratadorMensagensDevolucao extends TratadorGenericoMensagensImediatas
{
    /**
     * Each message class is loaded once and cached in its static field, then registered;
     * registering both lets this handler receive either request.
     */
    public TratadorMensagensDevolucao() throws ExcecaoTipoMensagemInvalido
    {
        // Incluir os tipos de mensagens recebidas por esse tratador aqui.
        incluiTipoDeMensagem(
            classeMensagemSolicitacaoDevolucao == null
                ? classeMensagemSolicitacaoDevolucao =
                    carregaClasse("com.fensaro.info.mensagens.devolucao.MensagemSolicitacaoDevolucao")
                : classeMensagemSolicitacaoDevolucao);
        incluiTipoDeMensagem(classeMensagemSolicitacaoSequencialDevolucao == null ? 
        	classeMensagemSolicitacaoSequencialDevolucao = 
        	carregaClasse("com.fensaro.info.mensagens.devolucao.MensagemSolicitacaoSequencialDevolucao") : classeMensagemSolicitacaoSequencialDevolucao);
    }
    
    public Mensagem trataMensagem(Mensagem msg, Servico origem)
    {
        CSIDebug.println("TratadorMensagensDevolucao :: trataMensagem() :: tratando mensagem...");
        
        // One try covers both branches, so an exception from either lookup or response
        // construction ends in the catch and a null reply.
        try
        {
            if (msg instanceof MensagemSolicitacaoDevolucao)
            {
                // solicitando criacao da devolucao
                MensagemSolicitacaoDevolucao msgSolicitacao = (MensagemSolicitacaoDevolucao) msg;
           
                // The key from the request goes straight to buscaDevolucao, and the result is not
                // checked before being wrapped in the response.
                DevolucaoMercadorias devolucao = getControleNotificacaoProcTrans().buscaDevolucao(msgSolicitacao.getChave());
                
                CSIDebug.println("** TratadorMensagensDevolucao :: trataMensagem() :: devolucao recebida  "+devolucao);
                
                RespostaSolicitacaoDevolucao respostaDevolucao = 
                    new RespostaSolicitacaoDevolucao(devolucao);
                
                CSIDebug.println("** TratadorMensagensDevolucao :: trataMensagem():: retornando resposta -> "+
                        respostaDevolucao);
                
                return respostaDevolucao;
            }
            else if (msg instanceof MensagemSolicitacaoSequencialDevolucao) 
            {
            	MensagemSolicitacaoSequencialDevolucao msgSolicitacao = 
            		(MensagemSolicitacaoSequencialDevolucao) msg;
            	
            	// The sequence is looked up by store code alone and passed to the response without
            	// any check.
            	String sequencial = 
            		getControleNotificacaoProcTrans().buscaSequencialDevolucao(msgSolicitacao.getCodigoLoja());
            	               
            	CSIDebug.println("** TratadorMensagensDevolucao :: " +
            			"trataMensagem() :: sequencial recebido "+sequencial);
                
            	RespostaSolicitacaoSequencialDevolucao respostaSequencial =
            		new RespostaSolicitacaoSequencialDevolucao(sequencial);
            	
            	CSIDebug.println("** TratadorMensagensDevolucao :: trataMensagem():: " +
            			"retornando resposta -> "+respostaSequencial);
            				  
            	return respostaSequencial;
            }
        }
        catch (Exception e)
        {
            // The error is only printed to standard error; the caller gets null with no error
            // report, unlike handlers that build an InformeExcecao response.
            e.printStackTrace();
        }
        
        // Reached after a caught exception or when msg is neither request type.
        return null;
    }

    /**
     * Cached on first construction so later instances skip Class.forName.
     */
    static Class classeMensagemSolicitacaoDevolucao;

    static Class classeMensagemSolicitacaoSequencialDevolucao;

    /**
     * A missing class becomes the unchecked NoClassDefFoundError, so the constructor fails during
     * registration.
     */
    static Class carregaClasse(String nomeClasse)
    {
        try
        {
            return Class.forName(nomeClasse);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
