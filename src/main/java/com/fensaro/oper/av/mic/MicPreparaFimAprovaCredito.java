package com.fensaro.oper.av.mic;

import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.gui.basicComponents.CSIFrame;

/**
 * Classe de fim de MAC de Aprovação de crédito
 */
public class MicPreparaFimAprovaCredito extends MicPreparaFimProcessamentoPedido
{
    /**Código da chave da mensagem de Confirmação de Aprovação*/
    public static final String MSG_CONF_APROVA_CREDITO = "MSG_CONF_APROVA_CREDITO";
    /**Código da chave da mensagem de Erro de Aprovação*/
    public static final String MSG_ERRO_APROVA_CREDITO = "MSG_ERRO_ALTERACAO_PEDIDO";

    /**
     * Retorna a chave da mensagem de confirmação
     * 
     * @return Chave da mensagem
     */
    public String getCodigoMsgConf() throws ExcecaoNaoLocal
    {
        // This key becomes the confirmation message stored on the assistant by the base class
        // processa.
        return MSG_CONF_APROVA_CREDITO;
    }

    /**
     * Retorna a chave da mensagem de erro
     * 
     * @return Chave da mensagem
     */
    public String getCodigoMsgErro() throws ExcecaoNaoLocal
    {
        return MSG_ERRO_APROVA_CREDITO;
    }

    /**
     * Retorna o frame pai a ser utilizado na apresentação das mensagens
     * 
     * @return Frame pai das mensagens
     */
    public CSIFrame getFramePaiMessageManager() throws ExcecaoNaoLocal
    {
        // The current frame is used as the message parent when it is a CSIFrame. Otherwise the
        // main screen of the assistant is used.
        if (this.getAv().getScreenManager().getFrameAtual() instanceof CSIFrame)
        {
            return (CSIFrame) this.getAv().getScreenManager().getFrameAtual();
        }

        return this.getAv().getTelaPrincipalAV().getTelaPricipal();
    }

    /**
     * Retorna o novo estado do pedido, que no caso é LIBERADO_CAIXA
     * 
     * @return Novo estado do pedido
     */
    public String getStatusPedido() throws ExcecaoNaoLocal
    {
        // This status is one of those accepted by the base class. Any other value makes processa
        // throw.
        return "LIBERADO_CAIXA";
    }

    /**
     * Retorna o tipo de transação, que no caso é 55
     * 
     * @return Tipo de Transação
     */
    public int getTipoTransacao() throws ExcecaoNaoLocal
    {
        // The base class processa only accepts transaction types 50, 51 and 53.
        return 55;
    }
}
