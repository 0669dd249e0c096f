package com.fensaro.components.sp.controleNotificacao;

import com.fensaro.info.mensagens.transacoesPedido.MensagemRespostaProcPedido;
import com.fensaro.info.mensagens.transacoesPedido.MensagemTransacaoInclusaoPedido;
import com.fensaro.info.mensagens.transacoesPedido.MensagemTransacaoManutencaoPedido;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

/**
 * Tratador de mensagens imediatas sobre pedidos, associado ao
 * componente de servico.
 */
class TratadorImediatoMensagensPedido
    extends TratadorGenericoMensagensImediatas
{
    /** 
     * O atributo abaixo será usado para montar o array de classe.
     */                
    static Class classeTransacaoManutencaoPedido = null;
      
    /** 
     * O atributo abaixo será usado para montar o array de classe.
     */                
    static Class classeTransacaoInclusaoPedido = null;    

    /** 
     * Construtor da classe.
     */
    public TratadorImediatoMensagensPedido()
        throws ExcecaoTipoMensagemInvalido
    {
        // The parent constructor runs first, so the controller is already set (or left null)
        // before the message types are registered.
        super();
        
        // The Class object is loaded once and cached in a static field, so later instances reuse
        // it. Two threads building handlers at the same time may both load it, which gives the
        // same Class.
        if (TratadorImediatoMensagensPedido.classeTransacaoManutencaoPedido == null)
        {
            try
            {
                TratadorImediatoMensagensPedido.classeTransacaoManutencaoPedido = 
                    Class.forName(
                    "com.fensaro.info.mensagens.transacoesPedido.MensagemTransacaoManutencaoPedido"
                    );
            }
            catch (ClassNotFoundException excecao)
            {
                // A missing message class is turned into an Error so that construction fails
                // instead of registering a null type.
                throw new NoClassDefFoundError(excecao.getMessage());
            }
        }
        // This call runs on every construction, including when the cached Class was already set.
        this.incluiTipoDeMensagem(
            TratadorImediatoMensagensPedido.classeTransacaoManutencaoPedido
            );

        // This follows the same load-once and cache pattern as the maintenance-order type above.
        if (TratadorImediatoMensagensPedido.classeTransacaoInclusaoPedido == null)
        {
            try
            {
                TratadorImediatoMensagensPedido.classeTransacaoInclusaoPedido = 
                    Class.forName(
                    "com.fensaro.info.mensagens.transacoesPedido.MensagemTransacaoInclusaoPedido"
                    );
            }
            catch (ClassNotFoundException excecao)
            {
                throw new NoClassDefFoundError(excecao.getMessage());
            }
        }
        // After the constructor, this handler is registered for both maintenance and inclusion
        // order messages.
        this.incluiTipoDeMensagem(
            TratadorImediatoMensagensPedido.classeTransacaoInclusaoPedido
            );        
        
    } // construtor da classe
    
    
    /**
     * Este método trata as mensagens de manutencao e inclusao de pedido.
     * Retorna uma MensagemRespostaProcPedido com codigo 0, ou null caso
     * ocorra algum erro de validacao dos dados da resposta.
     */
    public Mensagem trataMensagem(Mensagem msg, Servico origem)
    {
        // The reply stays null if building the reply throws ExcecaoDadoInvalido.
        MensagemRespostaProcPedido msgResposta = null;
        
        try
        {
            // The controller is locked so the type checks below run one at a time across all
            // handlers sharing it.
            ControleNotificacao controle = this.getControleNotificacao();
        
            synchronized(controle)
            {
                // The maintenance and inclusion branches are empty, so both message types lead to
                // the same default reply.
                if (msg instanceof MensagemTransacaoManutencaoPedido)
                {
                }            

                if (msg instanceof MensagemTransacaoInclusaoPedido)
                {
                }            
            }
            // Resposta padrao
            msgResposta = 
                new MensagemRespostaProcPedido(
                    0,
                    ""
                );
        }
        catch (ExcecaoDadoInvalido excecao)
        {
        }            
        
        // This returns code 0 with an empty text on success, or null if building the reply failed.
        return msgResposta;
    }
    
    
} // TratadorImediatoMensagensPedido.java
