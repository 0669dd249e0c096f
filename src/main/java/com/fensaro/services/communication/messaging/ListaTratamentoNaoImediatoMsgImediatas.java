package com.fensaro.services.communication.messaging;

import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIDebug;

import java.util.Vector;

/**
 * Conjunto de mensagens que desejam ser enviadas como se 
 * fossem nao imediatas, para um tratador que e' nao imediato
 */
class ListaTratamentoNaoImediatoMsgImediatas
{
    /**
     * The three vectors are parallel: entry i of each belongs to the same registration, so they
     * must only ever be appended together.
     */
    private Vector listaMsg = new Vector(); // nomes das classses das mensagens
    private Vector listaResp = new Vector(); // Mensagems de resposta padrao para cada msg
    private Vector listaTrat = new Vector(); // TratadorMsgNaoImediatas

    /**
     * Lazily resolved Mensagem class, shared by every instance and filled on first use by any
     * method.
     */
    static Class classMensagem;

    /**
     * cadastrarMensagemImediataParaTratadorNaoImediato
     *
     * Similar a classe TratamentoImediatoParaMsgNaoImediatas, mas ao reverso,
     * registra um tratador nao imediato que ira' processar certas
     * mensagens imediatas como se fossem nao-imediatas.
     *
     * @param msg
     * @param resp Mensagem de resposta padrao
     * @param trat
     * @throws ExcecaoParametroInvalido 
     */
    public synchronized void cadastrarMensagemImediataParaTratadorNaoImediato(Class msg, 
                                                                       Mensagem resp, 
                                                                       TratadorDeMensagensNaoImediatas trat)
        throws ExcecaoParametroInvalido
    {
        // Rejects a msg class that does not implement Mensagem; a null msg throws
        // NullPointerException here before the trat check.
        if(!((classMensagem != null) ? classMensagem : (classMensagem = classForName("com.fensaro.services.communication.messaging.Mensagem"))).isAssignableFrom(msg))
        {
            throw new ExcecaoParametroInvalido("EX14", "parametro 'msg' nao e' uma mensagem");
        }
        
        if(trat == null)
        {
            throw new ExcecaoParametroInvalido("EX14", "parametro 'trat' e' nulo");
        }

        // Only the class name is kept, so a lookup matches by name even if the Class came from
        // another loader.
        listaMsg.add(msg.getName()); // guarda nome da classe
        // resp may be null; obterRespostaPadraoMsg then returns null just as when nothing is
        // registered.
        listaResp.add(resp);
        listaTrat.add(trat);
    }

    /**
     * obterTratadorMsg
     *
     * Similar a classe TratamentoImediatoParaMsgNaoImediatas, mas ao reverso,
     * obtem o tratador nao imediato que ira' processar esta mensagem imediata
     * como se fosse nao-imediata.
     *
     * @param msg Tipo de mensagem
     * @throws NullPointerException
     */
    public synchronized TratadorDeMensagensNaoImediatas obterTratadorMsg(Class msg)
    {
         // Lookup is by exact class name: a subclass of a registered message type does not match
         // its parent's entry.
         if(msg != null && ((classMensagem != null) ? classMensagem : (classMensagem = classForName("com.fensaro.services.communication.messaging.Mensagem"))).isAssignableFrom(msg))
         {
             // olha nome da classe
             for(int i = 0;i < listaMsg.size();i++)
             {
                 // Registering the same class twice keeps both entries, but the first one always
                 // wins here.
                 if(listaMsg.get(i).equals(msg.getName()))
                 {
                     return (TratadorDeMensagensNaoImediatas)listaTrat.get(i);
                 }
             }
             return null; // nao achou
         }
         else
         {
             // With msg null this call throws NullPointerException instead of logging, as the
             // javadoc's @throws notes.
             CSIDebug.println("Classe de mensagem? " + ((classMensagem != null) ? classMensagem : (classMensagem = classForName("com.fensaro.services.communication.messaging.Mensagem"))).isAssignableFrom(msg));
             return null;
         }
    }

    /**
     * obterRespostaPadraoMsg
     *
     * Vide documentacao do metodo obterTratadorMsg()
     * Retorna a mensagem 'resposta padrao' -> mesmo que ela seja nula e conceitualmente
     * ela deveria ser com mensagem de resposta inexistente
     *
     * @param msg
     */
    public synchronized Mensagem obterRespostaPadraoMsg(Class msg)
    {
         if(msg != null && ((classMensagem != null) ? classMensagem : (classMensagem = classForName("com.fensaro.services.communication.messaging.Mensagem"))).isAssignableFrom(msg))
         {
             // olha nome da classe
             for(int i = 0;i < listaMsg.size();i++)
             {
                 if(listaMsg.get(i).equals(msg.getName()))
                 {
                     // Returns the reply stored with the first matching registration, which can
                     // itself be null.
                     return (Mensagem)listaResp.get(i);
                 }
             }
             return null; // nao achou
         }
         else
         {
             return null;
         }
    }

    /**
     * Carrega a classe pelo nome, convertendo a excecao em NoClassDefFoundError
     */
    static Class classForName(String nomeClasse)
    {
        try
        {
            return Class.forName(nomeClasse);
        }
        catch(ClassNotFoundException e)
        {
            // Turns the checked exception into an Error so callers need not declare it.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
