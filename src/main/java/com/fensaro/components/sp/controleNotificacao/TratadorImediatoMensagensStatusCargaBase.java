package com.fensaro.components.sp.controleNotificacao;

import com.fensaro.components.sp.util.MonitorStatusCargaBase;
import com.fensaro.info.mensagens.cargaDeBase.MensagemSolicitacaoStatusCargaDeBase;
import com.fensaro.info.mensagens.cargaDeBase.RespostaSolicitaStatusCargaDeBase;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.Mensagem;

/**
 * Tratador de mensagens imediatas de solicitacao de status da carga
 * de base, associado ao componente de servico.
 */
class TratadorImediatoMensagensStatusCargaBase
    extends TratadorGenericoMensagensImediatas
{
    /**
     * O atributo abaixo será usado para montar o array de classe.
     */
    static Class classeSolicitacaoStatusCargaDeBase = null;
    

    /**
     * Construtor da classe.
     */
    public TratadorImediatoMensagensStatusCargaBase()
        throws ExcecaoTipoMensagemInvalido
    {
        // The parent constructor runs before the message type is registered.
        super();
        
        // The Class object is loaded only when the static cache is empty and is then shared by all
        // instances.
        if (TratadorImediatoMensagensStatusCargaBase.classeSolicitacaoStatusCargaDeBase == null)
        {
            try
            {
                TratadorImediatoMensagensStatusCargaBase.classeSolicitacaoStatusCargaDeBase =
                    Class.forName(
                    "com.fensaro.info.mensagens.cargaDeBase.MensagemSolicitacaoStatusCargaDeBase"
                    );
            }
            catch (ClassNotFoundException excecao)
            {
                // A missing class is raised as an Error, so construction cannot finish without the
                // type.
                throw new NoClassDefFoundError(excecao.getMessage());
            }
        }
        // Registration happens on every construction, even when the Class came from the cache.
        this.incluiTipoDeMensagem(
            TratadorImediatoMensagensStatusCargaBase.classeSolicitacaoStatusCargaDeBase
            );
        
    } // construtor da classe
    
    
    /**
     * Este método trata a mensagem da classe
     * MensagemSolicitacaoStatusCargaDeBase.
     * Retorna uma RespostaSolicitaStatusCargaDeBase com o status da carga
     * da loja; para outros tipos de mensagem retorna uma resposta vazia.
     */
    public Mensagem trataMensagem(Mensagem msg, Servico origem)
    {
        // Every path replaces this null, so the method never returns null.
        RespostaSolicitaStatusCargaDeBase msgResposta = null;
        
        // A load-status request first records the store's continue flag in the monitor and then
        // reads back that store's status. The status in the reply therefore already includes this
        // update.
        if (msg instanceof MensagemSolicitacaoStatusCargaDeBase)
        {
            // Recupera a loja
            String loja =
                ( (MensagemSolicitacaoStatusCargaDeBase) msg ).getLoja();
            
            // Recupera a instancia do monitor de cargas de base
            MonitorStatusCargaBase monitor =
                MonitorStatusCargaBase.getMyInstance();
            
            // Atualiza o status da continuacao de execucao da carga
            // de base da loja corrente
            monitor.atualizaContProcCargaBase(
                loja,((MensagemSolicitacaoStatusCargaDeBase)msg).getContinuaExecucao()
            );
            
            // Cria a mensagem de resposta a ser enviada para o PDV com o
            // status da carga da loja corrente
            msgResposta = new RespostaSolicitaStatusCargaDeBase
                (loja, monitor.statusCargaBase( loja ) );
        }
        else
        {
            // Cria a mensagem de resposta
            msgResposta = new RespostaSolicitaStatusCargaDeBase();
        }
        
        // return the message
        return msgResposta;
    }
}
