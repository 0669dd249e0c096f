package com.fensaro.oper.av.mic;

import com.fensaro.services.gui.basicComponents.CSIFrame;

/**<p>Classe de enderação do fim de uma macro de Cancelamento de pedido</p>
 *
 */
public class MicPreparaFimCancelaPedido extends MicPreparaFimProcessamentoPedido
{
    /**Código da chave da mensagem de Confirmação de cancelamento de pedido*/
    public static final String MSG_CONF_CAN_PEDIDO = "MSG_CONF_CAN_PEDIDO";
    /**Código da chave da mensagem de Erro de cancelamento de pedido*/
    public static final String MSG_ERRO_CANCELAMENTO_PEDIDO = "MSG_ERRO_CANCELAMENTO_PEDIDO";
    /** construtor padrão */
    public MicPreparaFimCancelaPedido()
    {
    }
    /**{@inheritDoc}*/
    public String getCodigoMsgConf()
    {
        // Message key looked up through the base class when this micro runs.
        return MSG_CONF_CAN_PEDIDO;
    }
    /**{@inheritDoc}*/
    public String getCodigoMsgErro()
    {
        return MSG_ERRO_CANCELAMENTO_PEDIDO;
    }
    /**{@inheritDoc}*/
    public CSIFrame getFramePaiMessageManager()
    {
        // The current frame is preferred when it is a CSIFrame. Otherwise the assistant's main
        // screen is used.
        if(getAv().getScreenManager().getFrameAtual() instanceof CSIFrame)
            return (CSIFrame) getAv().getScreenManager().getFrameAtual();
        else
            return getAv().getTelaPrincipalAV().getTelaPricipal();
    }
    /**{@inheritDoc}*/
    public String getStatusPedido()
    {
        // This value must stay in the base class list of accepted statuses.
        return "CANCELADO";
    }
    /**{@inheritDoc}*/
    public int getTipoTransacao()
    {
        // 53 is one of the transaction types the base class accepts.
        return 53;
    }   
}
